// Stands in for viewpager2's ViewPager2.PageAwareAccessibilityProvider (package-private in the served
// viewpager2): the pager whose pages it moves.
package y1;

import androidx.viewpager2.widget.ViewPager2;

public class k_2 {
    public final ViewPager2 r;

    public k_2(ViewPager2 pager) {
        this.r = pager;
    }
}
