// Stands in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads is not
// served): the state of the mediation adapters after initialization; the stand-in has none.
package com.google.android.gms.ads.initialization;

/**
 * This stub has no getAdapterStatusMap, unlike the library.
 */
public interface InitializationStatus {
}
