/*
 * Static date helpers built on SimpleDateFormat, Calendar and Android's DateFormat. They work in
 * the device's default time zone. They parse a date string to epoch milliseconds, or format the
 * current time, an offset from it, or a given millisecond value.
 */
package com.mitano.dev.library.upload;

import android.text.format.DateFormat;

import com.mitano.dev.library.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期管理类
 */
public class DateUtils {


    /**
     * 按照formatString格式将dateString转换为从1970年1月1日00:00:00 到指定时间的毫秒数<br/>
     * 解析失败时返回0
     */
    public static long parseToMillis(String formatString, String dateString) {
        // The pattern uses the default locale and time zone. An invalid pattern throws
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        long millis = 0;
        try {
            // Only ParseException is caught. It is logged, and millis stays at 0.
            millis = format.parse(dateString).getTime();
        } catch (ParseException e) {
            Logger.logError(e);
        }
        return millis;
    }


    /**
     * 当前时间在field字段上加上amount后 按照formatString格式返回
     */
    public static String formatOffsetDate(int field, int amount, String formatString) {

        SimpleDateFormat df = new SimpleDateFormat(formatString);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar.add carries into larger fields. For example, field DAY_OF_MONTH with amount 1
        // on 31 January gives 1 February.
        c.add(field, amount);

        return df.format(c.getTime());
    }

    /**
     * 格式化当前时间
     */
    public static String formatNow(String formatString) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Android's DateFormat.format takes its own pattern letters, which are not identical to
        // SimpleDateFormat's.
        return DateFormat.format(formatString, now).toString();

    }

    /**
     * 按照formatString型如yyyy-MM-dd格式化 毫秒型日期
     */
    public static String formatMillis(String formatString,
                                      Long millis) {
        Calendar now = Calendar.getInstance();
        // millis is unboxed here, so a null argument throws NullPointerException.
        now.setTimeInMillis(millis);
        return DateFormat.format(formatString, now).toString();
    }
}
