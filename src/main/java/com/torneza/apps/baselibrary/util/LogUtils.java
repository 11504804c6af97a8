package com.torneza.apps.baselibrary.util;

import android.util.Log;

/**
 * Logging helpers that build short tags and write through android.util.Log.
 */
public class LogUtils {
    private static final String LOG_PREFIX = "hc_";
    // Android rejects tags longer than 23 characters on older platform versions.
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * The prefix followed by the simple class name, cut to 23 characters.
     */
    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        if (tag.length() > MAX_LOG_TAG_LENGTH) {
            // Example: "hc_" plus a 24-character class name is 27 characters, cut to the first 23.
            return tag.substring(0, MAX_LOG_TAG_LENGTH);
        }
        return tag;
    }

    /**
     * Logs at info level; a null message (as from Exception.getMessage) is logged as "null".
     */
    public static void LOGI(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
