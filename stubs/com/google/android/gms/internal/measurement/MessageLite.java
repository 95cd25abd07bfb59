// Stands in for play-services-measurement's shaded protobuf MessageLite (not served).
package com.google.android.gms.internal.measurement;

public interface MessageLite {
}
