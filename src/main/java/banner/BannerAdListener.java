/*
 * Handles only a failed load, by writing a debug log line that names the activity's class and the
 * screen number. Every other ad callback keeps AdListener's empty default.
 */
package banner;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The banner listener that StoreActivity (0), PackActivity (1), PackEditActivity (2),
 * GifDetailsActivity (3) and SearchActivity (4) share; screen tells them apart in the log.
 */
public final class BannerAdListener extends AdListener {
    public final Activity activity;
    public final int screen;

    public BannerAdListener(Activity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("BannerAdListener", "no banner on " + activity.getClass().getSimpleName() + " (" + screen + "): " + error);
    }
}
