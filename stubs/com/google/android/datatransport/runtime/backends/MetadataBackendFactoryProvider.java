// Stands in for transport-runtime's MetadataBackendRegistry.BackendFactoryProvider (package-private in the served
// transport-runtime): get(name) finds the backend factory that the manifest's TransportBackendDiscovery service names
// for that backend.
package com.google.android.datatransport.runtime.backends;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;
import java.util.Map;

public class MetadataBackendFactoryProvider {
    private static final String DISCOVERY_SERVICE = "com.google.android.datatransport.runtime.backends.TransportBackendDiscovery";
    private static final String BACKEND_KEY_PREFIX = "backend:";

    public final Context context;
    private Map<String, String> backendClasses;

    public MetadataBackendFactoryProvider(Context context) {
        this.context = context;
    }

    /** The backend factory registered for the backend name, or null when none is (or it can't be made). */
    public CctBackendFactory get(String name) {
        String className = backendClasses().get(name);
        if (className == null) {
            return null;
        }
        try {
            Object factory = Class.forName(className).getDeclaredConstructor().newInstance();
            // A factory that is not a CctBackendFactory gives null in this stub, unlike the
            // library, which returns any BackendFactory.
            return factory instanceof CctBackendFactory ? (CctBackendFactory) factory : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /** Backend name to factory class, from the discovery service's meta-data "backend:CLASS" = "name[,name...]". */
    private Map<String, String> backendClasses() {
        if (backendClasses == null) {
            Map<String, String> classes = new HashMap<>();
            Bundle metaData = discoveryMetaData();
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    if (value instanceof String && key.startsWith(BACKEND_KEY_PREFIX)) {
                        for (String backendName : ((String) value).split(",", -1)) {
                            String trimmed = backendName.trim();
                            if (!trimmed.isEmpty()) {
                                classes.put(trimmed, key.substring(BACKEND_KEY_PREFIX.length()));
                            }
                        }
                    }
                }
            }
            backendClasses = classes;
        }
        return backendClasses;
    }

    private Bundle discoveryMetaData() {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return null;
            }
            ServiceInfo info = packageManager.getServiceInfo(new ComponentName(context, DISCOVERY_SERVICE), PackageManager.GET_META_DATA);
            return info == null ? null : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
