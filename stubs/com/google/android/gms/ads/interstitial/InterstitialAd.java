// Stands in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd (play-services-ads is not
// served): load reports, on the main thread, that no ad is available, so no interstitial is ever made or shown.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    /**
     * This stub has no show(Activity), unlike the library's InterstitialAd.
     */
    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);
}
