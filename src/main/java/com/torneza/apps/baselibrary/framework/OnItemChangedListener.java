/*
 * Callback reporting that the item at a position, with its view, changed.
 */
package com.torneza.apps.baselibrary.framework;

import android.view.View;

public interface OnItemChangedListener {
    void onItemChanged(View view, int position, Object item);
}
