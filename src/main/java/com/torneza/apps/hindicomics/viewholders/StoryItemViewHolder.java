/*
 * Binds a three-line story row holding a title, a subtitle and body content from its HolderSchema.
 * createViewHolder inflates the layout and attaches the click listener. onBind writes the three
 * strings into their text views and tags the item view with the schema for ViewHolderBase.onClick.
 * The text view fields are public, so code outside the class can reach them.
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
 * StoryItemViewHolder shows a title, a subtitle and a content.
 */

public class StoryItemViewHolder extends ViewHolderBase implements View.OnClickListener, IViewHolder {
    public static final int ViewType = 1002;

    public TextView mTitleView;
    public TextView mSubtitleView;
    public TextView mContentView;

    public static StoryItemViewHolder createViewHolder(Context context, ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_item_view_holder, parent, false);
        StoryItemViewHolder item = new StoryItemViewHolder(context, view);
        item.setOnItemClickListener(listener);
        return item;
    }

    public StoryItemViewHolder(Context context, View mainView) {
        super(context, mainView);
        mContext = context;
        mTitleView = itemView.findViewById(R.id.title);
        mSubtitleView = itemView.findViewById(R.id.subtitle);
        mContentView = itemView.findViewById(R.id.content);
        itemView.setOnClickListener(this);
        itemView.setClickable(true);
    }

    @Override
    public void onBind(Context context, int position, Object backingData) {
        // The cast needs a StoryItemViewHolder.HolderSchema, and any other schema type throws
        // ClassCastException. Null strings show as empty text.
        HolderSchema itemSchema = (HolderSchema) backingData;
        mTitleView.setText(itemSchema.title);
        mSubtitleView.setText(itemSchema.subtitle);
        mContentView.setText(itemSchema.content);
        // Without this tag, ViewHolderBase.onClick would read the previous item's schema, or
        // return early when the tag is null.
        itemView.setTag(itemSchema);
        setOnItemClickListener(mItemClickListener);
    }

    public static class HolderSchema extends ViewHolderBaseSchema {
        public String subtitle;
        public String content;
    }
}
