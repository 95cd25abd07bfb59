// Stands in for an R8 enum switch map of play-services-measurement (not served): the case number of
// each log level, in ordinal order.
package com.google.android.gms.measurement.internal;

public final class LogLevelSwitchMap {
    public static final int[] cases = {1, 2, 3, 4};

    private LogLevelSwitchMap() {
    }
}
