// Stand-in for the DiscreteScrollView library (not served): a horizontal RecyclerView that snaps one item to its
// centre (with room at both ends, so that every item can come there), scales its items through the item transformer
// and tells its listeners which item is the current one (the one nearest the centre) whenever that changes.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling;
    private int slideOnFlingThreshold = 2100;
    private int itemTransitionTimeMillis = 150;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        // side room before the first item and after the last, so that each item can come to the centre
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int itemWidth = view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getMeasuredWidth();
                int room = Math.max(0, (getLayoutManager().getWidth() - itemWidth) / 2);
                int position = getChildAdapterPosition(view);
                outRect.set(position == 0 ? room : 0, 0, position == state.getItemCount() - 1 ? room : 0, 0);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) notifyIfCurrentItemChanged();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewHolder> void addOnItemChangedListener(OnItemChangedListener<T> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    /** With it, a fling moves by several items when faster than the threshold; without it, by one. */
    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    /**
     * The attached PagerSnapHelper takes each fling and snaps to the item next to the current one,
     * so in this stub a fling moves one item even with slideOnFling set, unlike the library, where
     * a fast enough fling slides past several items.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (!slideOnFling || Math.abs(velocityX) < slideOnFlingThreshold) {
            velocityX = Integer.signum(velocityX) * Math.min(Math.abs(velocityX), slideOnFlingThreshold);
        }
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(this::notifyIfCurrentItemChanged);
    }

    /** Slides to the item, taking the item transition time for each item width passed. */
    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager manager = getLayoutManager();
        if (manager == null) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                int itemWidth = child == null || child.getWidth() == 0 ? Math.max(1, dx) : child.getWidth();
                return (int) Math.ceil(itemTransitionTimeMillis * (double) Math.abs(dx) / itemWidth);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        manager.startSmoothScroll(scroller);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        invalidateItemDecorations();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyItemTransformation();
        notifyIfCurrentItemChanged();
    }

    /** The adapter position of the item nearest the centre, or NO_POSITION. */
    public int getCurrentItem() {
        // Worked out afresh from the children's places on each call, so it can change in the
        // middle of a scroll, unlike the library, whose getCurrentItem returns the position its
        // own layout manager keeps.
        View nearest = null;
        int center = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(childCenter(child) - center) < Math.abs(childCenter(nearest) - center)) {
                nearest = child;
            }
        }
        return nearest == null ? NO_POSITION : getChildAdapterPosition(nearest);
    }

    private static int childCenter(View child) {
        return (child.getLeft() + child.getRight()) / 2;
    }

    private void notifyIfCurrentItemChanged() {
        int position = getCurrentItem();
        if (position == NO_POSITION || position == currentPosition) return;
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Hands each item its distance from the centre in item widths, -1 (left) to 1 (right). */
    private void applyItemTransformation() {
        if (itemTransformer == null) return;
        int center = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            float position = Math.max(-1f, Math.min(1f, (childCenter(child) - center) / width));
            itemTransformer.transformItem(child, position);
        }
    }
}
