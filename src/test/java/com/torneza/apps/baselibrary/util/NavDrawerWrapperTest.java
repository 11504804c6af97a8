package com.torneza.apps.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.torneza.apps.baselibrary.R;
import com.torneza.apps.baselibrary.ui.widget.ScrimInsetsScrollView;
import com.torneza.apps.hindicomics.activities.HomePage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavDrawerWrapperTest {

    @Test
    public void setupNavDrawerFillsTheDrawerAndNavigates() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).create().get();
        DrawerLayout drawer = new DrawerLayout(activity);
        ScrimInsetsScrollView navDrawer = new ScrimInsetsScrollView(activity, null);
        navDrawer.setId(R.id.navdrawer);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout account = new FrameLayout(activity);
        account.setId(R.id.chosen_account_view);
        FrameLayout accountContent = new FrameLayout(activity);
        accountContent.setId(R.id.chosen_account_content_view);
        account.addView(accountContent, new FrameLayout.LayoutParams(10, 10));
        content.addView(account, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        LinearLayout items = new LinearLayout(activity);
        items.setId(R.id.navdrawer_items_list);
        content.addView(items);
        navDrawer.addView(content);
        drawer.addView(navDrawer, new DrawerLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        activity.setContentView(drawer);

        NavDrawerWrapper wrapper = new NavDrawerWrapper(activity, activity, NavDrawerWrapper.NAVDRAWER_ITEM_SETTINGS, null);
        wrapper.setNavDrawerListener(activity);
        wrapper.setupNavDrawer(drawer);

        // Profile, Dashboard, Connections, separator, Join, Create, separator, Settings, About
        assertEquals(9, items.getChildCount());
        assertTrue(items.getChildAt(7).isActivated());
        assertEquals("Settings menu item, selected", items.getChildAt(7).getContentDescription());
        assertFalse(items.getChildAt(8).isActivated());

        items.getChildAt(8).performClick();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }
}
