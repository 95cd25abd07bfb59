// Stands in for viewpager2's ViewPager2.PageAwareAccessibilityProvider (package-private in the served
// viewpager2): the pager whose pages it moves.
package androidx.viewpager2.widget;

public class PageAwareAccessibilityProvider {
    public final ViewPager2 pager;

    public PageAwareAccessibilityProvider(ViewPager2 pager) {
        this.pager = pager;
    }
}
