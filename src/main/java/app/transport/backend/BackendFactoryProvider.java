package app.transport.backend;

import android.content.Context;

import app.inject.InstanceFactory;
import app.provider.InstanceProvider;
import app.storage.StorageHelper;
import app.time.TimeSource;

/**
 * Kind picks what get builds, and the three providers' value types must match that kind.
 */
public final class BackendFactoryProvider implements InstanceFactory {
    public final int kind;
    public final InstanceProvider contextProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;

    public BackendFactoryProvider(InstanceProvider contextProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, int i) {
        this.kind = i;
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override // app.inject.InstanceFactory
    public final Object get() {
        // The providers are read on every call, so each get returns a new instance.
        switch (this.kind) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                TimeSource wallClock = (TimeSource) this.secondProvider.get();
                TimeSource clock = (TimeSource) this.thirdProvider.get();
                return new BackendContextFactory(context, wallClock, clock);
            default:
                // Any kind other than 0 expects a String and an Integer, and a null Integer throws
                // on unboxing.
                Context context2 = (Context) this.contextProvider.get();
                String rawPackageName = (String) this.secondProvider.get();
                int rawVersionCode = (Integer) this.thirdProvider.get();
                return new StorageHelper(context2, rawPackageName, rawVersionCode);
        }
    }
}
