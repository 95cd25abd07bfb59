/*
 * Receives the result of an interstitial load for SPDetailsActivity: a loaded ad is stored on the
 * activity with a FullScreenCallback that clears it after display, and packIndex is set to 1; a
 * failed load leaves interstitialAd null.
 */
package app.stickers3;

import com.renrevan.love.activities.SPDetailsActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SPDetailsActivity activity;

    public InterstitialLoadCallback(SPDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        error.toString();
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new FullScreenCallback(activity));
        activity.packIndex = 1;
    }
}
