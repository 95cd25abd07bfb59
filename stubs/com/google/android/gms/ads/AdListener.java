// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdListener (play-services-ads is not served): the callbacks
// of a banner's load. Each does nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
