package com.torneza.apps.baselibrary.framework;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Loader that caches its last result and redelivers it on restart; subclasses supply
 * loadInBackground and onReleaseResources.
 */
public class GenericAsyncTaskLoader extends AsyncTaskLoader<Object> {
    protected Object mDataObject;
    public GenericAsyncTaskLoader(Context context) {
        super(context);

    }

    @Override
    public Object loadInBackground() {
        return null;

    }

    @Override
    public void deliverResult(Object data) {

        if (isReset()) {
            //An async query came in while the loader is stopped. We don't need the result.
            if (data != null) {
                onReleaseResources(data);
            }
            return;
        }

        Object oldObject = mDataObject;
        mDataObject = data;

        if (isStarted()) {
            //if the Loader has been started and has not been stopper, deliver the result
              super.deliverResult(data);
        }
        // The old result is released only after the new one is delivered, and never when it is the
        // one just redelivered, so the client never holds a released object.
        if (oldObject != null && oldObject != data) {
            onReleaseResources(oldObject);
        }
    }

    @Override
    protected void onStartLoading() {
        // Cached data is shown at once, yet a fresh load is still forced after it.
        if (mDataObject != null) {
            deliverResult(mDataObject);
        }

        //clear the content-changed flag; a fresh load is always started
        takeContentChanged();
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        //Attempt to cancel the current load task if possible.
        cancelLoad();

    }

    @Override
    public void onCanceled(Object data) {
        super.onCanceled(data);
    }

    @Override
    protected void onReset() {
        super.onReset();

        //Ensure loader has been stopped
        onStopLoading();

        //release resources
        if (mDataObject!=null) {
            // Cleared after release so a later start does not redeliver released data.
            onReleaseResources(mDataObject);
            mDataObject = null;
        }
    }

    protected void onReleaseResources(Object data) {

    }

}
