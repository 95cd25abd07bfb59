/*
 * Caches transport backends by name, building each on first request with the factory that
 * MetadataBackendFactoryProvider returns for that name and a creation context made from the
 * context and clocks held in BackendContextFactory.
 */
package app.transport.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.backends.MetadataBackendFactoryProvider;

import java.util.HashMap;

public final class BackendRegistry {
    public final BackendContextFactory creationContext;
    public final MetadataBackendFactoryProvider registry;
    public final HashMap backends = new HashMap();

    public BackendRegistry(Context context, BackendContextFactory creationContext) {
        this.registry = new MetadataBackendFactoryProvider(context);
        this.creationContext = creationContext;
    }

    /**
     * Synchronized so the check and the create-and-store step run as one, and each name gets at
     * most one cached backend per registry.
     */
    public final synchronized TransportBackend getBackend(String str) {
        if (this.backends.containsKey(str)) {
            return (TransportBackend) this.backends.get(str);
        }
        CctBackendFactory factory = this.registry.get(str);
        // An unknown name returns null and nothing is cached, so a later call for it looks it up
        // again.
        if (factory == null) {
            return null;
        }
        // The requested name goes into the creation context along with the stored context and both
        // clocks.
        TransportBackend backend = factory.create(CreationContext.create(this.creationContext.context, this.creationContext.wallClock, this.creationContext.monotonicClock, str));
        this.backends.put(str, backend);
        return backend;
    }
}
