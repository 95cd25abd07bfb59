// Stands in for the package-level access that viewpager2's FragmentStateAdapter gives its own grace-period-end
// runnable (mIsInGracePeriod and gcFragments() are package-private): CaseRunnable case 11 is that runnable, written
// outside the package.
package androidx.viewpager2.adapter;

public final class FragmentStateAdapterAccess {

    private FragmentStateAdapterAccess() {
    }

    public static void setInGracePeriod(FragmentStateAdapter adapter, boolean inGracePeriod) {
        adapter.mIsInGracePeriod = inGracePeriod;
    }

    /** Removes the fragments no longer shown. */
    public static void gcFragments(FragmentStateAdapter adapter) {
        adapter.gcFragments();
    }
}
