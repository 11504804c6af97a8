/*
 * Callback that reports a click on a list row, with its view, position, item and the user action.
 */
package com.torneza.apps.hindicomics.framework;

import android.view.View;

import com.torneza.apps.hindicomics.viewholders.ViewHolderBase;

public interface OnItemClickListener {
    public void onItemClick(View view, int position, Object obj, ViewHolderBase.UserActions action);
}
