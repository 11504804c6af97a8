package com.torneza.apps.baselibrary.framework.loadermvp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * A view the presenter updates with the model, and that reports user actions back to it.
 */
public interface UpdatableView<M> {

    /**
     * Hears the view's user actions; the presenter is one.
     */
    interface UserActionListener {
        void onUserAction(UserActionEnum action, Object data, Bundle args);
    }

    void displayData(M model, QueryEnum query);

    void displayErrorMessage(QueryEnum query);

    void onUserActionComplete(UserActionEnum action, Bundle results);

    /**
     * The Uri the query's loader reads.
     */
    Uri getDataUri(QueryEnum query);

    Context getContext();

    void addListener(UserActionListener listener);
}
