/*
 * Holds the data, navigation targets, listeners, menu items and validation flags for one row,
 * which ViewHolderBase reads when binding, handling taps and opening menus.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.graphics.Color;
import android.net.Uri;

import com.torneza.apps.hindicomics.framework.OnItemClickListener;

import java.util.List;

public class ViewHolderBaseSchema {
    public String id;
    public String title;
    public String value;
    public Object backingData;
    public int viewId = -1;
    /**
     * NONE keeps the default CLICK action in ViewHolderBase.onClick.
     */
    public ViewHolderBase.UserActions userAction = ViewHolderBase.UserActions.NONE;
    public Uri clickUri;
    public Uri editUri;
    public OnItemClickListener clickListener;
    public Uri pageApi;
    public String pageType;
    public Uri jsonUri;
    public Uri webUri;
    public boolean isDisabled = false;
    public boolean isValid = true;
    public boolean showError = false;
    public int backgroundColor = Color.WHITE;
    public String type;
    public boolean hasSettingsMenu = false;
    public List<ViewHolderMenuSchema> menuItems;

    /**
     * showError takes the value of !isValid at the moment of the call; for example, isValid false
     * gives showError true.
     */
    public void setError() {
        this.showError = !this.isValid;
    }

    public void clearError() {
        this.showError = false;
    }

    public boolean validate() {
        return true;
    }
}
