// Stands in for play-services-base's BaseGmsClient.BaseConnectionCallbacks (not served).
package com.google.android.gms.common.internal;

import android.os.Bundle;

public interface BaseConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}
