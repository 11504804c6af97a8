package com.torneza.apps.baselibrary.framework.loadermvp;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import com.torneza.apps.baselibrary.framework.FragmentBase;

/**
 * Headless fragment that joins a model and a view: it runs a loader for each initial query, hands
 * each result to the model and then updates the view, and passes the view's user actions on to the
 * model.
 */
public class PresenterFragmentImpl extends Fragment
        implements UpdatableView.UserActionListener, LoaderManager.LoaderCallbacks<Object> {

    /**
     * Key of the query id in the Bundle of a reload (FragmentBase.reload()).
     */
    private static final String RUN_QUERY_ID = "RUN_QUERY_ID";

    private Model mModel;
    private UpdatableView mUpdatableView;
    private QueryEnum[] mInitialQueriesToLoad;
    private UserActionEnum[] mValidUserActions;

    public void setModel(Model model) {
        mModel = model;
    }

    public void setUpdatableView(UpdatableView view) {
        mUpdatableView = view;
    }

    public void setInitialQueriesToLoad(QueryEnum[] queries) {
        mInitialQueriesToLoad = queries;
    }

    public void setValidUserActions(UserActionEnum[] actions) {
        mValidUserActions = actions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the model, the view and the loaders set on this presenter survive the
        // activity being recreated.
        setRetainInstance(true);
    }

    /**
     * Listens to the view and starts the initial loaders; a presenter that is not attached yet
     * starts them in onActivityCreated.
     */
    public void initialize() {
        mUpdatableView.addListener(this);
        // getLoaderManager needs an attached host. If both paths run, initLoader reuses the
        // loaders already started.
        if (getActivity() != null) {
            loadInitialQueries();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs again each time the retained presenter is reattached, for example after rotation.
        loadInitialQueries();
    }

    private void loadInitialQueries() {
        if (mInitialQueriesToLoad == null) {
            return;
        }
        for (QueryEnum query : mInitialQueriesToLoad) {
            // An existing loader with this id is reused and redelivers its data.
            getLoaderManager().initLoader(query.getId(), null, this);
        }
    }

    private QueryEnum getQuery(int id) {
        // Only initial queries are found, and the first match wins, so ids must be unique. An id
        // not among them gives null, which is passed on to the view and the model.
        for (QueryEnum query : mInitialQueriesToLoad) {
            if (query.getId() == id) {
                return query;
            }
        }
        return null;
    }

    private String getPageType() {
        // Views that are not a FragmentBase get a null page type.
        return mUpdatableView instanceof FragmentBase ? ((FragmentBase) mUpdatableView).getPageType() : null;
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        QueryEnum query = getQuery(id);
        // args is always null here, because initLoader and restartLoader are both called with
        // null. The model may return null to load nothing.
        return mModel.createLoader(id, mUpdatableView.getDataUri(query), getPageType(), args);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        QueryEnum query = getQuery(loader.getId());
        // A reused loader redelivers on reattachment, so the model may read the same data again.
        if (mModel.readDataFromLoaderObject(data, query, mUpdatableView.getDataUri(query), getPageType())) {
            mUpdatableView.displayData(mModel, query);
        } else {
            mUpdatableView.displayErrorMessage(query);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }

    /**
     * A reload restarts its query's loader without telling the view, so a view that reloads when
     * an action completes does not loop. Other actions reach the model only when they are valid.
     */
    @Override
    public void onUserAction(UserActionEnum action, Object data, Bundle args) {
        if (args != null && args.containsKey(RUN_QUERY_ID)) {
            // Old data is dropped and the loader runs again. Its result arrives through
            // onLoadFinished as usual, and the model's requestModelUpdate is not called.
            getLoaderManager().restartLoader(args.getInt(RUN_QUERY_ID), null, this);
            return;
        }
        // With no valid actions set, any other action is ignored and the view hears nothing back.
        if (mValidUserActions == null) {
            return;
        }
        for (UserActionEnum validAction : mValidUserActions) {
            // Matched by identity, so the action must be the same enum constant.
            if (validAction == action) {
                // A copy keeps the isSuccess entry out of the caller's Bundle. The model still
                // gets the original args, which may be null.
                Bundle results = args == null ? new Bundle() : new Bundle(args);
                results.putBoolean("isSuccess", mModel.requestModelUpdate(action, data, args));
                mUpdatableView.onUserActionComplete(action, results);
                return;
            }
        }
    }
}
