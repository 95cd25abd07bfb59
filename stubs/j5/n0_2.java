// Stands in for play-services-measurement's level logger (not served): logs a message with up to
// three arguments to logcat at one level.
package j5;

import android.util.Log;

public class n0_2 {
    private static final String TAG = "FA";
    private final int priority;

    public n0_2(int priority) {
        this.priority = priority;
    }

    public void c(String message) {
        Log.println(priority, TAG, message);
    }

    public void a(Object arg, String message) {
        Log.println(priority, TAG, message + ": " + arg);
    }

    public void b(Object arg1, String message, Object arg2) {
        Log.println(priority, TAG, message + ": " + arg1 + ", " + arg2);
    }

    public void d(String message, Object arg1, Object arg2, Object arg3) {
        Log.println(priority, TAG, message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
