// Stands in for viewpager2's FragmentStateAdapter as the shrunk build named it (androidx.viewpager2.adapter.e_2):
// s is its grace-period flag and d its package-level gcFragments(); CaseRunnable case 11 is its grace-period-end runnable.
package androidx.viewpager2.adapter;

import androidx.fragment.app.FragmentActivity;

public abstract class e_2 extends FragmentStateAdapter {
    public boolean s;

    public e_2(FragmentActivity activity) {
        super(activity);
    }

    /** Hands the grace-period flag to the adapter and removes the fragments no longer shown. */
    public void d() {
        mIsInGracePeriod = s;
        gcFragments();
    }
}
