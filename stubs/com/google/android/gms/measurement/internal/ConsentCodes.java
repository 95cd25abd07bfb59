// Stands in for play-services-measurement's consent-character decoder (not served): statusOf() maps
// one stored character to a consent status.
package com.google.android.gms.measurement.internal;

public final class ConsentCodes {
    private ConsentCodes() {
    }

    public static ConsentStatus statusOf(char c) {
        switch (c) {
            case '+':
            case '1':
                return ConsentStatus.GRANTED;
            case '0':
                return ConsentStatus.DENIED;
            case '-':
                return ConsentStatus.POLICY;
            default:
                return ConsentStatus.UNINITIALIZED;
        }
    }
}
