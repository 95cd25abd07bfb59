// Stands in for the thread checks of play-services-measurement's components (not served): each one is used on
// the thread that made it, and only once it is initialized.
package analytics;

public abstract class Worker {
    private final Thread thread = Thread.currentThread();
    public boolean initialized = true;

    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
