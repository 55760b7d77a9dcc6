package com.app.ailebo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm").
 */
public class DateTransferUtils {

    /** The time left until a start time, e.g. "1天2小时后开播"; "" when it has passed or can't be read. */
    public static String getRemainTime(String startTime) {
        if (startTime == null) {
            return "";
        }
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(startTime).getTime();
        } catch (ParseException e) {
            return "";
        }
        long minutes = (start - System.currentTimeMillis()) / 60000;
        if (minutes <= 0) {
            return "";
        }
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        if (days == 0) {
            text.append(minutes % 60).append("分钟");
        }
        return text.append("后开播").toString();
    }
}
