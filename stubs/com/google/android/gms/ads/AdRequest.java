// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (play-services-ads is not served): an ad request
// that carries nothing, built by AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
