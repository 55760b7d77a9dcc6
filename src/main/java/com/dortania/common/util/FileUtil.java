package com.dortania.common.util;

/**
 * File names and paths.
 */
public class FileUtil {

    /** The last part of a path or URL (after the last '/'), without a query; "" when there is none. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
