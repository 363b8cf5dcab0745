/*
 * Formats the current device time as text, either the full date and time or the hour alone.
 */
package com.dravanix.user.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {
    private static TimeUtil timeUtil;

    public static TimeUtil getInstance() {
        if (timeUtil == null) {
            timeUtil = new TimeUtil();
        }
        return timeUtil;
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public String getCurrentTime() {
        // A new formatter is built on every call, so no SimpleDateFormat, which is not
        // thread-safe, is shared; it uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 当前小时 (0-23)
     */
    public String getTime() {
        // Pattern H gives the hour without padding, for example 9 at 09:30 and 21 at 21:05.
        return new SimpleDateFormat("H", Locale.CHINA).format(new Date());
    }
}
