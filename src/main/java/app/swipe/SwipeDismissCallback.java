/*
 * Drives swipe-to-dismiss dragging for a SwipeDismissBehavior through ViewDragHelper callbacks and
 * reads the behavior's settings through SwipeDismissBehaviorAccess. A drag begins in
 * tryCaptureView and onViewCaptured, which record the pointer and the starting left edge. While
 * the view moves, its horizontal position is clamped to one view width in the allowed directions,
 * its vertical position is pinned, and its alpha fades with distance. On release, velocity or drag
 * distance decides dismissal; the helper then settles the view one width away or back to its
 * start, and a SettleRunnable continues the animation.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SettleRunnable;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import com.google.android.material.behavior.SwipeDismissBehaviorAccess;

import androidx.customview.widget.ViewDragHelper;

public final class SwipeDismissCallback extends ViewDragHelper.Callback {

    public final SwipeDismissBehavior behavior;

    /**
     * -1 means no pointer holds the view; it is reset to -1 on release.
     */
    public int activePointerId;

    /**
     * The left edge when the drag began; every distance, fade and clamp is measured from it.
     */
    public int initialLeft;

    public SwipeDismissCallback(final SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(final View view, int activePointerId) {
        // A second pointer cannot take over while one is active, and the behavior can still refuse
        // views it cannot dismiss.
        return (this.activePointerId == -1 || this.activePointerId == activePointerId) && this.behavior.canSwipeDismissView(view);
    }

    @Override
    public final void onViewCaptured(final View view, final int activePointerId) {
        this.activePointerId = activePointerId;
        this.initialLeft = view.getLeft();
        final ViewParent parent = view.getParent();
        if (parent != null) {
            // Stops ancestor views from intercepting the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(final int state) {
        this.behavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(final View view, final int left, final int top, final int dx, final int dy) {
        // Alpha is 1 up to initialLeft + width*alphaStartSwipeDistance and 0 from initialLeft +
        // width*alphaEndSwipeDistance, linear between. Example: initialLeft 0, width 200, start 0.5,
        // end 1.0 gives 100 and 200, so left 150 gives alpha 0.5.
        final float startLeft = this.initialLeft;
        final float startOffset = view.getWidth() * SwipeDismissBehaviorAccess.alphaStartSwipeDistance(this.behavior);
        final SwipeDismissBehavior behavior = this.behavior;
        final float alphaStartLeft = startLeft + startOffset;
        final float alphaEndLeft = this.initialLeft + view.getWidth() * SwipeDismissBehaviorAccess.alphaEndSwipeDistance(behavior);
        if (left <= alphaStartLeft) {
            view.setAlpha(1.0f);
        } else if (left >= alphaEndLeft) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - (left - alphaStartLeft) / (alphaEndLeft - alphaStartLeft)), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(final View view, final float xVelocity, final float yVelocity) {
        // Cleared first so the next touch can capture the view again.
        this.activePointerId = -1;
        final int width = view.getWidth();
        boolean dismiss;
        if (xVelocity != 0.0f) {
            final int layoutDirection = ViewCompat.getLayoutDirection(view);
            final boolean isRtl = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL;
            final int swipeDirection = SwipeDismissBehaviorAccess.swipeDirection(this.behavior);
            // Under SWIPE_DIRECTION_ANY a fling either way dismisses; the directional modes flip
            // sign in right-to-left layouts, so start-to-end needs positive velocity in LTR and
            // negative velocity in RTL.
            if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                dismiss = true;
            } else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                if (isRtl) {
                    dismiss = (xVelocity < 0.0f);
                } else {
                    dismiss = (xVelocity > 0.0f);
                }
            } else if (swipeDirection != SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                // Any other direction value never dismisses by fling.
                dismiss = false;
            } else if (isRtl) {
                dismiss = (xVelocity > 0.0f);
            } else {
                dismiss = (xVelocity < 0.0f);
            }
        } else {
            // With no velocity, dismiss only once the drag distance reaches width*dragDismissThreshold
            // rounded. Example: width 200, threshold 0.4 needs 80 px either way.
            final int offset = view.getLeft() - this.initialLeft;
            final int round = Math.round(view.getWidth() * SwipeDismissBehaviorAccess.dragDismissThreshold(this.behavior));
            dismiss = false;
            if (Math.abs(offset) >= round) {
                dismiss = true;
            }
        }
        int targetLeft, initialLeft;
        // The off-screen target follows the current position, not the velocity: a view left of its
        // start goes one width left, otherwise one width right. Example: initialLeft 0, width 200
        // and left 30 give a target of 200.
        if (dismiss) {
            targetLeft = view.getLeft();
            initialLeft = this.initialLeft;
            if (targetLeft < initialLeft) {
                targetLeft = initialLeft - width;
            } else {
                targetLeft = initialLeft + width;
            }
        }
        else {
            targetLeft = this.initialLeft;
        }

        // settleCapturedViewAt returns true while motion remains; only then is a SettleRunnable
        // posted for the next animation frame, carrying whether the view is being dismissed.
        if (SwipeDismissBehaviorAccess.viewDragHelper(this.behavior).settleCapturedViewAt(targetLeft, view.getTop())) {
            final SettleRunnable settleRunnable = new SettleRunnable(this.behavior, view, dismiss);
            ViewCompat.postOnAnimation(view, settleRunnable);
        }
    }

    @Override
    public final int clampViewPositionHorizontal(final View view, final int left, final int dx) {
        final int layoutDirection = ViewCompat.getLayoutDirection(view);
        final int swipeDirection = SwipeDismissBehaviorAccess.swipeDirection(this.behavior);
        int min;
        int max;
        // The allowed range is one width on the permitted side of initialLeft, mirrored for RTL.
        // Example: initialLeft 0, width 200 and start-to-end in LTR give 0 to 200, so a drag to
        // -30 is held at 0.
        if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                min = this.initialLeft - view.getWidth();
                max = this.initialLeft;
            } else {
                min = this.initialLeft;
                max = view.getWidth() + min;
            }
        } else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (layoutDirection != ViewCompat.LAYOUT_DIRECTION_RTL) {
                min = this.initialLeft - view.getWidth();
                max = this.initialLeft;
            } else {
                min = this.initialLeft;
                max = view.getWidth() + min;
            }
        } else {
            // Any other direction allows one width either way, which is -200 to 200 in the example
            // above.
            min = this.initialLeft - view.getWidth();
            max = this.initialLeft + view.getWidth();
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(final View view, final int top, final int dy) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(final View view) {
        // A nonzero range lets ViewDragHelper treat horizontal movement as a drag; a zero-width
        // view gets none.
        return view.getWidth();
    }
}
