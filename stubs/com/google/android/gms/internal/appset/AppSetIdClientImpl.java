// Stands in for play-services-appset's client (not served): fallbackClient is the client that is asked again
// after a retryable failure.
package com.google.android.gms.internal.appset;

import com.google.android.gms.tasks.Task;

public class AppSetIdClientImpl {
    public interface Fallback {
        Task getAppSetIdInfo();
    }

    public final Fallback fallbackClient;

    public AppSetIdClientImpl(Fallback fallback) {
        this.fallbackClient = fallback;
    }
}
