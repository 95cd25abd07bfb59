// Stands in for the package-level access that ViewPager gives its own end-of-scroll runnable
// (setScrollState and populate are package-private in androidx.viewpager.widget): androidx.activity's
// CaseRunnable case 10 is that runnable, written outside the package.
package androidx.viewpager.widget;

public final class ViewPagerAccess {

    private ViewPagerAccess() {
    }

    public static void setScrollState(ViewPager pager, int state) {
        pager.setScrollState(state);
    }

    public static void populate(ViewPager pager) {
        pager.populate();
    }
}
