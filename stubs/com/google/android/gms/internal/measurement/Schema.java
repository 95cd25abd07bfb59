// Stands in for play-services-measurement's shaded protobuf Schema (not served): writes a message
// through a writer.
package com.google.android.gms.internal.measurement;

import app.core.Delegate;

public interface Schema {
    void writeTo(Object message, Delegate writer);
}
