/*
 * A Dagger factory whose kind picks what get() builds from three providers: kind 0 makes a
 * BackendContextFactory from a context and two clocks, and any other kind makes a StorageHelper
 * from a context, a package name string and a version code. Each get() call reads the providers
 * again and returns a new object.
 */
package app.transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;
import app.storage.StorageHelper;
import com.google.android.datatransport.runtime.time.Clock;

public final class BackendFactoryProvider implements Factory {
    public final int kind;
    public final Provider contextProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public BackendFactoryProvider(Provider contextProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                // For kind 0 the second and third providers must yield Clock values, taken in that
                // order as the wall clock and then the other clock; any other type fails the cast.
                Clock wallClock = (Clock) this.secondProvider.get();
                Clock clock = (Clock) this.thirdProvider.get();
                return new BackendContextFactory(context, wallClock, clock);
            default:
                Context context2 = (Context) this.contextProvider.get();
                String rawPackageName = (String) this.secondProvider.get();
                // The Integer is unboxed, so a null from the third provider throws
                // NullPointerException.
                int rawVersionCode = (Integer) this.thirdProvider.get();
                return new StorageHelper(context2, rawPackageName, rawVersionCode);
        }
    }
}
