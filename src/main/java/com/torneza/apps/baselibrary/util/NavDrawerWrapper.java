/*
 * Builds and runs an Android navigation drawer for one activity. setupNavDrawer wires the
 * DrawerLayout, the toolbar's navigation icon and a drawer listener, then populateNavDrawer builds
 * the NavItemSchema list and inflates one view per entry into the navdrawer_items_list container.
 * mNavItems and mNavDrawerItemViews are parallel by index, and setSelectedNavDrawerItem relies on
 * that pairing to move the highlight. A click on an entry either only closes the drawer (when it
 * is the current screen) or reaches goToNavDrawerItem, at once or after a short delay.
 * setupNavDrawer must run before any click, because the click path and the toolbar listener both
 * use mDrawerLayout without a null check.
 */
package com.torneza.apps.baselibrary.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torneza.apps.baselibrary.R;
import com.torneza.apps.baselibrary.ui.widget.NavDrawerItemView;
import com.torneza.apps.baselibrary.ui.widget.ScrimInsetsScrollView;

import java.util.ArrayList;
import java.util.List;

public class NavDrawerWrapper
{

    /**
     * Item ids; entries with an id in this group get a clickable row, while the negative SEPARATOR
     * ids get a plain divider and INVALID means the activity has no drawer.
     */
    public static final int NAVDRAWER_ITEM_DASHBOARD         = 0;
    public static final int NAVDRAWER_ITEM_IO_LIVE           = 1;
    public static final int NAVDRAWER_ITEM_USER_PROFILE      = 2;
    public static final int NAVDRAWER_ITEM_FIND_CONNECTIONS  = 3;
    public static final int NAVDRAWER_ITEM_JOIN_SCHOOL       = 4;
    public static final int NAVDRAWER_ITEM_CREATE_SCHOOL     = 5;
    public static final int NAVDRAWER_ITEM_SIGN_IN           = 6;
    public static final int NAVDRAWER_ITEM_SETTINGS          = 7;
    public static final int NAVDRAWER_ITEM_ABOUT             = 8;
    public static final int NAVDRAWER_ITEM_DEBUG             = 9;
    public static final int NAVDRAWER_ITEM_INVALID           = -1;
    public static final int NAVDRAWER_ITEM_SEPARATOR         = -2;
    public static final int NAVDRAWER_ITEM_SEPARATOR_SPECIAL = -3;


    private static final int MAIN_CONTENT_FADEOUT_DURATION = 150;
    private static final int MAIN_CONTENT_FADEIN_DURATION  = 250;

    /**
     * Entry descriptors in display order; entry i was used to build mNavDrawerItemViews[i], so the
     * two must be rebuilt together.
     */
    private List<NavItemSchema> mNavItems;

    /**
     * Returns a fresh descriptor whose only set field is idx = -1; title, id and iconRes keep
     * their defaults (null, null, 0).
     */
    public static NavItemSchema getInvalidNavItem()
    {
        NavItemSchema navItemSchema = new NavItemSchema();
        navItemSchema.idx = NAVDRAWER_ITEM_INVALID;

        return navItemSchema;
    }


    /**
     * Milliseconds for each phase of the account box animation; expand and collapse each play two
     * phases in sequence, so one toggle takes about 400 ms.
     */
    private static final int ACCOUNT_BOX_EXPAND_ANIM_DURATION = 200;

    /**
     * Milliseconds between a click and navigation for delayed items, which lets the drawer's close
     * animation start first.
     */
    private static final int NAVDRAWER_LAUNCH_DELAY = 250;

    private final Context mContext;

    private final Activity mActivity;

    private DrawerLayout mDrawerLayout;
    private LinearLayout mAccountListContainer;
    private ViewGroup mDrawerItemsListContainer;

    /**
     * Stays null until createNavItems finds the items container; while null,
     * setSelectedNavDrawerItem does nothing.
     */
    private View[] mNavDrawerItemViews = null;

    /**
     * Whether the account list is showing instead of the items list; closing the drawer resets it
     * to false.
     */
    private boolean mAccountBoxExpanded = false;
    private ImageView mExpandAccountBoxIndicator;

    /**
     * Id of the entry that stands for the current screen: its row is drawn activated, clicking it
     * only closes the drawer, and the value -1 makes setupNavDrawer return without wiring
     * anything.
     */
    private int mSelfItem;

