/*
 * Display callback bound to one SPDetailsActivity: when a shown interstitial is dismissed or fails
 * to show, it sets activity.interstitialAd to null, so the activity no longer holds that ad; every
 * other event is ignored.
 */
package app.stickers3;

import com.renrevan.love.activities.SPDetailsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final SPDetailsActivity activity;

    public FullScreenCallback(SPDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {}

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {}

    @Override
    public void onAdShowedFullScreenContent() {}
}
