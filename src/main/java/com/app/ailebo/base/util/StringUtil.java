package com.app.ailebo.base.util;

/**
 * Text forms of numbers: a time unit with two digits, a count with a unit (万) when large, and
 * dotted version numbers compared part by part.
 */
public class StringUtil {

    /** 5 -> "05", 12 -> "12". */
    public static String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }

    /** "9999" stays, "12345" -> "1.2万"; text that is no number stays as it is. */
    public static String changeNumWithUnit(String num) {
        try {
            long value = Long.parseLong(num.trim());
            if (value < 10000) {
                return String.valueOf(value);
            }
            return String.format(java.util.Locale.US, "%.1f万", value / 10000.0);
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /** Below 0, 0 or above 0 as version a is older than, the same as or newer than b; a missing part counts as 0. */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
