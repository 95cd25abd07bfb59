// Stands in for androidx.activity's ComponentActivity as the shrunk build named it (androidx.activity.l_2): u is the
// accessor its back-press fallback (CaseRunnable case 0) uses for the platform's own Back, which with nothing else to
// handle it finishes the activity.
package androidx.activity;

public class l_2 extends ComponentActivity {

    public static void u(l_2 activity) {
        activity.finishAfterTransition();
    }
}
