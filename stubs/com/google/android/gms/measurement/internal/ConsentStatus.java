// Stands in for play-services-measurement's consent status enum (not served).
package com.google.android.gms.measurement.internal;

public enum ConsentStatus {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
