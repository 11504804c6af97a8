// Stand-in for the Google Mobile Ads SDK AdView: a blank view that loads and draws no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner placeholder; it can be inflated from layouts and only remembers the last request.
 */
public class AdView extends View {

    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the request; nothing is fetched or drawn.
     */
    public void loadAd(AdRequest adRequest) {
        this.request = adRequest;
    }

    /**
     * Lets go of the loaded request; the view shows nothing after this.
     */
    public void destroy() {
        this.request = null;
    }
}
