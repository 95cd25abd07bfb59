// Stands in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback (play-services-ads is not served):
// the callbacks of a full-screen ad being shown. Each does nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
