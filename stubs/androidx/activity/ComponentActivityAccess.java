// Stands in for the access that ComponentActivity's own back-press fallback has to the platform's Back
// (ComponentActivity.super.onBackPressed(), which no code outside the activity can call): CaseRunnable case 0 is that
// fallback, written outside the class. With nothing else to handle it, the platform's Back finishes the activity.
package androidx.activity;

public final class ComponentActivityAccess {

    private ComponentActivityAccess() {
    }

    /**
     * This does only the finish. The platform's Back first lets an expanded action view collapse
     * and the fragment back stack pop, which this skips.
     */
    public static void superOnBackPressed(ComponentActivity activity) {
        activity.finishAfterTransition();
    }
}
