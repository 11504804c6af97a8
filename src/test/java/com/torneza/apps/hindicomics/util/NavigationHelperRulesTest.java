/*
 * Checks the static URI helpers of NavigationHelper: path segments read back by fixed index, typed
 * query-parameter readers with defaults, the mailto and tel check with the intent each one starts,
 * and the dashboard URI builder read back through the same readers.
 */
package com.torneza.apps.hindicomics.util;

import static com.torneza.apps.hindicomics.util.NavigationHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationHelperRulesTest {

    @Test
    public void pathIsSplitAndReadBackByIndex() {
        // Segments map in order to action, context type, context id, type, id and custom path 1;
        // there is no seventh segment, so custom path 2 is null.
        Uri uri = getUriFromPath("view/school/s1/kid/k7/photos");
        assertEquals("view", getAction(uri));
        assertEquals("school", getCtxType(uri));
        assertEquals("s1", getCtxId(uri));
        assertEquals("kid", getType(uri));
        assertEquals("k7", getId(uri));
        assertEquals("photos", getCustomPath1(uri));
        assertNull(getCustomPath2(uri));
    }

    @Test
    public void paramReaders() {
        Uri uri = Uri.parse("app://folktales.example/x?a=null&b=b1&n=7&f=false&t=1");
        // The literal text null must read as no value, the same as a missing key.
        assertNull(getParamValue(uri, "a"));
        assertEquals("b1", getParamValue(uri, "b"));
        assertNull(getParamValue(uri, "missing"));
        // The int reader parses the value, or returns the given default when the key is missing.
        assertEquals(Integer.valueOf(7), getIntParamValue(uri, "n", 3));
        assertEquals(Integer.valueOf(3), getIntParamValue(uri, "missing", 3));
        // "false" gives false even with a true default, "1" reads as true, and a missing key gives
        // the default.
        assertFalse(getBooleanParamValue(uri, "f", true));
        assertTrue(getBooleanParamValue(uri, "t", false));
        assertTrue(getBooleanParamValue(uri, "missing", true));
    }

    @Test
    public void mailtoAndTelOpenTheirIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri mail = Uri.parse("mailto:reader@example.com"), tel = Uri.parse("tel:12345");
        assertTrue(isIntentUri(mail));
        assertTrue(isIntentUri(tel));
        // A plain http URI is not an intent URI.
        assertFalse(isIntentUri(Uri.parse("http://example.com/")));
        navigateToIntentUri(activity, mail);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // mailto starts ACTION_SENDTO and tel starts ACTION_DIAL, and each intent carries the URI
        // unchanged as its data.
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals(mail, sent.getData());
        navigateToIntentUri(activity, tel);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel, dial.getData());
    }

    @Test
    public void dashboardUriReadsBackThroughReaders() {
        Uri uri = getDashboardUri("school", "s1", "kid", "k7");
        // The four-argument form gives action dashboard, the last argument k7 as the id segment,
        // and no custom path; a fifth argument becomes custom path 1.
        assertEquals("dashboard", getAction(uri));
        assertEquals("k7", getId(uri));
        assertNull(getCustomPath1(uri));
        assertEquals("u9", getCustomPath1(getDashboardUri("school", "s1", "kid", "k7", "u9")));
    }
}
