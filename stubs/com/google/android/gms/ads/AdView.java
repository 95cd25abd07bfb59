// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdView (play-services-ads is not served): a banner that
// shows nothing. It keeps its unit id and size; loadAd reports to the listener, on the main thread, that no ad is
// available.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Serves no ad: the listener set by the time the main thread gets to it hears onAdFailedToLoad. */
    public void loadAd(AdRequest adRequest) {
        // This stub does not check that the unit id and size are set, unlike the library's loadAd,
        // which throws IllegalStateException without them.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
