/*
 * Drives swipe-to-dismiss for one view by answering the drag callbacks of a SwipeDismissBehavior.
 * Only one pointer drags at a time, and only if the behavior allows the view. While dragging, the
 * view moves sideways at most one width from its start, in the allowed direction, and fades with
 * distance. On release it either slides back or slides off and dismisses. If a listener is set,
 * its timeout is paused while the view moves and restored when idle.
 */
package ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.n0_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import drag.PairCodec;

import timeout.TimeoutController;
import timeout.TimeoutRecord;

import viewsupport.LayoutDirectionHelper;
import viewsupport.ViewAnimationHelper;
import viewsupport.ViewStore;

public final class SwipeDismissDragCallback extends PairCodec {
    public final SwipeDismissBehavior behavior;
    /**
     * The view's left edge when the current drag was captured. Every clamp, fade and release
     * decision is measured from this value.
     */
    public int initialLeft;
    /**
     * The pointer that owns the current drag, or -1 when no drag is active. It is set on capture
     * and cleared on release.
     */
    public int activePointerId;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointerId = -1;
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        // While one pointer is dragging, another pointer cannot take the view; the same pointer
        // may capture it again.
        return (activePointerId == -1 || activePointerId == pointerId) && behavior.canSwipeDismissView(view);
    }

    @Override
    public void onViewCaptured(View view, int pointerId) {
        activePointerId = pointerId;
        initialLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            behavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left) {
        // Reading the map makes sure ViewStore is initialized
        WeakHashMap views = ViewStore.viewMap;
        // Directions are relative to the layout. In a right-to-left layout the start is on the
        // right, so START_TO_END allows movement to the left.
        final boolean isRtl = LayoutDirectionHelper.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
        int min, max;
        if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = initialLeft - child.getWidth();
                max = initialLeft;
            } else {
                min = initialLeft;
                max = initialLeft + child.getWidth();
            }
        } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (isRtl) {
                min = initialLeft;
                max = initialLeft + child.getWidth();
            } else {
                min = initialLeft - child.getWidth();
                max = initialLeft;
            }
        } else {
            min = initialLeft - child.getWidth();
            max = initialLeft + child.getWidth();
        }
        // Example: initialLeft 100, width 300, left-to-right layout and START_TO_END give a range
        // of 100 to 400. A drag to 50 becomes 100, and a drag to 500 becomes 400.
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public int clampViewPositionVertical(View child, int top) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override
    public void onViewPositionChanged(View child, int left, int top) {
        final float startAlphaSwipeDistance = child.getWidth() * behavior.alphaStartSwipeDistance;
        final float endAlphaSwipeDistance = child.getWidth() * behavior.alphaEndSwipeDistance;
        // Example: width 200, start 0.5 and end 1.0 give distances of 100 and 200. At distance
        // 150, alpha is 1 - 50 / 100 = 0.5.
        final float distance = Math.abs(left - initialLeft);

        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0);
        } else {
            // Clamp the value between 0 and 1
            final float fraction = Math.min(
                    Math.max(0f, 1f - (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance)),
                    1f );
            child.setAlpha(fraction);
        }
    }

    @Override
    public void onViewReleased(View child, float xVelocity, float yVelocity) {
        // Clearing the pointer here lets the next tryCaptureView accept any pointer.
        activePointerId = -1;

        final int childWidth = child.getWidth();

        int targetLeft;
        boolean dismiss = false;

        // A fling is judged by its direction alone, not by how far the view moved.
        // SWIPE_DIRECTION_ANY dismisses on any nonzero velocity; any other unmatched direction
        // value leaves dismiss false.
        if (xVelocity != 0) {
            WeakHashMap views = ViewStore.viewMap;
            final boolean isRtl = LayoutDirectionHelper.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
            if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                dismiss = true;
            } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                dismiss = isRtl ? xVelocity < 0 : xVelocity > 0;
            } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                dismiss = isRtl ? xVelocity > 0 : xVelocity < 0;
            }
        } else {
            // Without velocity, the view is dismissed once it has moved at least
            // dragDismissThreshold of its width in either direction. For width 300 and threshold
            // 0.5, that is 150 pixels.
            final int currentLeft = child.getLeft();
            final int distance = currentLeft - initialLeft;
            final int thresholdDistance =
                    Math.round(child.getWidth() * behavior.dragDismissThreshold);
            dismiss = Math.abs(distance) >= thresholdDistance;
        }

        if (dismiss) {
            // The view exits to the right only when velocity is not negative and the view sits at
            // or right of its start. Otherwise it exits to the left, one full width away.
            final boolean animateRight = !(xVelocity < 0) && child.getLeft() >= initialLeft;
            targetLeft = animateRight ? initialLeft + childWidth : initialLeft - childWidth;
        } else {
            targetLeft = initialLeft;
        }

        // A true result means the slide is still running, so the posted runnable, built from the
        // behavior, the view and the dismiss flag, handles the rest on later frames. A false
        // result notifies the listener at once, and only when the view is being dismissed.
        if (behavior.viewDragHelper.smoothSlideTo(targetLeft, child.getTop())) {
            n0_2 dismissRunnable = new n0_2(behavior, child, dismiss);
            WeakHashMap views = ViewStore.viewMap;
            ViewAnimationHelper.postOnAnimation(child, dismissRunnable);
        } else if (dismiss && behavior.listener != null) {
            behavior.listener.onDismiss(child);
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Without a listener, nothing is paused or restored. Otherwise the listener's target is
        // cast to TimeoutRecord, and that cast throws if the target is some other type.
        if (behavior.listener != null) {
            switch (state) {
                case 2: // settling
                case 1: // dragging
                    // Dragging and settling both pause the record's timeout, so it cannot run out
                    // while the view is moving.
                    TimeoutController.getInstance().pauseTimeout(((TimeoutRecord) behavior.listener.target).record);
                    break;
                case 0: // idle
                    TimeoutController.getInstance().restoreTimeout(((TimeoutRecord) behavior.listener.target).record);
                    break;
            }
        }
    }
}
