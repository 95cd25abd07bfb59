// Stands in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (play-services-ads is not served): the error a
// failed ad load reports. The stand-in serves no ads, so every load ends with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String MOBILE_ADS_DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error of every load: no ad is available. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad available.", MOBILE_ADS_DOMAIN);
    }
}
