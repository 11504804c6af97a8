/*
 * Supplies the behaviour shared by the row holders in this package: listener storage, the edit
 * button, tap handling, the settings popup menu and menu-item handling. Row state travels through
 * the view tag. onBind, here or in a subclass, stores the row's ViewHolderBaseSchema on the item
 * view, and onClick, onChanged and onMenuItemClick read it back to turn its URIs, page type,
 * listeners and menu items into navigation and callbacks.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.baselibrary.framework.OnItemChangedListener;
import com.torneza.apps.baselibrary.util.ImageLoader;
import com.torneza.apps.baselibrary.util.Utils;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;
import com.torneza.apps.hindicomics.util.NavigationHelper;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, IViewHolder {

    /**
     * These actions are passed to OnItemClickListener.onItemClick. NONE means no explicit action:
     * onClick then reports CLICK, and onMenuItemClick reports nothing.
     */
    public enum UserActions {
        NONE,
        CLICK,
        CHANGED,
        CHECK,
        UNCHECK,
        ACCEPT,
        REJECT,
        ADD_MEMBER,
        ADD_ROLE,
        ADD_ADMIN,
        REMOVE,
        EDIT,
        REMOVE_ROLE,
        GRANT_HEAD,
        REVOKE_HEAD,
        GRANT,
        REVOKE,
        GRANT_ROLE,
        REVOKE_ROLE,
        MAKE_TEACHER,
        REMOVE_TEACHER,
        VIEW,
        VIEW_ROLE,
        TAKE_PHOTO,
        REMOVE_PHOTO,
        PICK_PHOTO,
        LIKE,
        DOWNLOAD,
        RESEND,
        SEND_SMS,
        UPDATE_ENQUIRY_INTEREST,
        ADD_ENQUIRY_FOLLOWUP,
        MARK_CONVERTED,
        MARK_REJECTED,
        MARK_INPROGRESS,
        MARK_DONE,
        REVIEW_SAVED,
        ADD_TOPIC_NOTE
    }


    /**
     * mViewRoot is the same view as itemView, so the tag set here and the tag set in subclasses
     * land on one view. The holder registers itself as the click listener, so every tap on the row
     * reaches onClick.
     */
    public ViewHolderBase(Context context, View mainView) {
        super(mainView);
        mContext = context;
        mViewRoot = mainView;
        mImageLoader = new ImageLoader(context);
        itemView.setOnClickListener(this);
    }

    protected Context mContext;
    protected View mViewRoot;
    protected ImageLoader mImageLoader;
    protected boolean mIsSelected = false;
    protected OnItemClickListener mItemClickListener;
    protected OnItemChangedListener mItemChangedListener;
    public ImageView mEditButton;

    @Override
    public void onBind(Context context, int position, Object backingData) {
        ViewHolderBaseSchema itemSchema = (ViewHolderBaseSchema)backingData;
        if(mEditButton != null) addEditButtonSupport(itemSchema);
        mViewRoot.setTag(itemSchema);
    }

    /**
     * Shows the edit button only when the schema has an editUri. The button is tagged with the
     * schema, so its click handler reads the current item from the tag. Without an editUri the
     * button is set to GONE.
     */
    private void addEditButtonSupport(ViewHolderBaseSchema itemSchema) {
        if(itemSchema.editUri != null) {
            mEditButton.setVisibility(View.VISIBLE);
            mEditButton.setTag(itemSchema);
            mEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolderBaseSchema viewHolderBaseSchema = (ViewHolderBaseSchema) view.getTag();
                    if (viewHolderBaseSchema.editUri != null) {
                        NavigationHelper.navigateToUri(mContext, viewHolderBaseSchema.editUri);
                    }
                }
            });
        } else {
            mEditButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }


    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void setOnItemChangedListener(OnItemChangedListener listener) {
        mItemChangedListener = listener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Forwards a change on the current row to the change listener, together with the schema from
     * the tag. Nothing happens if no listener was set.
     */
    public void onChanged() {
        ViewHolderBaseSchema itemSchema = (ViewHolderBaseSchema)itemView.getTag();
        if(mItemChangedListener != null) {
            mItemChangedListener.onItemChanged(itemView, getPosition(), itemSchema);
        }
    }

    /**
     * Several targets can fire on one tap, in this order: pageApi navigation, JSON or web
     * navigation, the holder's listener, clickUri navigation, the schema's own listener, and then
     * the popup menu. For example, a schema with pageApi, pageType and clickUri calls both
     * navigateWithApi and navigateToUri.
     */
    @Override
    public void onClick(View view) {
        ViewHolderBaseSchema itemSchema = (ViewHolderBaseSchema)itemView.getTag();

        // An untagged or disabled row ignores the tap entirely, including the listeners and the
        // menu.
        if(itemSchema == null || itemSchema.isDisabled) return;

        if(itemSchema != null &&
                itemSchema.pageApi != null &&
                itemSchema.pageType != null) {
            NavigationHelper.navigateWithApi(itemSchema.pageType,
                    itemSchema.pageApi, mContext);
        }

        if(itemSchema != null &&
            (itemSchema.jsonUri != null || itemSchema.webUri != null) &&
                itemSchema.pageType != null) {
            NavigationHelper.navigateWithJson(itemSchema.pageType,
                    itemSchema.jsonUri, itemSchema.webUri, mContext);
        }

        if(mItemClickListener != null) {
            // The schema's userAction replaces the default CLICK whenever it is not NONE; for
            // example, userAction LIKE is reported as LIKE.
            UserActions action = UserActions.CLICK;
            if(itemSchema.userAction != UserActions.NONE) {
                action = itemSchema.userAction;
            }
            mItemClickListener.onItemClick(itemView, getPosition(), itemSchema, action);
        }

        if(itemSchema != null && itemSchema.clickUri != null) {
            NavigationHelper.navigateToUri(mContext, itemSchema.clickUri);
        }

        if(itemSchema != null && itemSchema.clickListener != null) {
            UserActions action = UserActions.CLICK;
            if(itemSchema.userAction != UserActions.NONE) {
                action = itemSchema.userAction;
            }
            itemSchema.clickListener.onItemClick(itemView, getPosition(), itemSchema, action);
        }

        // Show PopUpMenu
        if(itemSchema != null &&
                itemSchema.hasSettingsMenu &&
                itemSchema.clickUri == null &&
                itemSchema.clickListener == null) {
            // The menu appears only when the schema asks for it and has neither a clickUri nor a
            // clickListener, so a row with a direct click target never also opens the menu.
            PopupMenu popup = createPopUpMenu(view, this);
            popup.show();
        }
    }

    /**
     * Builds the popup anchored at view and reads the menu items from that view's tag, so the view
     * must carry the schema. Each ViewHolderMenuSchema becomes an entry with its id and title. A
     * null or empty menuItems list yields an empty menu.
     */
    public PopupMenu createPopUpMenu(View view, ViewHolderBase listener) {
        PopupMenu popup = new PopupMenu(mContext, view);
        Menu menuList = popup.getMenu();
        popup.setOnMenuItemClickListener(listener);

        ViewHolderBaseSchema itemSchema = (ViewHolderBaseSchema)view.getTag();
        if(itemSchema != null &&
                itemSchema.menuItems != null &&
                itemSchema.menuItems.size() >= 1) {
            for(ViewHolderMenuSchema menuItem : itemSchema.menuItems) {
                menuList.add(0, menuItem.id, 0, menuItem.title);
            }
        }
        return popup;
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Uses the first menu schema whose id matches the chosen item. Its clickUri takes
        // priority; without one, the action goes to the click listener only when it is not NONE.
        // The method returns true in every case.
        ViewHolderBaseSchema itemSchema = (ViewHolderBaseSchema)itemView.getTag();
        ViewHolderMenuSchema selected = null;
        UserActions action = UserActions.NONE;
        for(ViewHolderMenuSchema item : itemSchema.menuItems) {
            if(menuItem.getItemId() == item.id) {
                selected = item;
                action = item.action;
                break;
            }
        }

        if(selected != null &&
                selected.clickUri != null) {
            NavigationHelper.navigateToUri(mContext, selected.clickUri);
        } else {
            // Without a target uri, report the menu action to the click listener.
            if(mItemClickListener != null && action != UserActions.NONE) {
                int position = getLayoutPosition();
                mItemClickListener.onItemClick(itemView, position, itemSchema, action);
            }
        }
        return true;
    }


    /**
     * Shows the text when Utils.isNullOrEmpty(text) is false; otherwise it hides the view with
     * GONE so it takes no layout space.
     */
    public static void setTextOrHideIfNullEmpty(TextView textView, String text) {
        if(!Utils.isNullOrEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
