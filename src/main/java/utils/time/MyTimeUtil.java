/*
 * Static helpers that format millis or Dates with SimpleDateFormat in the default locale and time
 * zone, compare two yyyy-MM-dd strings, and check whether a timestamp falls in the current or
 * previous week, counted from Monday. Each call creates its own SimpleDateFormat. isThisWeek and
 * isLastWeek both rely on getWeekStart() and the fixed WEEK span.
 */
package utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化与比较
 */
public class MyTimeUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    public static String formatData(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String getTimeWithDay(long time) {
        return formatData(time, DAY);
    }

    public static String getTimeWithDay(Date date) {
        return new SimpleDateFormat(DAY).format(date);
    }

    public static String getTimeWithMin(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String getCurrentTimeWithDay() {
        return getTimeWithDay(new Date());
    }

    public static String getTodayDate() {
        return getTimeWithDay(new Date());
    }

    /**
     * date1 不早于 date2 时返回true（yyyy-MM-dd）
     */
    public static boolean compare_date(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat(DAY);
        try {
            // Equal dates also return true.
            return !format.parse(date1).before(format.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
            // Any unparseable input returns false instead of throwing.
            return false;
        }
    }

    public static boolean isThisWeek(long time) {
        long start = getWeekStart();
        // A half-open range: the start is included and start plus seven days is excluded.
        return time >= start && time < start + WEEK;
    }

    public static boolean isLastWeek(long time) {
        long start = getWeekStart();
        // The previous week is the seven-day span ending just before this Monday's midnight.
        return time >= start - WEEK && time < start;
    }

    /**
     * 本周一零点
     */
    private static long getWeekStart() {
        Calendar calendar = Calendar.getInstance();
        // This counts the days since Monday: Sunday (1) gives (1+5)%7 = 6, Monday (2) gives 0 and
        // Saturday (7) gives 5.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
