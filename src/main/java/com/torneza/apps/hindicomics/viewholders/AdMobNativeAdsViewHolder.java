/*
 * Inflates and binds the list row used for a native ad slot in the mixed lists. createViewHolder
 * inflates the layout, builds the holder and attaches the click listener. onBind then stores the
 * HolderSchema as the item view's tag, and ViewHolderBase.onClick reads that tag back when the row
 * is tapped.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;

/**
 * AdMobNativeAdsViewHolder will show a ad from google.
 */

public class AdMobNativeAdsViewHolder extends ViewHolderBase implements View.OnClickListener, IViewHolder {

    public static final int ViewType = 1008;

    public static AdMobNativeAdsViewHolder createViewHolder(Context context, ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_ad_viewholder, parent, false);
        AdMobNativeAdsViewHolder item = new AdMobNativeAdsViewHolder(context, view);
        item.setOnItemClickListener(listener);
        return item;
    }

    public AdMobNativeAdsViewHolder(Context context, View mainView) {
        super(context, mainView);
        mContext = context;
        itemView.setOnClickListener(this);
        itemView.setClickable(true);
    }

    @Override
    public void onBind(Context context, int position, Object backingData) {
        // This does not call super.onBind, so the edit-button handling in ViewHolderBase is not
        // applied here. The cast throws for any schema type other than this HolderSchema.
        HolderSchema itemSchema = (HolderSchema) backingData;

        itemView.setTag(itemSchema);
        setOnItemClickListener(mItemClickListener);
    }

    public static class HolderSchema extends ViewHolderBaseSchema {
        public String adUnitId;
    }
}
