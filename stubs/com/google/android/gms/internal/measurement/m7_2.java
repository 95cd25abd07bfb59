// Stands in for play-services-measurement's shaded protobuf Schema (not served): c() writes a message
// through a writer.
package com.google.android.gms.internal.measurement;

import app.core.Delegate;

public interface m7_2 {
    void c(Object message, Delegate writer);
}
