// Stands in for a play-services-measurement interface (not served): logger() is the logger holder.
package com.google.android.gms.measurement.internal;

public interface MeasurementContext {
    MeasurementLogger logger();
}
