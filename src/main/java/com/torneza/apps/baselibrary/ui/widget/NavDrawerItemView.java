/*
 * Builds a horizontal navigation drawer row by inflating an icon and title layout into itself and
 * reading an optional icon tint list from XML in the constructor. Either setContent overload then
 * loads the icon, tints it when a tint list was given, and sets the title from a string resource
 * or plain text.
 */
package com.torneza.apps.baselibrary.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.internal.ForegroundLinearLayout;
import com.torneza.apps.baselibrary.R;

/**
 * Nav Drawer Item with icons
 */
public class NavDrawerItemView extends ForegroundLinearLayout {

    /**
     * Stays null when the iconTints attribute is absent, and then icons keep their own colors.
     */
    private ColorStateList mIconTints;

    public NavDrawerItemView(Context context) {
        this(context, null);
    }

    public NavDrawerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // Attaching to this view puts the icon and title children where findViewById in setContent
        // finds them.
        LayoutInflater.from(context).inflate(R.layout.navdrawer_item_view, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavDrawerItemView);
        if (a.hasValue(R.styleable.NavDrawerItemView_iconTints)) {
            mIconTints = a.getColorStateList(R.styleable.NavDrawerItemView_iconTints);
        }
        // The TypedArray is recycled once its single value has been read.
        a.recycle();
    }

    public void setContent(int iconId, int titleId) {
        // An iconId of zero or less leaves the current icon untouched, while the title is still
        // set.
        if (iconId > 0) {
            Drawable icon = ContextCompat.getDrawable(getContext(), iconId);
            // Wrapping lets the tint list apply through DrawableCompat across API levels.
            icon = DrawableCompat.wrap(icon);

            if (mIconTints != null) {
                DrawableCompat.setTintList(icon, mIconTints);
            }
            ((ImageView) findViewById(R.id.icon)).setImageDrawable(icon);
        }

        ((TextView) findViewById(R.id.title)).setText(titleId);
    }

    public void setContent(int iconId, String title) {
        if (iconId > 0) {
            Drawable icon = ContextCompat.getDrawable(getContext(), iconId);
            icon = DrawableCompat.wrap(icon);

            if (mIconTints != null) {
                DrawableCompat.setTintList(icon, mIconTints);
            }
            ((ImageView) findViewById(R.id.icon)).setImageDrawable(icon);
        }

        ((TextView) findViewById(R.id.title)).setText(title);
    }

}
