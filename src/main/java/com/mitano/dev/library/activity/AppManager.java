/*
 * Keeps one process-wide list of live activities so code can finish them as a group. getInstance
 * lazily builds the single instance. addActivity and removeActivity keep null and duplicate
 * entries out of the list, and the base activity classes call them from their lifecycle methods.
 * finishOtherActivities and exitApp walk that list to finish activities.
 */
package com.mitano.dev.library.activity;

import android.app.Activity;

import com.mitano.dev.library.log.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理
 *
 */
public class AppManager {

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance without
     * taking the lock on every call.
     */
    private static volatile AppManager instance = null;

    private volatile List<Activity> activities;

    private AppManager() {
        activities = new LinkedList<Activity>();
    }

    /**
     * 获取AppManager单例对象
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一个Activity到Activity栈中
     *
     * @param activity Activity实例
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            Logger.debug("AM addActivity = " + activity.getClass().getName());
            activities.add(activity);
        }
    }

    /**
     * 从Activity栈中移除一个Activity
     *
     * @param activity Activity实例
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            Logger.debug("AM removeActivity = " + activity.getClass().getName());
            activities.remove(activity);
        }
    }

    /**
     * 关闭除传入的Activity外的其他Activity（传入null时全部关闭），并清空Activity栈
     *
     * @param current 当前Activity实例
     */
    public void finishOtherActivities(Activity current) {

        // With current null every entry is finished, otherwise all but current. The list is then
        // emptied, so current is no longer tracked either.
        for (Activity activity : activities) {
            if (current == null) {
                activity.finish();
            } else {
                if (activity != current) {
                    activity.finish();
                }
            }
        }

        activities.clear();
    }

    /**
     * 退出应用程序
     */
    @SuppressWarnings("unused")
    public void exitApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        System.exit(0);

    }
}
