// Stands in for play-services-base's connection callbacks (GoogleApiClient.ConnectionCallbacks; play-services is
// not served): onConnected here takes no connection hint.
package com.google.android.gms.common.api.internal;

public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
}
