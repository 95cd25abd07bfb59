// Stands in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (play-services-ads is
// not served): told whether an interstitial load gave an ad or an error.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
