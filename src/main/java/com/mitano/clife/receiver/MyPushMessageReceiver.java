/*
 * Receives push-service callbacks. A successful bind is saved and uploaded through PushHelper.
 * Pass-through messages are parsed as JSON and routed by their "type" field. Type "4" goes first
 * to MessageDispatcher, and only when no observer takes it is it stored and broadcast, or notified
 * when no user is logged in. Type "5" posts an alert notification that opens SplashActivity, "6"
 * records an inquire id and posts a silent notification, and any other type posts a silent
 * notification and broadcasts a warning. Both notification kinds use id 1, so each new one
 * replaces the one before.
 */
package com.mitano.clife.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.mitano.clife.FreeInquireStore;
import com.mitano.clife.MainApp;
import com.mitano.clife.MessageStore;
import com.mitano.clife.R;
import com.mitano.clife.activity.SplashActivity;
import com.mitano.clife.auth.PushHelper;
import com.mitano.dev.library.log.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    private Context context;

    /**
     * Only errorCode 0 counts as success: the user id and channel id are then copied into
     * MainApp's static fields, saved as the bind state and uploaded as the push token. Any other
     * code is only logged.
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId,
                       String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        Logger.print("Baidu Push onBind responString = " + responseString);

        // 更新状态变更到APP端
        if (errorCode == 0) {
            // 绑定成功
            MainApp.pushUserId = userId;
            MainApp.token = channelId;
            this.context = context;
            PushHelper.saveBindState(context, true, userId, channelId);
            PushHelper.uploadPushToken(context, userId, channelId);

        }

    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags,
                          String requestId) {

        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;

        Logger.print("Baidu Push onDelTags responseString = " + responseString);

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Logger.print("Baidu Push onListTags responseString = " + responseString);


    }

    /**
     * messageString must be a JSON object; if parsing fails, the error is logged and nothing is
     * shown or stored. optString returns an empty string for a missing key, so a message without
     * "type" takes the final else branch.
     */
    @Override
    public void onMessage(Context context, String messageString,
                          String customContentString) {
        // Built here but logged only in the fallback branch below.
        String messageLog = "透传消息 message=\"" + messageString
                + "\" customContentString=" + customContentString;

        Logger.print("Baidu Push onMessage = " + messageString);

        try {
            JSONObject json = new JSONObject(messageString);
            String type = json.optString("type");

            if ("4".equals(type)) {
                String inquireId = json.optString("inquireID");
                String note = json.optString("content");
                // dispatch returns false when no observer is registered under inquireId; the
                // message then goes to the message store and on to a broadcast or a notification.
                if (!MessageDispatcher.getInstance()
                        .dispatch(inquireId, note)) {
                    // 没有注册接收这类消息的observer，则放入消息中心
                    handleCustomMessage(context, messageString);
                }

            } else if ("5".equals(type)) {
                // true selects the alert notification, which has a tap action opening
                // SplashActivity; it is shown only if the message has a non-empty title.
                showTitleNotification(context, messageString, true);

            } else if ("6".equals(type)) {
                String inquireId = json.optString("inquireID");
                // The inquire id is stored and listeners are told about it before the notification
                // is posted. A missing inquireID is passed on as an empty string.
                FreeInquireStore.getInstance(context).addInquireId(inquireId);
                FreeInquireStore.getInstance(context).notifyInquireListeners(
                        inquireId);

                showTitleNotification(context, messageString, false);

            } else {
                // Fallback for every other type, including an absent one. The notification is
                // shown only when there is a title, but the broadcast is always sent.
                Logger.print("onMessage messageString = " + messageLog);
                showTitleNotification(context, messageString, false);
                broadcastWarning(context, messageString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(e);
        }
    }

    /**
     * Only logs the title; arriving notifications trigger no other action.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {

        Logger.print("Baidu Push onNotificationArrived notifyString = " + title);
    }

    /**
     * Only logs the clicked notification's fields.
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Logger.print("Baidu Push onNotificationClicked notifyString = "
                + notifyString);


    }

    /**
     * Only logs the tag-setting result.
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags,
                          String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;

        Logger.print("Baidu Push onSetTags responseString = " + responseString);
    }

    /**
     * On errorCode 0 the saved bind state is cleared with empty ids; a failed unbind is only
     * logged.
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Logger.print("Baidu Push onUnbind responseString = " + responseString);

        // 更新状态变更到APP端
        if (errorCode == 0) {
            // 解绑定成功
            PushHelper.saveBindState(context, false, "", "");
        }
    }

    /**
     * Parses messageString again; if that fails, json stays null and the method does nothing. The
     * "content" text is stored in MessageStore under inquireID. With a logged-in user
     * (MainApp.userInfo non-null), the same extras as broadcastWarning are broadcast. Otherwise an
     * alert notification is posted with the "title" field, which is not checked for emptiness
     * here, unlike in showTitleNotification.
     */
    private void handleCustomMessage(Context context,
                                     final String messageString) {

        JSONObject json = null;
        try {
            json = new JSONObject(messageString);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (json != null) {

            String inquireId = json.optString("inquireID");

            String title = json.optString("content");
            MessageStore.getInstance(context).addMessage(inquireId, title);

            if (MainApp.userInfo != null) {
                // Same action and extras as broadcastWarning, so one receiver can handle both
                // paths.
                Intent intent = new Intent("com.clife.action.broadcast");
                intent.putExtra("deviceID", json.optString("deviceID"));
                intent.putExtra("warningID", json.optString("warningID"));
                intent.putExtra("type", json.optString("type"));
                intent.putExtra("inquireID", inquireId);
                context.sendBroadcast(intent);
            } else {
                showAlertNotification(context, json.optString("title"));
            }

        }
    }

    /**
     * Reads "title" from the message and posts nothing when it is empty or the message does not
     * parse. isSystem picks the alert notification, which opens SplashActivity on tap, over the
     * silent one, which has no tap action.
     */
    private void showTitleNotification(Context context, String messageString, boolean isSystem) {
        String title = "";

        try {
            JSONObject json = new JSONObject(messageString);
            title = json.optString("title");
            // getString throws when "title" is absent, which sends control to the catch with an
            // empty title; optString alone would already give an empty string in that case.
            json.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            title = "";
        }
        if (!"".equals(title)) {
            if (isSystem) {
                showAlertNotification(context, title);
            } else {
                showSilentNotification(context, title);
            }
        }

    }

    /**
     * Broadcasts the message's deviceID, warningID, type and inquireID, each empty if absent. When
     * no user is logged in, the raw message is also saved under "warning" in the private "clife"
     * preferences. Each save overwrites the one before, so only the latest warning is kept.
     */
    private void broadcastWarning(Context context, final String messageString) {
        Logger.debug(TAG, "updateContent");
        try {
            JSONObject json = new JSONObject(messageString);


            Intent intent = new Intent("com.clife.action.broadcast");
            intent.putExtra("deviceID", json.optString("deviceID"));
            intent.putExtra("warningID", json.optString("warningID"));
            intent.putExtra("type", json.optString("type"));
            intent.putExtra("inquireID", json.optString("inquireID"));
            context.sendBroadcast(intent);

            if (MainApp.userInfo == null) {
                Logger.debug(TAG, "MainApp.mUserInfo==null");
                // apply updates the in-memory value at once and writes to disk in the background.
                context.getSharedPreferences("clife", Context.MODE_PRIVATE).edit().putString("warning", messageString).apply();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a notification with the app's fixed title, the text as both content and expanded big
     * text, and a tap action that launches SplashActivity. Request code 0 with FLAG_UPDATE_CURRENT
     * reuses one PendingIntent for every such notification.
     */
    private void showAlertNotification(Context context, String title) {
        //获取NotificationManager实例
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        //实例化NotificationCompat.Builder并设置相关属性
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.notification_title));
        builder.setContentText(title);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon));
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(title));
        Intent resultIntent = new Intent(context, SplashActivity.class);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        Notification notification = builder.build();

        //把这个设置为cancel的
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Assigning defaults replaces whatever the builder set, leaving default vibration and
        // lights.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        //设置灯光
        notification.ledARGB = Color.BLUE;
        // The LED is set to stay on for 3000 ms with a blue color.
        notification.ledOnMS = 3000;
        // Id 1 is shared with showSilentNotification, so any earlier notification from this
        // receiver is replaced.
        notificationManager.notify(1, notification);

    }

    /**
     * Builds the same notification as showAlertNotification, with the same vibration and light
     * defaults, but sets no content intent. Tapping it only dismisses it, through auto-cancel.
     */
    private void showSilentNotification(Context context, String title) {
        //获取NotificationManager实例
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        //实例化NotificationCompat.Builder并设置相关属性
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.notification_title));
        builder.setContentText(title);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon));
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(title));
        Notification notification = builder.build();

        //把这个设置为cancel的
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        //设置灯光
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 3000;
        //发动通知
        notificationManager.notify(1, notification);
    }


}
