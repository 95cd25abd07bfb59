// Stands in for play-services-measurement's level logger (not served): logs a message with up to
// three arguments to logcat at one level.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class LevelLogger {
    private static final String TAG = "FA";
    private final int priority;

    public LevelLogger(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, TAG, message);
    }

    public void logValue(Object arg, String message) {
        Log.println(priority, TAG, message + ": " + arg);
    }

    public void logValues(Object arg1, String message, Object arg2) {
        Log.println(priority, TAG, message + ": " + arg1 + ", " + arg2);
    }

    public void logValues(String message, Object arg1, Object arg2, Object arg3) {
        Log.println(priority, TAG, message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