    private ArrayList<Integer> mNavDrawerItems = new ArrayList<>();

    /**
     * Runs the delayed navigation posted by onNavDrawerItemClicked.
     */
    private Handler mHandler;
    private ImageLoader mImageLoader;

    private Toolbar mActionBarToolbar;

    private NavDrawerListener mNavDrawerListener;


    /**
     * Receives drawer state: open is whether the start drawer is open, animating is true while it
     * is being dragged or settling.
     */
    public interface NavDrawerListener {
        public void onNavDrawerStateChanged(boolean open, boolean animating);
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the wrapper must be built
     * on a thread that has one, usually the main thread.
     */
    public NavDrawerWrapper(Context context, Activity activity, int selfItem, Toolbar actionBarToolbar)
    {
        mContext = context;
        mActivity = activity;
        mSelfItem = selfItem;
        mActionBarToolbar = actionBarToolbar;
        mImageLoader = new ImageLoader(mActivity);
        mHandler = new Handler();
    }

    public void setNavDrawerListener(NavDrawerListener navDrawerListener) {
        mNavDrawerListener = navDrawerListener;
    }

    /**
     * Rebuilds the drawer entries from scratch; the order of the adds is the on-screen order:
     * Profile, Dashboard, Connections, divider, Join School, Create School, special divider,
     * Settings, About (nine rows).
     */
    private void populateNavDrawer()
    {
        mNavDrawerItems.clear();

        mNavDrawerItems.add(NAVDRAWER_ITEM_FIND_CONNECTIONS);

        mNavDrawerItems.add(NAVDRAWER_ITEM_SEPARATOR);

        mNavDrawerItems.add(NAVDRAWER_ITEM_JOIN_SCHOOL);
        mNavDrawerItems.add(NAVDRAWER_ITEM_CREATE_SCHOOL);

        mNavDrawerItems.add(NAVDRAWER_ITEM_SEPARATOR_SPECIAL);

        mNavDrawerItems.add(NAVDRAWER_ITEM_SETTINGS);
        mNavDrawerItems.add(NAVDRAWER_ITEM_ABOUT);

        List<NavItemSchema> tmpNavDrawerItems = new ArrayList<>();

        if (true)
        {
            tmpNavDrawerItems.add(createNavItem("Profile", R.drawable.ic_person_black_24dp, NAVDRAWER_ITEM_USER_PROFILE));
            tmpNavDrawerItems.add(createNavItem("Dashboard", R.drawable.ic_dashboard_black_24dp, NAVDRAWER_ITEM_DASHBOARD));
        }

        if (true)
        {
            tmpNavDrawerItems.add(createNavItem("Connections", R.drawable.ic_person_add_black_24dp, NAVDRAWER_ITEM_FIND_CONNECTIONS));
        }

        // Divider entries still carry a title and icon, but makeNavItem inflates the separator
        // layout for them and never reads those fields.
        tmpNavDrawerItems.add(createNavItem("Separator", R.drawable.ic_navview_explore, NAVDRAWER_ITEM_SEPARATOR));

        if (true)
        {
            tmpNavDrawerItems.add(createNavItem("Join School", R.drawable.ic_school_black_24dp, NAVDRAWER_ITEM_JOIN_SCHOOL));
            tmpNavDrawerItems.add(createNavItem("Create School", R.drawable.ic_school_black_24dp, NAVDRAWER_ITEM_CREATE_SCHOOL));
        }

        if (true)
        {
            tmpNavDrawerItems.add(createNavItem("Separator", R.drawable.ic_navview_explore, NAVDRAWER_ITEM_SEPARATOR_SPECIAL));
        }

        tmpNavDrawerItems.add(createNavItem("Settings", R.drawable.ic_navview_settings, NAVDRAWER_ITEM_SETTINGS));
        tmpNavDrawerItems.add(createNavItem("About", R.drawable.ic_info_black_24dp, NAVDRAWER_ITEM_ABOUT));

        // Must be assigned before createNavItems, which sizes its view array from this list.
        mNavItems = tmpNavDrawerItems;

        createNavItems();
    }

    /**
     * Plain mutable holder for one drawer entry; createNavItem sets title, iconRes and idx but
     * leaves id null.
     */
    public static class NavItemSchema {

        public String id;
        public String title;
        public int iconRes;
        public int idx;
    }

