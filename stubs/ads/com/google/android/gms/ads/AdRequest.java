// Stand-in for the Google Mobile Ads SDK AdRequest: an empty request object.
package com.google.android.gms.ads;

/**
 * Ad request with no targeting data.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an empty AdRequest.
     */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
