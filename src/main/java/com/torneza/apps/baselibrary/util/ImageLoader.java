package com.torneza.apps.baselibrary.util;

import android.content.Context;

/**
 * Holds the context that images are loaded for.
 */
public class ImageLoader {
    private final Context mContext;

    public ImageLoader(Context context) {
        // The context is held for as long as this object lives.
        mContext = context;
    }
}