    private NavItemSchema createNavItem(String title, int iconRes, int idx)
    {
        NavItemSchema navItem = new NavItemSchema();

        navItem.idx = idx;
        navItem.title = title;
        navItem.iconRes = iconRes;

        return navItem;
    }


    /**
     * Inflates a view for every entry in mNavItems into the activity's items container; if the
     * activity has no such container it returns, leaving the old views (or null) in place.
     */
    private void createNavItems()
    {
        mDrawerItemsListContainer = mActivity.findViewById(R.id.navdrawer_items_list);

        if (mDrawerItemsListContainer == null)
        {

            return;
        }

        // The array is sized to the list so index i of each refers to the same entry, and
        // removeAllViews keeps a repeated build from stacking duplicate rows.
        mNavDrawerItemViews = new View[mNavItems.size()];
        mDrawerItemsListContainer.removeAllViews();
        int i = 0;

        for (NavItemSchema navItem : mNavItems)
        {
            View view = makeNavItem(mActivity, navItem, mDrawerItemsListContainer);
            mDrawerItemsListContainer.addView(view);
            mNavDrawerItemViews[i++] = view;
        }
    }

    /**
     * Inflates with attachToRoot false so the container supplies layout params while the caller
     * adds the view itself.
     */
    private View makeNavItem(Activity activity, NavItemSchema navItem, ViewGroup itemsListContainer)
    {
        if (isSeparator(navItem.idx))
        {
            // we are adding a separator to the drawer
            return activity.getLayoutInflater().inflate(R.layout.navdrawer_separator,
                    itemsListContainer, false);
        }
        else
        {
            NavDrawerItemView item = (NavDrawerItemView) activity.getLayoutInflater()
                    .inflate(R.layout.navdrawer_item, itemsListContainer, false);
            item.setContent(navItem.iconRes, navItem.title);
            // A row is activated only when its id equals mSelfItem, and the accessibility
            // description is taken from the matching string resource, with the title formatted in.
            item.setActivated(mSelfItem == navItem.idx);
            if (item.isActivated()) {
                item.setContentDescription(activity.getString(
                        R.string.navdrawer_selected_menu_item_a11y_wrapper, navItem.title));
            } else {
                item.setContentDescription(activity.getString(
                        R.string.navdrawer_menu_item_a11y_wrapper, navItem.title));
            }
            item.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view)
                {
                    // The listener captures this entry's id, so each row reports its own item when
                    // clicked.
                    onNavDrawerItemClicked(navItem.idx);
                }
            });
            return item;
        }
    }

    /**
     * Only Settings counts as special, which makes onNavDrawerItemClicked navigate to it
     * immediately instead of after the delay.
     */
    private boolean isSpecialItem(int itemId) {
        return itemId == NAVDRAWER_ITEM_SETTINGS;
    }

    /**
     * Dashboard, Settings, About and Debug each finish the current activity; any other id,
     * including Profile and the school entries, returns without doing anything.
     */
    private void goToNavDrawerItem(int item)
    {
        switch (item)
        {
            case NAVDRAWER_ITEM_DASHBOARD:
                mActivity.finish();
                break;

            case NAVDRAWER_ITEM_SETTINGS:
                mActivity.finish();
                break;

            case NAVDRAWER_ITEM_ABOUT:
                mActivity.finish();
                break;

            case NAVDRAWER_ITEM_DEBUG:
                mActivity.finish();
                break;

            default:
                return;
        }
    }

    private boolean isSeparator(int item) {
        return item == NAVDRAWER_ITEM_SEPARATOR || item == NAVDRAWER_ITEM_SEPARATOR_SPECIAL;
    }

    /**
     * Views and ids are paired by position in mNavItems, which the views were built from.
     */
    private void setSelectedNavDrawerItem(int itemId) {
        // The i < size guard keeps the loop inside mNavItems if the array and list ever differ in
        // length; for example, with itemId = ABOUT only the last of the nine rows ends up
        // activated.
        if (mNavDrawerItemViews != null) {
            for (int i = 0; i < mNavDrawerItemViews.length; i++) {
                if (i < mNavItems.size()) {
                    int thisItemId = mNavItems.get(i).idx;
                    mNavDrawerItemViews[i].setActivated(itemId == thisItemId);
                }
            }
        }
    }


    /**
     * Does nothing when mSelfItem is -1 or the layout is null, so in those cases no listeners are
     * set and no rows are built.
     */
    public void setupNavDrawer(DrawerLayout drawerLayout)
    {
        if (NavDrawerWrapper.isInvalidItem(mSelfItem)) return;

        mDrawerLayout = drawerLayout;

        if (mDrawerLayout == null) return;

        mDrawerLayout.setStatusBarBackgroundColor(mActivity.getResources().getColor(R.color.theme_primary_dark));
        ScrimInsetsScrollView navDrawer = mDrawerLayout.findViewById(R.id.navdrawer);

        if (NavDrawerWrapper.isInvalidItem(mSelfItem))
        {
            if (navDrawer != null)
            {
                // remove the whole drawer
                ((ViewGroup) navDrawer.getParent()).removeView(navDrawer);
            }
            mDrawerLayout = null;
            return;
        }

        // Keeps the account header below the status bar: its content gets a top margin equal to
        // insets.top, and the header grows by the same amount, e.g. a 24 px inset on a 168 px
        // dimension gives a 192 px header.
        if (navDrawer != null)
        {
            // These views are looked up once here and used by the callback, which assumes both
            // exist in the activity layout.
            final View chosenAccountContentView = mActivity.findViewById(R.id.chosen_account_content_view);
            final View chosenAccountView = mActivity.findViewById(R.id.chosen_account_view);
            final int navDrawerChosenAccountHeight = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.navdrawer_chosen_account_height);
            navDrawer.setOnInsetsCallback(new ScrimInsetsScrollView.OnInsetsCallback() {
                @Override
                public void onInsetsChanged(Rect insets)
                {
                    ViewGroup.MarginLayoutParams lpContent = (ViewGroup.MarginLayoutParams)
                            chosenAccountContentView.getLayoutParams();
                    lpContent.topMargin = insets.top;
                    chosenAccountContentView.setLayoutParams(lpContent);

                    ViewGroup.LayoutParams lpAccount = chosenAccountView.getLayoutParams();
                    lpAccount.height = navDrawerChosenAccountHeight + insets.top;
                    chosenAccountView.setLayoutParams(lpAccount);
                }
            });
        }

        if (mActionBarToolbar != null)
        {
            // Replaces the toolbar's navigation action so tapping the icon opens the drawer from
            // the start edge.
            mActionBarToolbar.setNavigationIcon(R.drawable.ic_ab_drawer);
            mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            });
        }

        // setDrawerListener holds a single listener and replaces any earlier one; each callback
        // forwards to mNavDrawerListener, which must be set before the drawer produces events
        // because it is called without a null check.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView)
            {
                // Collapsing the account box on close means the drawer always reopens showing the
                // items list.
                if (mAccountBoxExpanded)
                {
                    mAccountBoxExpanded = false;
                    setupAccountBoxToggle();
                }
                mNavDrawerListener.onNavDrawerStateChanged(false, false);
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                mNavDrawerListener.onNavDrawerStateChanged(true, false);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                onNavDrawerSlide(slideOffset);
            }

            @Override
            public void onDrawerStateChanged(int newState)
            {
                // Reports animating as true for both dragging and settling, and the open flag is
                // read from the layout at that moment.
                mNavDrawerListener.onNavDrawerStateChanged(isNavDrawerOpen(), newState != DrawerLayout.STATE_IDLE);
            }
        });

        // Rows are built last, after the drawer and its listeners are in place.
        populateNavDrawer();
    }

    protected boolean isNavDrawerOpen()
    {
        // False when no layout has been set, so callers can use it before setup.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }


    /**
     * Navigates to the given item in the navigation drawer.
     */
    private void onNavDrawerItemClicked(final int itemId)
    {
        // Clicking the row for the current screen only closes the drawer; no navigation runs and
        // the highlight stays where it is.
        if (itemId == mSelfItem)
        {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        // Settings navigates right away; every other item waits NAVDRAWER_LAUNCH_DELAY ms on
        // mHandler while its row is highlighted at once, so the choice shows during the close
        // animation.
        if (isSpecialItem(itemId))
        {
            goToNavDrawerItem(itemId);
        }
        else
        {
            // navigate after a short delay, while the drawer closes
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToNavDrawerItem(itemId);
                }
            }, NAVDRAWER_LAUNCH_DELAY);

            // change the active item on the list so the user can see the item changed
            setSelectedNavDrawerItem(itemId);
        }
        // Reached by both branches, so the drawer starts closing whether navigation was immediate
        // or delayed.
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }


    /**
     * Animates between the nav drawer items list and the account list,
     * depending on whether the account box is expanded.
     */
    private void setupAccountBoxToggle() {
        // Exits when there is no drawer or when the activity has no drawer item.
        if (mDrawerLayout == null || isInvalidItem(mSelfItem)) {
            return;
        }



        mExpandAccountBoxIndicator.setImageResource(mAccountBoxExpanded
                ? R.drawable.ic_navview_accounts_collapse
                : R.drawable.ic_navview_accounts_expand);
        // Hidden offset for the account list, a quarter of its height above its resting place;
        // e.g. a 400 px list gives -100 px.
        int maxEffectiveHeight = -mAccountListContainer.getHeight()/4;
        // Expanding from the resting position first snaps the list to transparent and to the
        // hidden offset, so it visibly fades and slides into place.
        if (mAccountBoxExpanded && mAccountListContainer.getTranslationY() == 0) {
            // initial setup
            mAccountListContainer.setAlpha(0);
            mAccountListContainer.setTranslationY(maxEffectiveHeight);
        }
        final AnimatorSet set = new AnimatorSet();
        // Visibility is settled only when the animation ends, and a cancel routes to the same
        // code, so an interrupted toggle still leaves exactly the container that matches
        // mAccountBoxExpanded visible.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDrawerItemsListContainer.setVisibility(
                        mAccountBoxExpanded ? View.INVISIBLE : View.VISIBLE);
                mAccountListContainer.setVisibility(
                        mAccountBoxExpanded ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }
        });
        // Expand: fade the items list out over 200 ms, then fade the account list in while sliding
        // it back to 0 over another 200 ms.
        if (mAccountBoxExpanded) {
            mAccountListContainer.setVisibility(View.VISIBLE);
            AnimatorSet subSet = new AnimatorSet();
            subSet.playTogether(
                    ObjectAnimator.ofFloat(mAccountListContainer, View.ALPHA, 1)
                            .setDuration(ACCOUNT_BOX_EXPAND_ANIM_DURATION),
                    ObjectAnimator.ofFloat(mAccountListContainer, View.TRANSLATION_Y, 0)
                            .setDuration(ACCOUNT_BOX_EXPAND_ANIM_DURATION));
            set.playSequentially(
                    ObjectAnimator.ofFloat(mDrawerItemsListContainer, View.ALPHA, 0)
                            .setDuration(ACCOUNT_BOX_EXPAND_ANIM_DURATION),
                    subSet);
            set.start();
        } else {
            // Collapse runs in the reverse order: the account list fades and slides up to the
            // hidden offset, then the items list fades back in.
            mDrawerItemsListContainer.setVisibility(View.VISIBLE);
            AnimatorSet subSet = new AnimatorSet();
            subSet.playTogether(
                    ObjectAnimator.ofFloat(mAccountListContainer, View.ALPHA, 0)
                            .setDuration(ACCOUNT_BOX_EXPAND_ANIM_DURATION),
                    ObjectAnimator.ofFloat(mAccountListContainer, View.TRANSLATION_Y, maxEffectiveHeight)
                            .setDuration(ACCOUNT_BOX_EXPAND_ANIM_DURATION));
            set.playSequentially(
                    subSet,
                    ObjectAnimator.ofFloat(mDrawerItemsListContainer, View.ALPHA, 1)
                            .setDuration(ACCOUNT_BOX_EXPAND_ANIM_DURATION));
            set.start();
        }
        set.start();
    }


    /**
     * Hook to handle changes in the nav drawer's slide state. This is needed when the user
     * is dragging the drawer around and going back/forth between open and closed state.
     */
    protected void onNavDrawerSlide(float offset) {
    }

    /**
     * Exposes the -1 id so callers can build the wrapper for an activity that should have no
     * drawer.
     */
    public static int getInvalidItem() {
        return NAVDRAWER_ITEM_INVALID;
    }

    /**
     * True only for -1; separator ids such as -2 and -3 are not treated as invalid.
     */
    public static boolean isInvalidItem(int item) {return item == NAVDRAWER_ITEM_INVALID;}
}
