// Stands in for work-runtime's Logger as the shrunk build named it (androidx.work.p_2), whose messages the build
// dropped: d() is the logger, a() and b() log a debug and an error line, a(Throwable) an error with its cause.
package androidx.work;

public final class p_2 {
    private static final String TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr");
    private static final p_2 INSTANCE = new p_2();

    public static p_2 d() {
        return INSTANCE;
    }

    public void a() {
        Logger.get().debug(TAG, "constraint tracking step");
    }

    public void b() {
        Logger.get().error(TAG, "No worker to delegate to.");
    }

    public void a(Throwable throwable) {
        Logger.get().debug(TAG, "Delegated worker threw exception in startWork.", throwable);
    }
}
