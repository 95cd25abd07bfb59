package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;

import androidx.startup.StartupException;

import com.renrevan.kiss.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object instanceLock = new Object();
    public final Context appContext;
    public final HashSet discoveredInitializers;

    public final HashMap initialized;

    public static volatile AppInitializer instance;

    /**
     * The volatile field lets the unlocked first check see a fully built object. Only the first
     * caller's context is ever used.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public AppInitializer(Context context) {
        // The application context is kept rather than the caller's, since this object outlives any
        // single caller.
        appContext = context.getApplicationContext();
        discoveredInitializers = new HashSet();
        initialized = new HashMap();
    }

    /**
     * Only metadata keys whose value equals the startup marker are loaded as classes, and those
     * that are not Initializers are skipped. An unknown class name aborts the whole pass, wrapped
     * in StartupException. Discovered classes build up across calls, but results already in initialized are
     * reused.
     */
    public final void discoverAndInitialize(final Bundle bundle) {
        String startup = appContext.getString(R.string.androidx_startup);
        if (bundle == null) {
            return;
        }
        try {
            // One shared set tracks the chain currently being built, for cycle detection across
            // all discovered initializers.
            HashSet appInitializers = new HashSet();
            Iterator<String> keyIterator = bundle.keySet().iterator();
            while (true) {
                if (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    // Metadata entries carrying the startup marker name an initializer class
                    if (startup.equals(bundle.getString(key, null))) {
                        Class<?> type = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(type)) {
                            this.discoveredInitializers.add(type);
                        }
                    }
                } else {
                    for (Class<?> discoveredInitializer : (HashSet<Class<?>>) discoveredInitializers) {
                        doInitialize(discoveredInitializer, appInitializers);
                    }
                    return;
                }
            }
        } catch (ClassNotFoundException ex) {
            throw new StartupException(ex);
        }
    }

    /**
     * Returns the cached result when the component is already created. The initializing set holds
     * the classes on the current dependency path, so meeting one of them again means a cycle.
     */
    public final Object doInitialize(final Class component, final HashSet initializing) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            if (initializing.contains(component)) {
                throw new IllegalStateException(
                        String.format("Cannot initialize %s. Cycle detected.", component.getName()));
            }

            Object obj;
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // This needs a no-argument constructor. Any failure from here on, including a
                    // cycle found in a dependency, is rethrown wrapped in StartupException. Only a cycle on
                    // the top-level component escapes unwrapped.
                    Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    // Dependencies are created before the initializer itself
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!initialized.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    obj = initializer.create(appContext);
                    initializing.remove(component);
                    // Cached so that later requests, including requests made as a dependency, get
                    // the same object.
                    initialized.put(component, obj);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                obj = initialized.get(component);
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }

}
