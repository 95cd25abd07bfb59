// Stands in for play-services-base's GoogleApi.Settings.Builder (not served): the exception mapper and the looper,
// both unset until app.client.ServiceClientHolder fills the defaults.
package com.google.android.gms.common.api;

import android.os.Looper;

public class GoogleApiSettingsBuilder {
    public Object mapper;
    public Looper looper;
}
