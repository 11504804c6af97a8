/*
 * Binds a tile that shows a title and an image loaded by Glide, sized from the screen width.
 * createViewHolder inflates the tile layout and attaches the click listener. onBind sizes the
 * icon, sets the title, starts the image load and stores the schema as the item view's tag for
 * ViewHolderBase.onClick.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torneza.apps.baselibrary.util.Utils;
import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;

/**
 * Use this view holder to show a tile with a title and an icon.
 */

public class IconListItemViewHolder extends ViewHolderBase implements View.OnClickListener, IViewHolder {
    public static final int ViewType = 1003;

    private ImageView mIconView;
    private TextView mTitleView;
    private LinearLayout mTileWrapper;

    public static IconListItemViewHolder createViewHolder(Context context, ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_list_item_viewholder, parent, false);
        IconListItemViewHolder item = new IconListItemViewHolder(context, view);
        item.setOnItemClickListener(listener);
        return item;
    }

    public IconListItemViewHolder(Context context, View mainView) {
        super(context, mainView);
        mContext = context;
        mTitleView = itemView.findViewById(R.id.title);
        mIconView = itemView.findViewById(R.id.icon);
        mTileWrapper = itemView.findViewById(R.id.tile_wrapper);
        itemView.setOnClickListener(this);
        itemView.setClickable(true);
    }

    @Override
    public void onBind(Context context, int position, Object backingData) {
        HolderSchema itemSchema = (HolderSchema) backingData;
        int size = Utils.getDisplayWidth(mContext);
        // Each tile is a third of the display width minus the large padding, and the padding is
        // truncated to whole pixels first. For example, a 1080 px wide screen with a 16.5 px
        // padding gives round(360 - 16) = 344.
        size = Math.round(size/3.0F - (int)mContext.getResources().getDimension(R.dimen.padding_large));
        // The height keeps a 1:1.3 aspect, so a width of 344 gives round(447.2) = 447.
        int height = Math.round(size * 1.3F);
        mIconView.getLayoutParams().width = size;
        mIconView.getLayoutParams().height = height;
        mTitleView.setText(itemSchema.title);

        // Glide loads the image asynchronously into the view, which already carries the width and
        // height set above.
        Glide.with(mContext)
             .load(itemSchema.iconUri)
             .into(mIconView);
        itemView.setTag(itemSchema);
        setOnItemClickListener(mItemClickListener);
    }

    public static class HolderSchema extends ViewHolderBaseSchema {
        public String iconUri;
        public String subtitle;
    }
}
