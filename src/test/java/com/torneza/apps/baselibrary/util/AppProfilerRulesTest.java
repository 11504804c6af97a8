/*
 * Reads the log captured by Robolectric to check AppProfiler's markers. markS followed by markE
 * logs a start line, an end line and a line with the elapsed milliseconds; markE alone logs only
 * the end line. logsFor keeps only the lines containing "[tag]", so each test uses its own tag and
 * is not confused by other entries.
 */
package com.torneza.apps.baselibrary.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppProfilerRulesTest {

    private static List<String> logsFor(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("[" + tag + "]")) lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void startThenEndLogsElapsedMillis() {
        AppProfiler.getInstance().markS("open-book");
        AppProfiler.getInstance().markE("open-book");
        List<String> lines = logsFor("open-book");
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).startsWith(":S:[open-book]:"));
        assertTrue(lines.get(1).startsWith(":E:[open-book]:"));
        // The third line must end in digits only, the elapsed milliseconds. The line itself is
        // passed as the failure message.
        assertTrue(lines.get(2), lines.get(2).matches(":C:\\[open-book\\]:\\d+"));
    }

    @Test
    public void endWithoutStartLogsOnlyTheEnd() {
        AppProfiler.getInstance().markE("never-started");
        List<String> lines = logsFor("never-started");
        // No start was recorded for this tag, so no ":C:" line with elapsed time is written.
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).startsWith(":E:[never-started]:"));
    }
}
