/*
 * Sets up a DrawerPagesActivity and checks the drawer's item list: nine children, including two
 * separators. The Settings item at index 7 is activated and says so in its content description,
 * while About at index 8 is not. A tap on About does not finish the activity at once; only after
 * 300 ms of main-looper time is it finishing, so the navigation is posted with a delay.
 */
package com.torneza.apps.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.torneza.apps.baselibrary.R;
import com.torneza.apps.baselibrary.framework.DrawerPagesActivity;
import com.torneza.apps.hindicomics.ServedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavDrawerWrapperTest extends ServedTestBase {

    @Test
    public void screenWithADrawerItemGetsAFilledDrawerThatNavigates() {
        DrawerPagesActivity activity = setup(Robolectric.buildActivity(DrawerPagesActivity.class)).get();
        ViewGroup items = activity.findViewById(R.id.navdrawer_items_list);

        // Profile, Dashboard, Connections, separator, Join, Create, separator, Settings, About
        assertEquals(9, items.getChildCount());
        // Index 7 is Settings, the item for this screen, so it is the one marked selected.
        assertTrue(items.getChildAt(7).isActivated());
        assertEquals("Settings menu item, selected", items.getChildAt(7).getContentDescription());
        assertFalse(items.getChildAt(8).isActivated());

        items.getChildAt(8).performClick();
        assertFalse(activity.isFinishing());
        // Advancing the looper 300 ms runs the delayed navigation that finishes this activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }
}
