/*
 * Holds one menu entry's action, click Uri, numeric id and title.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.net.Uri;

public class ViewHolderMenuSchema {
    public ViewHolderBase.UserActions action;
    public Uri clickUri;
    public int id;
    public String title;
}
