/*
 * Pager adapter whose pages come from an ordered list filled by addFragment calls, where each list
 * index is both the page position and the tab index. Fragments are created lazily through the
 * activity's createFragment. Each one gets the activity as a listener and its URI once. They are
 * added, attached or detached in one transaction that finishUpdate commits. getTabListener ties a
 * TabLayout to the pager, fades the custom views of unselected tabs and tells event listeners
 * which page fragment to show or hide.
 */
package com.torneza.apps.baselibrary.framework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPageAdapter extends PagerAdapter {
    /**
     * One page entry; fragment is set only while the page is instantiated, because destroyItem
     * clears it.
     */
    private static class FragmentProperties {
            public String title;
            public Uri intentUri;
            public int icon;
            public int customTabLayout;
            public FragmentBase fragment;
            public ViewPagerFragmentEventListener createListener;

    }
    private final List<FragmentProperties> mFragmentInfoList = new ArrayList<FragmentProperties>();

    /**
     * Maps positions to instantiated fragments so that destroyItem can find the fragment to
     * detach.
     */
    private SparseArray<Fragment> mFragments;

    private final FragmentManager mFragmentManager;
    private List<ViewPagerFragmentEventListener> mFragmentEventsListeners;
    private BaseActivity mActivity;

    /**
     * Opened by the first instantiateItem or destroyItem of a pager pass and committed by
     * finishUpdate, so each pass is one transaction.
     */
    private FragmentTransaction mCurTransaction = null;
    private TabLayout.OnTabSelectedListener mTabListener;

    /**
     * Custom tab views are fully opaque when selected and at 0.6 alpha otherwise.
     */
    private float SELECTED_TAB_ALPHA = 1.0f;
    private float UNSELECTED_TAB_ALPHA = 0.6f;

   public TabFragmentPageAdapter(BaseActivity activity, FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
       mActivity = activity;
        mFragments = new SparseArray<Fragment>();
        mFragmentEventsListeners = new ArrayList<ViewPagerFragmentEventListener>();
    }

    /**
     * Returns the live fragment if there is one; otherwise it asks the activity to build one from
     * the page URI. instantiateItem stores the result.
     */
    public Fragment getItem(int i) {
        FragmentProperties f = mFragmentInfoList.get(i);
        if (f.fragment == null) {
            return f.createListener.createFragment(f.intentUri);
        }
        return f.fragment;
    }

    @Override
    public int getCount() {
        return mFragmentInfoList.size();
    }

    public void addListener(ViewPagerFragmentEventListener listener) {
        mFragmentEventsListeners.add(listener);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are fragment objects, matched to a view by their root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            // Runs the commit at once so that added fragments have their views before the pager
            // compares them.
            mFragmentManager.executePendingTransactions();
        }
    }

    public void addFragment(Uri uri, String pgTitle) {
        addFragment(uri, pgTitle, 0);
    }

    /**
     * layoutResId is inflated as the tab view by getIconTextTabAtIndex and getIconTabAtIndex.
     */
    public void addFragmentWithCustomTabLayout(Uri uri, String pgTitle, int layoutResId, int iconResId) {
        FragmentProperties f = new FragmentProperties();
        f.title = pgTitle;
        f.intentUri = uri;
        f.icon = iconResId;
        f.customTabLayout = layoutResId;
        f.fragment = null;
        f.createListener = mActivity;
        mFragmentInfoList.add(f);
    }


    public void addFragment(Uri uri, String pgTitle, int iconResId) {
        FragmentProperties f = new FragmentProperties();
        f.title = pgTitle;
        f.intentUri = uri;
        f.icon = iconResId;
        f.fragment = null;
        f.createListener = mActivity;
        mFragmentInfoList.add(f);
    }

    /**
     * Matches titles without regard to case: with "Home" and "News", "news" gives 1. A null, empty
     * or unknown title gives 0, the first page.
     */
    public int getFragmentIndex(String title) {
        if (mFragmentInfoList == null || title == null || title.length() < 1) {
            return 0;
        }
        int c = 0;
        for (FragmentProperties p : mFragmentInfoList) {
            if (p.title != null && p.title.equalsIgnoreCase(title)) {
                return c;
            }
            c++;
        }

        return 0;
    }
    public View getIconTextTabAtIndex(int c) {
        View tab = null;
        FragmentProperties frag = mFragmentInfoList.get(c);
        // Only pages added with a custom tab layout get a view here; others return null. The
        // layout is inflated without a parent.
        if (frag.customTabLayout != 0) {  //icon+text
            tab = LayoutInflater.from(mActivity).inflate(frag.customTabLayout, null);
        }
        return tab;
    }

    public View getIconTabAtIndex(int c) {
        View tab = null;
        FragmentProperties frag = mFragmentInfoList.get(c);
        // With an icon set or no custom layout, tab stays null and is returned as it is.
        if (frag.icon == 0 && frag.customTabLayout != 0) {  //icon+text; icon-only tabs get no custom view
            tab = LayoutInflater.from(mActivity).inflate(frag.customTabLayout, null);
        }
        //init the first tab alpha
        if (tab == null) {
            return null;
        }
        // Page 0 starts as the selected tab, so it alone begins fully opaque.
        if (c == 0) {
            tab.setAlpha(SELECTED_TAB_ALPHA);
        } else {
            tab.setAlpha(UNSELECTED_TAB_ALPHA);
        }
        return tab;
    }

    public TabLayout.OnTabSelectedListener getTabListener(ViewPager pager) {
        // Built once and cached, so later calls return the first listener even when they pass
        // another pager.
        if (mTabListener != null) {
            return mTabListener;
        }
        mTabListener =  new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            /*
             * Called when a tab enters the selected state.
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Each tab needs a custom view here, such as one from getIconTextTabAtIndex.
                tab.getCustomView().setAlpha(SELECTED_TAB_ALPHA);

                int c = tab.getPosition();
                if (mFragmentEventsListeners.size() > 0) {
                    for (ViewPagerFragmentEventListener listener : mFragmentEventsListeners) {
                        // The fragment passed is null when that page is not instantiated.
                        listener.showFragment(mFragmentInfoList.get(c).fragment);
                    }
                }
            }

            /*
             * Called when a tab exits the selected state.
             */
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                tab.getCustomView().setAlpha(UNSELECTED_TAB_ALPHA);

                int c = tab.getPosition();
                if (mFragmentEventsListeners.size() > 0) {
                    for (ViewPagerFragmentEventListener listener : mFragmentEventsListeners) {
                        listener.hideFragment(mFragmentInfoList.get(c).fragment);
                    }
                }
            }
        } ;
        return mTabListener;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return  mFragmentInfoList.get(position).title;

    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The tag ties a fragment to its position, e.g. "fragment:2" for page 2.
        final String name = "fragment:" + position;
        // A page detached by destroyItem is attached again rather than added a second time.
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        mFragments.put(position, fragment);

        FragmentProperties fp = mFragmentInfoList.get(position);
        // Every page fragment must be a FragmentBase.
        fp.fragment = (FragmentBase)fragment;

        if (fragment != null) {
            FragmentBase frag = (FragmentBase) fragment;
            // The listener and URI are set only on first instantiation, so reattaching a page does
            // not register the activity twice.
            if (!frag.isInitialized()) {
                frag.addListener(mActivity);
                frag.setIntentUri(fp.intentUri);
                frag.markInitialized();       //don't reinitialize
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detached, not removed, so the fragment keeps its state in the manager and
        // instantiateItem attaches it again.
        mCurTransaction.detach(mFragments.get(position));

        mFragments.remove(position);
        // Until the page is instantiated again, tab show and hide events pass null for it.
        mFragmentInfoList.get(position).fragment = null;
    }
}
