package com.torneza.apps.baselibrary.util;

import java.util.HashMap;

/**
 * Handy class for basic performance profiling.
 */

public class AppProfiler {
    private static final String TAG = "GsLog:AppProfiler";

    /**
     * Static start times keyed by tag, created by the first getInstance call.
     */
    private static HashMap<String, Long> profileTagsMap;
    private static AppProfiler instance;

    private AppProfiler() {
        profileTagsMap = new HashMap<>();
    }

    /**
     * Lazily created on first use, and then the same instance is returned every time.
     */
    public static AppProfiler getInstance() {
        if(instance == null) {
            instance = new AppProfiler();
        }

        return instance;
    }

    /**
     * Simply logs the string passed as argument on LogCat. Does not do anything else.
     * @param tag   The String to be logged.
     * @return the timestamp used to log.
     */
    public long markI(String tag) {
        // nanoTime divided by one million gives milliseconds from an arbitrary origin, so only
        // differences are meaningful. For example, 5,000,000,000 ns becomes 5000.
        long curTime = System.nanoTime() / (1000*1000);
        LogUtils.LOGI(TAG, String.format(":I:[%s]:%d", tag, curTime));
        return curTime;
    }

    /**
     * Logs the string passed as argument on LogCat with the current timestamp, and stores the timestamp internally
     * for calculating time-delta on markE().
     * @param tag   The String to be logged.
     * @return the timestamp used to log.
     */
    public long markS(String tag) {
        long curTime = System.nanoTime() / (1000*1000);
        // Calling markS again with the same tag overwrites the earlier start time.
        profileTagsMap.put(tag, curTime);
        LogUtils.LOGI(TAG, String.format(":S:[%s]:%d", tag, curTime));
        return curTime;
    }

    /**
     * Logs the string passed as argument on LogCat with the current timestamp, and calculates time delta between
     * current timestamp, and the timestamp corresponding to the earlier call to markS, with the same tag argument.
     * If there have been no markS calls with the same tag argument then only that timestamp is logged and time-delta is not
     * calculated. The stored start timestamp for the tag is removed.
     *
     * @param tag   The String to be logged.
     * @return the timestamp used to log.
     */
    public long markE(String tag) {
        return markE(tag, true);
    }


    /**
     * Same as markE(String); the stored start timestamp for the tag is always removed.
     *
     * @return the timestamp used to log.
     */
    public long markE(String tag, boolean removeTag) {
        long curTime = System.nanoTime() / (1000*1000);
        // A tag with no pending markS logs only the end line, with no duration.
        if(profileTagsMap.containsKey(tag)) {
            long startTime = profileTagsMap.get(tag);
            profileTagsMap.remove(tag);
            LogUtils.LOGI(TAG, String.format(":E:[%s]:%d", tag, curTime));
            // The C line holds elapsed milliseconds; a start of 1200 and an end of 1450 log 250.
            LogUtils.LOGI(TAG, String.format(":C:[%s]:%d", tag, curTime-startTime));
        } else {
            LogUtils.LOGI(TAG, String.format(":E:[%s]:%d", tag, curTime));
        }

        return curTime;
    }
}
