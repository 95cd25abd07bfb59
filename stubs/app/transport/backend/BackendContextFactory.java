// Stands in for transport-runtime's CreationContextFactory (package-private in
// com.google.android.datatransport.runtime.backends): the context and the two clocks that each backend is made with.
package app.transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Only holds the three values and has no create method, unlike CreationContextFactory.
 */
public final class BackendContextFactory {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public BackendContextFactory(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
