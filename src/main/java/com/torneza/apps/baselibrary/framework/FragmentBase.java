/*
 * Base for fragments that show model data and report user actions: subclasses call
 * fireUserActionEvent or reload, which pass each event to every registered UserActionListener.
 * Results come back through the UpdatableView callbacks, and of those only onUserActionComplete
 * acts here. onStart and onStop notify lifecycle listeners. onResume pads the content below the
 * action bar when a subclass supplies a main content id. Progress is shown through a supplied
 * ProgressBar or through one lazily created ProgressDialog.
 */
package com.torneza.apps.baselibrary.framework;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.torneza.apps.baselibrary.framework.loadermvp.ModelQueryEnumBase;
import com.torneza.apps.baselibrary.framework.loadermvp.ModelUserActionEnumBase;
import com.torneza.apps.baselibrary.framework.loadermvp.QueryEnum;
import com.torneza.apps.baselibrary.framework.loadermvp.UpdatableView;
import com.torneza.apps.baselibrary.framework.loadermvp.UserActionEnum;
import com.torneza.apps.baselibrary.ui.widget.DrawShadowFrameLayout;
import com.torneza.apps.baselibrary.util.ImageLoader;
import com.torneza.apps.baselibrary.util.LogUtils;
import com.torneza.apps.baselibrary.util.UIUtils;
import com.torneza.apps.baselibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentBase<M> extends Fragment
    implements UpdatableView<M> {
    private static final String TAG = LogUtils.makeLogTag(FragmentBase.class);

    protected Uri mIntentUri;
    /**
     * Gets every event from reload and fireUserActionEvent in registration order; a listener added
     * twice gets each event twice.
     */
    protected List<UserActionListener> mListeners = new ArrayList<>();
    /**
     * Set through markInitialized by the pager adapter so that listener and URI setup runs once;
     * it is never reset here.
     */
    private boolean mIsInitialized = false;
    private boolean mIsFragmentVisible = false;
    protected ProgressDialog mProgressDialog;

    /**
     * When false, the padding and shadow offset are left alone even if getMainContentId returns an
     * id.
     */
    public boolean hasAppBarAndFragmentOverlap  = true;  //toolbar and underlying content overlaps

    protected List<OnFragmentLifeCycleListener> mFragmentEventListeners = new ArrayList<>();
    protected View mRoot;

    private ActionBar mActionBar;

    protected Bundle mArgs;
    protected String mPageType;

    protected ImageLoader mImageLoader;

    protected ProgressBar mProgressBar = null;

    /**
     * Returns the host activity, so it is null while the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Created on the first call and reused afterwards, keeping the context seen on that call.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getContext());
        }
        return mImageLoader;
    }

    public void addListener(OnFragmentLifeCycleListener listener) {
        mFragmentEventListeners.add(listener);
    }

    public void addListener(UserActionListener listener) {
        mListeners.add(listener);
    }

    public void clearListeners() {
        mListeners.clear();
    }

    public boolean isInitialized() { return mIsInitialized; }
    public void markInitialized() { mIsInitialized = true; }

    @Override
    public void onResume() {
        super.onResume();

        manageAppBarAndFragmentOverlap();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        for (OnFragmentLifeCycleListener listener : mFragmentEventListeners) {
            listener.onFragmentStarted(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (OnFragmentLifeCycleListener listener : mFragmentEventListeners) {
            listener.onFragmentStopped(this);
        }
    }
    @Override
    public void onDestroy() {
        // hideProgressDialog only hides the dialog, so it is dismissed here before the fragment is
        // destroyed.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void displayData(M data, QueryEnum q) {
    }

    @Override
    public void displayErrorMessage(QueryEnum q) {
    }

    @Override
    public void onUserActionComplete(UserActionEnum e, Bundle inData) {

        // inData must not be null; a non-null "statusMsg" entry is shown as a long toast, and
        // otherwise nothing happens.
        String message = inData.getString("statusMsg");
        if (message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void setTopPadding(int padding) {
        View v = getView();
        if (v != null) {
            v.setPadding(v.getPaddingLeft(), padding,
                    v.getPaddingRight(), v.getPaddingBottom());
        }
    }

    public Uri getIntentUri() {
        return mIntentUri;
    }

    public void setIntentUri(Uri mIntentUri) {
        this.mIntentUri = mIntentUri;
    }

    public String getPageType() {
        return mPageType;
    }
    public void setPageType(String t) { mPageType = t; }

    public Bundle getBundleArguments() {
        return mArgs;
    }

    public void setBundleArguments(Bundle mArgs) {
        this.mArgs = mArgs;
    }

    /**
     * Does nothing when the fragment is not added; otherwise it sends each listener a RELOAD with
     * null data and a bundle whose "RUN_QUERY_ID" holds the LOAD query id.
     */
    public void reload() {
        if (!isAdded()) {
            return;
        }

        ModelUserActionEnumBase ue = ModelUserActionEnumBase.RELOAD;
        Bundle inData = new Bundle();
        inData.putInt("RUN_QUERY_ID", ModelQueryEnumBase.LOAD.getId());

        for (UserActionListener l : mListeners) {
            l.onUserAction(ue, null, inData);
        }
    }
    protected void setContentTopClearance(int clearance) {
        if (getView() != null) {
            getView().setPadding(getView().getPaddingLeft(), clearance,
                    getView().getPaddingRight(), getView().getPaddingBottom());
        }
    }

    public void setIfInView(boolean flag) {mIsFragmentVisible = flag;}
    public boolean getIfInView() { return mIsFragmentVisible;}

    protected void hideKeyboard() {
       // Needs an attached activity; the keyboard is hidden only when some view in the activity
       // has focus.
       View view = getActivity().getCurrentFocus();
       if (view != null) {
           Utils.hideKeyboardFrom(getContext(), view);
       }
    }
    protected void fireUserActionEvent(UserActionEnum e, Object data, Bundle inData) {
        // Events are dropped while the fragment is not added, so listeners never get actions from
        // a detached fragment.
        if (!isAdded()) {
            return;
        }

        for (UserActionListener l : mListeners) {
            l.onUserAction(e, data, inData);
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }
    /**
     * Does nothing until setProgressBar has supplied a bar; it also toggles the activity's
     * indeterminate progress indicator.
     */
    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setIndeterminate(true);
            getActivity().setProgressBarIndeterminateVisibility(true);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            getActivity().setProgressBarIndeterminateVisibility(false);
        }
    }

    public void showProgressDialog() {
        showProgressDialog("loading");
    }

    public void showProgressDialog(String msg) {
        // The message is set only when the dialog is first created, so a later
        // showProgressDialog("saving") after showProgressDialog() still shows "loading". Users
        // cannot cancel it, so hideProgressDialog must be called.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            // The dialog is hidden rather than dismissed, so the next showProgressDialog reuses
            // it.
            mProgressDialog.hide();
        }
    }

    //Customize based on external styling requirements
    public void manageAppBarAndFragmentOverlap() {
        // Runs on each onResume; -1 from getMainContentId means there is no content to shift.
        int contentId = getMainContentId();
        if (contentId == -1) {
            return;
        }
        if (hasAppBarAndFragmentOverlap) {
            manageAppBarAndFragmentOverlap(contentId);
        }
    }

    /**
     * Looks the id up in the whole activity and expects a DrawShadowFrameLayout. With an action
     * bar size of 56, the shadow starts 56 down and this fragment's root gets a top padding of 56.
     * If the id is not found, nothing changes.
     */
    public void manageAppBarAndFragmentOverlap(int mainContentId) {
        int actionBarSize = UIUtils.calculateActionBarSize(getActivity());
        DrawShadowFrameLayout mainContent = getActivity().findViewById(mainContentId);
        if (mainContent != null) {
            mainContent.setShadowTopOffset(actionBarSize);
            setContentTopClearance(actionBarSize);
        }
    }

    /**
     * Subclasses return the id of their DrawShadowFrameLayout to turn on the action bar offset.
     */
    public int getMainContentId() {
        return -1;
    }

    public void setActionBar(ActionBar actionBar) {
        mActionBar = actionBar;
    }

    /**
     * The title and subtitle setters do nothing until setActionBar has supplied a bar.
     */
    protected void setActivityTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    protected void setActivitySubtitle(String subtitle) {
        if (mActionBar != null) {
            mActionBar.setSubtitle(subtitle);
        }
    }

    public String  getTitle() { return "";}

    public void onTopRightMenuItemClicked(MenuItem m) { }
}
