// Stands in for play-services-stats' com.google.android.gms.stats.WakeLock (not served): a counted wake lock
// with a tag; CaseRunnable case 26 force-releases it when its timeout passes.
package wakelock;

public class TimedWakeLock {
    public final Object syncLock = new Object();
    public final String tag;
    /**
     * Set directly; this stub lacks the real WakeLock's acquire method.
     */
    public int heldCount;

    public TimedWakeLock(String tag) {
        this.tag = tag;
    }

    public boolean isHeld() {
        synchronized (syncLock) {
            return heldCount > 0;
        }
    }

    /** Releases one acquisition. */
    public void releaseOnce() {
        synchronized (syncLock) {
            if (heldCount > 0) {
                heldCount--;
            }
        }
    }

    /** Releases what is still counted. */
    public void releaseAll() {
        synchronized (syncLock) {
            heldCount = 0;
        }
    }
}
