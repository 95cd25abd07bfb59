// Stands in for play-services-measurement's main measurement object (not served): here it only holds
// the loggers.
package com.google.android.gms.measurement.internal;

public class MeasurementCore implements MeasurementContext {
    private final MeasurementLogger loggers = new MeasurementLogger();

    @Override
    public MeasurementLogger logger() {
        return loggers;
    }
}
