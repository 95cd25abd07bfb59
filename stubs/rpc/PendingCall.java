// Stands in for play-services-tasks' TaskCompletionSource (not served) as the messaging Rpc holds one per call:
// the call ends once, with a result or an exception; CaseRunnable case 22 fails it on timeout.
package rpc;

public class PendingCall {
    private final Object lock = new Object();
    private boolean complete;

    /** Ends the call with the exception unless it has already ended; true when this call ended it. */
    public boolean fail(Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            return true;
        }
    }
}
