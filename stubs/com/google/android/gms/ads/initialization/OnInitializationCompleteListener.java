// Stands in for Google Mobile Ads' com.google.android.gms.ads.initialization.OnInitializationCompleteListener
// (play-services-ads is not served): told once MobileAds.initialize is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
