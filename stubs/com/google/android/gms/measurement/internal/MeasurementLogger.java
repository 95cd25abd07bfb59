// Stands in for play-services-measurement's logger holder (not served): one logger per level
// (s, t and u errors and v, w and x warnings, which app.core.Delegate's logWithArgs picks by its two flags;
// info, debug, verbose).
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class MeasurementLogger {
    public final LevelLogger s = new LevelLogger(Log.ERROR);
    public final LevelLogger t = new LevelLogger(Log.ERROR);
    public final LevelLogger u = new LevelLogger(Log.ERROR);
    public final LevelLogger v = new LevelLogger(Log.WARN);
    public final LevelLogger w = new LevelLogger(Log.WARN);
    public final LevelLogger x = new LevelLogger(Log.WARN);
    public final LevelLogger info = new LevelLogger(Log.INFO);
    public final LevelLogger debug = new LevelLogger(Log.DEBUG);
    public final LevelLogger verbose = new LevelLogger(Log.VERBOSE);
}
