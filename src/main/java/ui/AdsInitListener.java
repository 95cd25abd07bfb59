/*
 * Completion callback for ads SDK initialization that ignores both its constructor argument and
 * the reported status.
 */
package ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {

    public AdsInitListener(int i) {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // empty
    }
}
