package com.torneza.apps.baselibrary.framework.loadermvp;

import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;

/**
 * A model builds the loader for each query, reads what the loader delivers and applies user
 * actions; the presenter calls it and then tells the view.
 */
public interface Model<T> {

    /**
     * Listener for model events.
     */
    interface ModelEventsListener {
    }

    /**
     * The queries loaded when the presenter starts.
     */
    QueryEnum[] getQueries();

    /**
     * Listeners are kept by the model; the presenter never calls this.
     */
    void addListener(ModelEventsListener listener);

    /**
     * Returns true when the data was read; false makes the presenter show the view's error message.
     */
    boolean readDataFromLoaderObject(T data, QueryEnum query, Uri uri, String pageType);

    /**
     * The returned value reaches the view as the "isSuccess" entry of onUserActionComplete's
     * results. Here args may be null.
     */
    boolean requestModelUpdate(UserActionEnum action, Object data, Bundle args);

    /**
     * A null loader means the query has nothing to load for this id or page type.
     */
    Loader<T> createLoader(int id, Uri uri, String pageType, Bundle args);
}
