/*
 * Provides the row holder for an image slider item whose schema carries a list of image addresses.
 * createViewHolder inflates the slider layout and attaches the click listener. onBind stores the
 * schema as the item view's tag so that ViewHolderBase.onClick can act on it.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;

import java.util.List;

/**
 * ImageSliderViewHolder holds a list of images for a slider.
 */

public class ImageSliderViewHolder extends ViewHolderBase implements View.OnClickListener, IViewHolder {

    public static final int ViewType = 1004;

    public static ImageSliderViewHolder createViewHolder(Context context, ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_viewholder, parent, false);
        ImageSliderViewHolder item = new ImageSliderViewHolder(context, view);
        item.setOnItemClickListener(listener);
        return item;
    }

    public ImageSliderViewHolder(Context context, View mainView) {
        super(context, mainView);
        mContext = context;
        itemView.setOnClickListener(this);
        itemView.setClickable(true);
    }

    @Override
    public void onBind(Context context, int position, Object backingData) {
        HolderSchema itemSchema = (HolderSchema) backingData;
        // imageList must be non-null. The enhanced for loop dereferences it, and a null list
        // throws before the tag is set, which leaves the previous item's tag in place.
        for(String imageUri: itemSchema.imageList) {

        }

        itemView.setTag(itemSchema);
        setOnItemClickListener(mItemClickListener);
    }

    public static class HolderSchema extends ViewHolderBaseSchema {
        public List<String> imageList;
    }
}
