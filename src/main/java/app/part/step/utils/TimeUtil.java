/*
 * Static helpers that format numbers, dates and durations and look up a Chinese weekday name. Each
 * call builds its formatter anew, using the default locale and time zone.
 */
package app.part.step.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 数字加千位分隔符，如 12345 → 12,345 */
    public static String getString(String number) {
        // The input must be a whole-number string; non-numeric text or null makes Long.parseLong
        // throw NumberFormatException.
        return new DecimalFormat(",###").format(Long.parseLong(number));
    }

    public static String getDateToString(long time) {
        return dateFormat(time, "yyyy-MM-dd");
    }

    public static String dateFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** 毫秒 → HH:mm:ss */
    public static String getFormatTime(long time) {
        long seconds = time / 1000;
        // Example: 3,725,000 ms is 3725 s, which gives 01:02:05. Hours do not wrap, so 100 hours
        // print as 100:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static String getWeekDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK,
        // which starts with Sunday.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getTodayDate() {
        return dateFormat(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}
