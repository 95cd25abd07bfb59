// Stands in for lifecycle's LiveData as the shrunk build named it (androidx.lifecycle.z_2): a is its data lock, f
// the value posted and not yet set, k_3 the "not set" marker, e setValue; CaseRunnable case 8 is its post-value runnable.
package androidx.lifecycle;

public class z_2 extends LiveData<Object> {
    public static final Object k_3 = new Object();
    public final Object a = new Object();
    public volatile Object f = k_3;

    public void e(Object value) {
        setValue(value);
    }
}
