/*
 * Base class for screens. It turns the layout's toolbar into the action bar and adds an optional
 * navigation drawer, a back/up button, and a menu whose clicks go to registered fragments. It also
 * attaches presenter fragments by tag. A connectivity monitor runs as well. While the screen is
 * started, a single worker thread ticks about every 2 s and sends a HEAD ping with Volley. From
 * the flags left by the previous ping, each tick shows, updates or dismisses a no-internet dialog
 * on the main thread; that dialog is shared by all instances. Subclasses override hooks whose
 * defaults are: no title, no menu (-1), no drawer item and no back button.
 */
package com.torneza.apps.baselibrary.framework;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torneza.apps.baselibrary.R;
import com.torneza.apps.baselibrary.framework.loadermvp.Model;
import com.torneza.apps.baselibrary.framework.loadermvp.PresenterFragmentImpl;
import com.torneza.apps.baselibrary.framework.loadermvp.QueryEnum;
import com.torneza.apps.baselibrary.framework.loadermvp.UpdatableView;
import com.torneza.apps.baselibrary.framework.loadermvp.UserActionEnum;
import com.torneza.apps.baselibrary.ui.widget.NoInternetDialog;
import com.torneza.apps.baselibrary.util.LogUtils;
import com.torneza.apps.baselibrary.util.NavDrawerWrapper;
import com.torneza.apps.baselibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity implements OnFragmentLifeCycleListener,
        ViewPagerFragmentEventListener, NavDrawerWrapper.NavDrawerListener, SharedPreferences.OnSharedPreferenceChangeListener, Toolbar.OnMenuItemClickListener {

    private static final String TAG = LogUtils.makeLogTag(BaseActivity.class);

    private static final int MAIN_CONTENT_FADEIN_DURATION = 250;
    /**
     * Static, so at most one no-internet dialog exists across all screens. It is created and
     * cleared only in runnables posted to the main looper, and in onDestroy.
     */
    private static NoInternetDialog mNoInternetDialog;

    /**
     * Counts onCreate calls for the whole process and is never decremented here. It feeds the ping
     * request tag.
     */
    private static int mActivityCount = 0;
    private DrawerLayout mDrawerLayout;
    private Toolbar mActionBarToolbar;
    private boolean mActionBarAutoHideEnabled = false;
    private int mActionBarAutoHideSensitivity = 0;
    private int mActionBarAutoHideMinY = 0;
    private int mActionBarAutoHideSignal = 0;
    private boolean mActionBarShown = true;
    protected NavDrawerWrapper mNavDrawerWrapper;
    private int mThemedStatusBarColor;
    /**
     * Fragments that get top-right menu clicks. addPresenterFragment appends to it, and nothing
     * here removes entries.
     */
    private List<FragmentBase> mFragmentList;

    /**
     * Runs the timer ticks one at a time. It is shut down in onDestroy and cannot run ticks after
     * that.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture mScheduleFuture;
    /**
     * Set when a ping is queued and cleared by its response or error listener. While it stays set,
     * later ticks skip sending.
     */
    private Boolean mIsInternetPingPending = false;
    /**
     * Built when the instance is constructed, before onCreate increments the counter. The second
     * screen created therefore gets suffix 1. The tag lets only this screen's pings be cancelled.
     */
    private String mInternetPingRequestTag = "mInternetPingRequestTag" + mActivityCount;
    private RequestQueue mHttpRequestQueue;
    private int mInternetPingSkipCountPending = 0;
    /**
     * With a limit of 2, two ticks are skipped while a ping is pending. The third tick cancels
     * that ping and sends a new one, giving each ping roughly 6 s.
     */
    private int mMaxPingSkip = 2;
    private Boolean mIsInternetReachable = true;
    /**
     * While false, no pings are sent and the dialog reports the server as the unreachable party.
     */
    private Boolean mIsServerReachable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNavDrawerWrapper = null;
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }

        mActivityCount++;
        // One check runs at creation, before onStart starts the 2 s timer. Because both flags
        // start true, this first check shows the dialog only when no network is connected at all.
        onSlowTimerTick();
        mFragmentList = new ArrayList<>();
    }

    protected String getActivityTitle(){
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is looked up right after inflation, so it is the support action bar before
        // onPostCreate configures drawer, back button and title.
        getActionBarToolbar();
    }

    /**
     * The lookup is cached once found. It returns null when the layout has no toolbar_actionbar
     * view, and each later call then searches again.
     */
    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // onPostCreate runs after the subclass's onCreate has set the content view, so
        // drawer_layout and the toolbar can be found here.
        initializeNavDrawer();
        if (hasBackButton()) {
            enableBackButton(this);
        }

        String title = getActivityTitle();
        if (title != null) {
            setActivityTitle(title);
        }
    }

    protected void initializeNavDrawer() {
        if (mNavDrawerWrapper != null) {
            // already initialized
            return;
        }

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // A drawer is built only when the layout has drawer_layout and the subclass returns a
        // valid item from getSelfNavDrawerItem.
        if (mDrawerLayout == null || NavDrawerWrapper.isInvalidItem(getSelfNavDrawerItem())) {
            // we do not have a drawer
            return;
        }

        // configure the drawer wrapper
        mNavDrawerWrapper = new NavDrawerWrapper(this, this, getSelfNavDrawerItem(), getActionBarToolbar());
        mNavDrawerWrapper.setNavDrawerListener(this);
        mNavDrawerWrapper.setupNavDrawer(mDrawerLayout);
    }

    protected int getSelfNavDrawerItem(){
        return NavDrawerWrapper.getInvalidItem();
    }

    /**
     * The target is resolved in order: the manifest parent, then a parent built from
     * parentActivityClass, and finally a plain back press when neither exists.
     */
    public static void navigateUpOrBack(Activity currentActivity, Class<? extends Activity> parentActivityClass) {
        // Retrieve parent activity from AndroidManifest.
        Intent intent = NavUtils.getParentActivityIntent(currentActivity);

        // Synthesize the parent activity when a natural one doesn't exist.
        if (intent == null && parentActivityClass != null) {
            try {
                intent = NavUtils.getParentActivityIntent(currentActivity, parentActivityClass);
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure leaves intent null, so the method falls through to the
                // back-press branch.
                e.printStackTrace();
            }
        }

        if (intent == null) {
            // No parent defined in manifest. This indicates the activity may be used by
            // in multiple flows throughout the app and doesn't have a strict parent. In
            // this case the navigation up button should act in the same manner as the
            // back button. This will result in users being forwarded back to other
            // applications if currentActivity was invoked from another application.
            currentActivity.onBackPressed();
        } else {
            if (NavUtils.shouldUpRecreateTask(currentActivity, intent)) {
                // Need to synthesize a backstack since currentActivity was probably invoked by a
                // different app. The preserves the "Up" functionality within the app according to
                // the activity hierarchy defined in AndroidManifest.xml via parentActivity
                // attributes.
                TaskStackBuilder builder = TaskStackBuilder.create(currentActivity);
                builder.addNextIntentWithParentStack(intent);
                builder.startActivities();
            } else {
                // Navigate normally to the manifest defined "Up" activity.
                NavUtils.navigateUpTo(currentActivity, intent);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    protected void setActivityTitle(String title) {
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setTitle(title);
        }
    }

    protected void setActivitySubtitle(String subtitle) {
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setSubtitle(subtitle);
        }
    }

    protected String getSubTitle() {
        return null;
    }

    @Override
    public void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
        // Opening the drawer while auto-hide is on forces the action bar to the shown state.
        if (mActionBarAutoHideEnabled && isOpen) {
            autoShowOrHideActionBar(true);
        }
    }


    /**
     * Only the shown flag is recorded here. A request matching the current state returns early.
     */
    protected void autoShowOrHideActionBar(boolean show) {
        if (show == this.mActionBarShown) {
            return;
        }
        this.mActionBarShown = show;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // will be called whenever an SharedPreference is updated
    }

    /**
     * A presenter is removed only while it is resumed; otherwise nothing happens. The updatable
     * view is not taken out of mFragmentList.
     */
    public void removePresenterFragment(String tag) {
        FragmentManager fm = getFragmentManager();
        PresenterFragmentImpl fragmentImpl = (PresenterFragmentImpl) fm.findFragmentByTag(tag);
        if (fragmentImpl != null && fragmentImpl.isResumed()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragmentImpl);
            ft.commit();
        }
    }

    /**
     * A presenter found by tag is reused with the new view, model, queries and actions, so a
     * retained presenter outlives a recreated screen. When none is found, a new one is set up and
     * committed under the tag.
     */
    public PresenterFragmentImpl addPresenterFragment(String tag, UpdatableView updatableView, Model model, QueryEnum[] initialQueriesToLoad, UserActionEnum[] validUserActions) {
        FragmentManager fm = getFragmentManager();
        PresenterFragmentImpl fragmentImpl = (PresenterFragmentImpl) fm.findFragmentByTag(tag);
        // updatableView must be a FragmentBase, or this cast throws. It is listed for menu clicks
        // whether its presenter is new or reused.
        mFragmentList.add((FragmentBase) updatableView);
        if (fragmentImpl == null) {
            // create the presenter retainer fragment
            fragmentImpl = new PresenterFragmentImpl();
            // setup the presenter fragment
            setUpPresenter(fragmentImpl, fm, updatableView, model, initialQueriesToLoad, validUserActions);
            FragmentTransaction ftx = fm.beginTransaction();
            // register the fragment locally
            ftx.add(fragmentImpl, tag); // we use the tag to locate this fragment
            ftx.commit();
        } else {
            // reinstate the updatableView class inside the presenter
            setUpPresenter(fragmentImpl, fm, updatableView, model, initialQueriesToLoad, validUserActions);
        }

        return fragmentImpl;
    }

    /**
     * All four values are set before initialize, which the comment below relies on to fetch the
     * initial data.
     */
    private void setUpPresenter(PresenterFragmentImpl fragmentImpl, FragmentManager fm, UpdatableView updatableView, Model model, QueryEnum[] initialQueriesToLoad, UserActionEnum[] validUserActions) {

        fragmentImpl.setModel(model);
        fragmentImpl.setUpdatableView(updatableView);
        fragmentImpl.setInitialQueriesToLoad(initialQueriesToLoad);
        fragmentImpl.setValidUserActions(validUserActions);

        // do the initial set up and fetch any data that needs to be loaded on resume
        fragmentImpl.initialize();
    }

    protected Boolean hasBackButton(){
        return false;
    }

    public void enableBackButton(final Activity activity) {
        enableBackButton(activity, false);
    }

    /**
     * The wrapped drawable is tinted dark grey or light grey. Nothing happens when the layout has
     * no toolbar.
     */
    public void enableBackButton(final Activity activity, boolean darkColor) {
        final Toolbar toolbar = getActionBarToolbar();
        if (toolbar == null) {
            return;
        }
        Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.ic_up);
        backDrawable = DrawableCompat.wrap(backDrawable);
        if (darkColor) {
            DrawableCompat.setTint(backDrawable, getResources().getColor(R.color.app_dark_grey));
        } else {
            DrawableCompat.setTint(backDrawable, getResources().getColor(R.color.light_grey));
        }

        toolbar.setNavigationIcon(backDrawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null parent class means up follows only the manifest parent, or else acts as
                // back.
                navigateUpOrBack(activity, null);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        int menuId = getMenuId();
        // The hook's -1 default means no menu, and returning false tells the framework not to show
        // one.
        if (menuId == -1){
            return false;
        }

        getMenuInflater().inflate(menuId, menu);
        // This expects a toolbar in the layout, since getActionBarToolbar's result is used
        // directly. Item clicks then arrive in onMenuItemClick.
        getActionBarToolbar().setOnMenuItemClickListener(this);
        return true;

    }

    public int getMenuId(){
        return -1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem){
        // With no registered fragments the click is reported as unhandled. Otherwise every
        // fragment gets the item in the order it was added, and the click counts as handled
        // whatever they do.
        if (mFragmentList.size() < 1) return false;
        for (FragmentBase fragment : mFragmentList){
            fragment.onTopRightMenuItemClicked(menuItem);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Ticks run only between onStart and onStop, so a hidden screen sends no pings.
        scheduleTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This cancels both the tick chain and any ping this screen has in flight.
        unScheduleTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow stops the worker, including a tick that is still running.
        worker.shutdownNow();
        // The shared dialog is let go with the screen it was shown on; the next check on another
        // screen shows a new one.
        if (mNoInternetDialog != null && mNoInternetDialog.getOwnerActivity() == this) {
            mNoInternetDialog.dismiss();
            mNoInternetDialog = null;
        }
    }

    @Override
    public FragmentBase createFragment(Uri uri) {
        return null;
    }

    @Override
    public void showFragment(FragmentBase fragment) {
        // A null fragment is ignored; otherwise only its in-view flag changes.
        if (fragment == null) return;
        fragment.setIfInView(true);
    }

    @Override
    public void hideFragment(FragmentBase fragment) {
        if (fragment == null) return;
        fragment.setIfInView(false);
    }

    @Override
    public void onFragmentStarted(FragmentBase fragment){
    }

    @Override
    public void onFragmentStopped(FragmentBase fragment){
    }

    /**
     * Synchronized with unScheduleTimer and the tick's own rescheduling, so only one future is
     * ever held. An earlier pending tick is cancelled before the new one is scheduled.
     */
    private synchronized void scheduleTimer(){

        final Runnable timerTask = new Runnable() {
            public void run() {
                try {
                    onSlowTimerTick();
                }catch (Exception e){
                    LogUtils.LOGI(TAG, e.getMessage());
                }
                // The next tick is scheduled after each run, so ticks are 2 s apart counted from
                // the end of the previous one. Exceptions are logged so the chain keeps going; a
                // timer cancelled while this tick ran is not scheduled again.
                synchronized (BaseActivity.this) {
                    if (mScheduleFuture != null) {
                        scheduleTimer();
                    }
                }
            }
        };

        if (mScheduleFuture != null){
            // cancel(true) also interrupts a tick that is currently running on the worker.
            mScheduleFuture.cancel(true);
            mScheduleFuture = null;
        }
        mScheduleFuture = worker.schedule(timerTask, 2, TimeUnit.SECONDS);
    }

    private synchronized void unScheduleTimer() {
        if (mScheduleFuture != null) {
            mScheduleFuture.cancel(true);
            mScheduleFuture = null;
        }
        if (mHttpRequestQueue != null){
            mHttpRequestQueue.cancelAll(mInternetPingRequestTag);
        }
    }

    /**
     * Reachability is worked out from the flags left by the previous ping, before the next ping is
     * sent, so the dialog reflects the last finished ping. There are three cases: no dialog and
     * unreachable shows one; a dialog and reachable dismisses it; a dialog and still unreachable
     * updates it. Dialog work is posted to the main looper because ticks run on the worker thread.
     */
    private void onSlowTimerTick(){
        final boolean isNetworkConnected = Utils.isNetworkConnected(this);
        // For example, network connected with the last ping failed gives false, and the dialog is
        // shown or updated.
        final boolean isInternetReachable = isNetworkConnected && mIsInternetReachable && mIsServerReachable;
        internetPing();
        if (mNoInternetDialog == null && !isInternetReachable){
            final BaseActivity context = this;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // The first argument is true only when a network is connected and the last
                    // ping succeeded. That lets the dialog tell a dead connection from an
                    // unreachable server.
                    mNoInternetDialog = new NoInternetDialog(context, mIsInternetReachable && isNetworkConnected, mIsServerReachable);
                    mNoInternetDialog.setOwnerActivity(context);
                    mNoInternetDialog.show();
                }
            };
            mainHandler.post(myRunnable);
        }else if (mNoInternetDialog != null && isInternetReachable){
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mNoInternetDialog != null){
                        mNoInternetDialog.dismiss();
                        mNoInternetDialog = null;
                    }
                }
            };
            mainHandler.post(myRunnable);
        }else if (mNoInternetDialog != null){
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // Another posted runnable may have dismissed and cleared the dialog by now.
                    if (mNoInternetDialog != null) {
                        mNoInternetDialog.updateNetworkState(mIsInternetReachable && isNetworkConnected, mIsServerReachable);
                    }
                }
            };
            mainHandler.post(myRunnable);
        }

    }

    /**
     * Skip counting: with a ping pending, tick 1 raises the count to 1 and tick 2 raises it to 2.
     * On tick 3 the check 2 < 2 fails, so the count resets, the old ping is cancelled and a new
     * one is sent.
     */
    private void internetPing(){
        // While the server is flagged unreachable, no ping is sent and the internet is taken as
        // reachable, so the dialog names the server.
        if (!mIsServerReachable){
            mIsInternetReachable = true;
            return;
        }

        if (mIsInternetPingPending && (mInternetPingSkipCountPending < mMaxPingSkip)){
            mInternetPingSkipCountPending++;
            return;
        }else {
            //reset the counter
            mInternetPingSkipCountPending = 0;
        }

        // The ping URL can be overridden by the internet.ping.url system property; otherwise the
        // given default is used.
        String url = System.getProperty("internet.ping.url", "http://www.google.co.in");
        if (mHttpRequestQueue == null){
            // The queue is created on the first ping. On later pings, any earlier request with
            // this tag is cancelled first, so at most one ping is outstanding.
            mHttpRequestQueue = Volley.newRequestQueue(this);
        }else {
            mHttpRequestQueue.cancelAll(mInternetPingRequestTag);
            mIsInternetPingPending = false;
        }
        // Request a string response from the provided URL.
        mIsInternetPingPending = true;
        // HEAD fetches no body. Any successful response marks the internet reachable, and any
        // Volley error marks it unreachable for the next tick to act on.
        StringRequest stringRequest = new StringRequest(Request.Method.HEAD, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mIsInternetReachable = true;
                        mIsInternetPingPending = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIsInternetReachable = false;
                mIsInternetPingPending = false;
            }
        });

        stringRequest.setTag(mInternetPingRequestTag);
        // Add the request to the RequestQueue.
        mHttpRequestQueue.add(stringRequest);
    }

}
