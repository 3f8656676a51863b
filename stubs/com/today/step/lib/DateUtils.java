// Stand-in for the TodayStepCounter library's DateUtils: date formatting.
package com.today.step.lib;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String dateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
