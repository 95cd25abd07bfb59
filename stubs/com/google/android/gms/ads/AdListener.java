// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdListener (play-services-ads is not served): the callbacks
// of a banner's load. The stand-in serves no ad, so the only one is the failed load, which does nothing unless a
// subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * This is the only callback in this stub; the library also has onAdLoaded and others.
     */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
