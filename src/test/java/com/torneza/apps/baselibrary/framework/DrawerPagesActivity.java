/*
 * Test screen whose layout is built in code with the resource ids the drawer code expects, so
 * tests can run BaseActivity's drawer and page handling without an XML layout.
 */
package com.torneza.apps.baselibrary.framework;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.torneza.apps.baselibrary.R;
import com.torneza.apps.baselibrary.framework.loadermvp.QueryEnum;
import com.torneza.apps.baselibrary.ui.widget.ScrimInsetsScrollView;
import com.torneza.apps.baselibrary.util.NavDrawerWrapper;

/**
 * A screen that names its drawer item and makes its pages, as a BaseActivity subclass may: the
 * drawer layout holds a page container and the nav drawer views that NavDrawerWrapper looks up.
 */
public class DrawerPagesActivity extends BaseActivity {
    public static class Page extends FragmentBase<Object> {
        @Override
        public Uri getDataUri(QueryEnum query) {
            // Uri.EMPTY for every query gives the page no real data source.
            return Uri.EMPTY;
        }
    }

    public FrameLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrawerLayout drawer = new DrawerLayout(this);
        drawer.setId(R.id.drawer_layout);
        pages = new FrameLayout(this);
        // A generated id lets fragments be added to this container by id.
        pages.setId(View.generateViewId());
        drawer.addView(pages, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ScrimInsetsScrollView navDrawer = new ScrimInsetsScrollView(this, null);
        navDrawer.setId(R.id.navdrawer);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout account = new FrameLayout(this);
        account.setId(R.id.chosen_account_view);
        FrameLayout accountContent = new FrameLayout(this);
        accountContent.setId(R.id.chosen_account_content_view);
        // Explicit small sizes give the account views a laid-out size inside the drawer.
        account.addView(accountContent, new FrameLayout.LayoutParams(10, 10));
        content.addView(account, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        LinearLayout items = new LinearLayout(this);
        items.setId(R.id.navdrawer_items_list);
        content.addView(items);
        navDrawer.addView(content);
        // Gravity.START is what makes DrawerLayout treat this scroll view as the sliding drawer; a
        // child without a gravity is treated as content.
        drawer.addView(navDrawer, new DrawerLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        setContentView(drawer);
    }

    @Override
    protected int getSelfNavDrawerItem() {
        // Marks the settings item as this screen's own entry in the drawer.
        return NavDrawerWrapper.NAVDRAWER_ITEM_SETTINGS;
    }

    @Override
    public FragmentBase createFragment(Uri uri) {
        // Each call returns a new Page, whatever the uri.
        return new Page();
    }
}
