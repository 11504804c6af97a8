/*
 * Binds a list row with a title and a Glide-loaded icon, sized from the screen width in the same
 * way as the tile in IconListItemViewHolder. createViewHolder inflates the row layout and attaches
 * the click listener. onBind sizes the icon, sets the title, starts the image load and tags the
 * item view with the schema for ViewHolderBase.onClick.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torneza.apps.baselibrary.util.Utils;
import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;

/**
 * Use this view holder to show a row with a title and an icon.
 */

public class ListIconViewHolder extends ViewHolderBase implements View.OnClickListener, IViewHolder {
    public static final int ViewType = 1007;

    private ImageView mIconView;
    private TextView mTitleView;

    public static ListIconViewHolder createViewHolder(Context context, ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_icon_view_holder, parent, false);
        ListIconViewHolder item = new ListIconViewHolder(context, view);
        item.setOnItemClickListener(listener);
        return item;
    }

    public ListIconViewHolder(Context context, View mainView) {
        super(context, mainView);
        mContext = context;
        mTitleView = itemView.findViewById(R.id.title);
        mIconView = itemView.findViewById(R.id.icon);
        itemView.setOnClickListener(this);
        itemView.setClickable(true);
    }

    @Override
    public void onBind(Context context, int position, Object backingData) {
        HolderSchema itemSchema = (HolderSchema) backingData;
        int size = Utils.getDisplayWidth(mContext);
        // The width is a third of the display width minus the large padding, truncated to whole
        // pixels. For example, 720 px wide with a 12.8 px padding gives round(240 - 12) = 228.
        size = Math.round(size/3.0F - (int)mContext.getResources().getDimension(R.dimen.padding_large));
        // The height is 1.3 times the width, so 228 gives round(296.4) = 296.
        int height = Math.round(size * 1.3F);
        mIconView.getLayoutParams().width = size;
        mIconView.getLayoutParams().height = height;
        mTitleView.setText(itemSchema.title);

        Glide.with(mContext)
                .load(itemSchema.iconUri)
                .into(mIconView);
        // Holders are reused, so the tag must be set on every bind; ViewHolderBase.onClick reads
        // it to decide where a tap goes.
        itemView.setTag(itemSchema);
        setOnItemClickListener(mItemClickListener);
    }

    public static class HolderSchema extends ViewHolderBaseSchema {
        public String iconUri;
    }
}
