/*
 * Binds a two-line row with a title and a subtitle from its HolderSchema. createViewHolder
 * inflates the row and attaches the click listener. onBind copies both strings into the text views
 * and tags the item view with the schema, which ViewHolderBase.onClick and onChanged read back.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;

/**
 * Use this view holder to show a row with a title and a subtitle.
 */

public class ListItemViewHolder extends ViewHolderBase implements View.OnClickListener, IViewHolder {
    public static final int ViewType = 1001;

    public TextView mTitleView;
    public TextView mSubtitleView;

    public static ListItemViewHolder createViewHolder(Context context, ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_viewholder, parent, false);
        ListItemViewHolder item = new ListItemViewHolder(context, view);
        item.setOnItemClickListener(listener);
        return item;
    }

    public ListItemViewHolder(Context context, View mainView) {
        super(context, mainView);
        mContext = context;
        mTitleView = itemView.findViewById(R.id.title);
        mSubtitleView = itemView.findViewById(R.id.subtitle);
        itemView.setOnClickListener(this);
        itemView.setClickable(true);
    }

    @Override
    public void onBind(Context context, int position, Object backingData) {
        HolderSchema itemSchema = (HolderSchema) backingData;
        mTitleView.setText(itemSchema.title);
        // TextView.setText treats null as empty text, so a missing subtitle leaves the second line
        // blank but still visible.
        mSubtitleView.setText(itemSchema.subtitle);
        // The tag is what links a later tap to this item's schema. onBind skips super.onBind, so
        // the edit button is not handled here.
        itemView.setTag(itemSchema);
        setOnItemClickListener(mItemClickListener);
    }

    public static class HolderSchema extends ViewHolderBaseSchema {
        public String subtitle;



    }
}
