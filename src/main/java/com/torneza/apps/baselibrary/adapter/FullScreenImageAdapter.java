/*
 * Supplies a ViewPager with one zoomable image page per path in the list given to the constructor.
 * instantiateItem inflates the page layout and asks Glide to load that path as a bitmap. When the
 * bitmap arrives, the page's zoom is reset, and in landscape it is scaled so the bitmap width
 * fills the display width less padding. The inflated root is both added to the pager and returned
 * as the page key, which is what isViewFromObject compares against and what destroyItem removes.
 */
package com.torneza.apps.baselibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torneza.apps.baselibrary.R;
import com.torneza.apps.baselibrary.util.TouchImageView;
import com.torneza.apps.baselibrary.util.Utils;

import java.util.ArrayList;

/**
 * A ViewPager adapter to switch images in full screen mode
 */

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity context;
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;

    public FullScreenImageAdapter(Activity context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // The page count follows the held list, so the pager sees list changes only through this
        // size.
        return this.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root, so a page matches only its own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every page, and the field keeps only the latest one.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        final TouchImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        int padding = (int) context.getResources().getDimension(R.dimen.padding_normal);
        // Padding comes off both sides: on a 1080 px wide display with 16 px padding, displayWidth
        // is 1080 - 32 = 1048.
        final int displayWidth = Utils.getDisplayWidth(context) - 2 * padding;
        // Orientation is read once, when the page is created, and not again when the bitmap
        // arrives later.
        final boolean isLandscape = isLandscapeOrientation(context);

        // Loading is asynchronous, so the page is returned before its bitmap is set, and the
        // callback works only with the captured final values.
        Glide.with(context).load(imagePaths.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imgDisplay.setImageBitmap(resource);
                // Zoom goes to 0.9 and then to 1, so the zoom is changed twice and ends at 1
                // whatever it was before.
                imgDisplay.setZoom(0.9f);
                imgDisplay.setZoom(1f);
                if (isLandscape) {
                    int contentWidth = resource.getWidth();
                    // The scale makes the bitmap width equal displayWidth: a 524 px wide bitmap
                    // with displayWidth 1048 gives a viewRatio of 2.0.
                    float viewRatio = (float) displayWidth / ((float) contentWidth);
                    imgDisplay.setZoom(viewRatio, 0.5f, 0.0f);
                }
            }
        });

        ((ViewPager) container).addView(viewLayout);
        // The layout root must be a RelativeLayout, because destroyItem casts the key back to that
        // type.
        return viewLayout;
    }

    public boolean isLandscapeOrientation(Context context) {
        boolean isLandscape = false;

        // The Configuration orientation, not the display rotation, which counts from the device's
        // natural orientation and so is the reverse on landscape-first devices.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        return isLandscape;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

}
