// Stands in for a play-services-tasks completion-listener holder (not served): the listener, guarded by lock,
// that CaseRunnable case 27 tells once the task is done; a cleared holder has no callback.
package rpc;

public class CallbackHolder {
    public final Object lock = new Object();
    public Callback callback;

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onComplete();
    }
}
