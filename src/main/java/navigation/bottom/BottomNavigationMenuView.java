/*
 * Arranges bottom navigation items in one row. onMeasure chooses between a shifting split and an
 * even split from the label visibility mode, and stores one width per child in itemWidths. It then
 * measures each visible child at exactly that width and takes their sum as its own width. onLayout
 * places the visible children edge to edge in index order, starting from the right edge in
 * right-to-left layouts. The four width bounds are read once from dimension resources in the
 * constructor.
 */
package navigation.bottom;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrevan.kiss.R;

import androidx.appcompat.view.menu.MenuBuilder;
import navbar.BaseMenuView;
import androidx.core.view.ViewCompat;

public final class BottomNavigationMenuView extends BaseMenuView {
    public final int maxItemWidth;
    public final int minItemWidth;
    public final int maxActiveItemWidth;
    public final int minActiveItemWidth;
    public final int[] itemWidths;
    public boolean itemHorizontalTranslationEnabled;

    public BottomNavigationMenuView(Context context) {
        super(context);
        // With wrap-content size and centered gravity, the row takes only its children's total
        // width and sits in the middle of a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        Resources res = this.getResources();
        this.maxItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        this.minItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        this.maxActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.minActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
        // There is one slot per child index, so at most five children can be measured.
        this.itemWidths = new int[5];
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = this.getMenu();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int visibleCount = menu.getVisibleItems().size();
        int totalCount = this.getChildCount();
        int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        int labelVisibilityMode = this.getLabelVisibilityMode();
        // A mode of -1 shifts only when more than three items are visible; any other mode shifts
        // only when it is 0.
        boolean shifting = labelVisibilityMode == -1?visibleCount > 3:labelVisibilityMode == 0;
        int totalWidth;
        if(shifting && this.itemHorizontalTranslationEnabled) {
            // While shifting, the selected position must be a valid child index, or activeChild is
            // null and the visibility checks below throw.
            View activeChild = this.getChildAt(this.getSelectedItemPosition());
            totalWidth = this.minActiveItemWidth;
            if(activeChild.getVisibility() != View.GONE) {
                activeChild.measure(MeasureSpec.makeMeasureSpec(this.maxActiveItemWidth, MeasureSpec.AT_MOST), heightSpec);
                totalWidth = Math.max(totalWidth, activeChild.getMeasuredWidth());
            }

            int inactiveCount = visibleCount - (activeChild.getVisibility() != View.GONE?1:0);
            // Example: width 400, four visible items, minItemWidth 80, and an active child
            // measured at 120 that both active bounds allow, gives sum = min(400 - 3 * 80, 120) =
            // 120.
            int sum = Math.min(width - this.minItemWidth * inactiveCount, Math.min(totalWidth, this.maxActiveItemWidth));
            int delta = width - sum;
            int divisor = inactiveCount != 0?inactiveCount:1;
            // Continuing the example, delta is 280, so each inactive item gets 280 / 3 = 93 if
            // maxItemWidth allows it, and 280 - 279 = 1 pixel remains.
            int smallAverage = Math.min(delta / divisor, this.maxItemWidth);
            delta -= inactiveCount * smallAverage;

            for(int i = 0; i < totalCount; ++i) {
                if(this.getChildAt(i).getVisibility() != View.GONE) {
                    if(i == this.getSelectedItemPosition()) {
                        this.itemWidths[i] = sum;
                    } else {
                        this.itemWidths[i] = smallAverage;
                    }

                    // Leftover pixels go one each to the visible children in index order, so a
                    // single leftover pixel widens only the first visible child.
                    if(delta > 0) {
                        ++itemWidths[i];
                        --delta;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        } else {
            // Example: width 400 with three items gives 133 each, plus 1 extra pixel for the
            // first. At width 600, a maxActiveItemWidth of 168 caps each item at 168 and leaves 96
            // extra pixels, of which the loop hands out only 3, one per child.
            int itemWidth = Math.min(width / (visibleCount != 0?visibleCount:1), this.maxActiveItemWidth);
            int extraPixels = width - visibleCount * itemWidth;

            for(totalWidth = 0; totalWidth < totalCount; ++totalWidth) {
                if(this.getChildAt(totalWidth).getVisibility() != View.GONE) {
                    this.itemWidths[totalWidth] = itemWidth;
                    if(extraPixels > 0) {
                        ++this.itemWidths[totalWidth];
                        --extraPixels;
                    }
                } else {
                    this.itemWidths[totalWidth] = 0;
                }
            }
        }

        int measuredTotal = 0;

        for(int i = 0; i < totalCount; ++i) {
            View child = this.getChildAt(i);
            if(child.getVisibility() != View.GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(this.itemWidths[i], MeasureSpec.EXACTLY), heightSpec);
                android.view.ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = child.getMeasuredWidth();
                measuredTotal += child.getMeasuredWidth();
            }
        }

        // The width is the sum of the children's exact widths and ignores the parent's width spec;
        // the height resolves the parent's height size against its spec.
        this.setMeasuredDimension(resolveSizeAndState(measuredTotal, MeasureSpec.makeMeasureSpec(measuredTotal, MeasureSpec.EXACTLY), 0), resolveSizeAndState(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec, 0));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        int width = r - l;
        int height = b - t;
        int used = 0;

        for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            if(child.getVisibility() != View.GONE) {
                if(ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    int right = width - used;
                    child.layout(right - child.getMeasuredWidth(), 0, right, height);
                } else {
                    child.layout(used, 0, child.getMeasuredWidth() + used, height);
                }

                used += child.getMeasuredWidth();
            }
        }

    }

    /**
     * This flag is read only in onMeasure, so a change takes effect at the next measure pass, and
     * it matters only when shifting.
     */
    public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
        this.itemHorizontalTranslationEnabled = itemHorizontalTranslationEnabled;
    }
}
