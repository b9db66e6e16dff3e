/*
 * Lays out every adapter item in one row that the finger scrolls sideways. Children are built from
 * the adapter on the first measure or layout after a reset, then measured, then placed left to
 * right, shifted left by mOffset. A scroll from the gesture detector only changes mOffset and asks
 * for a new layout, so scrolling re-places the same children. Any adapter change goes through the
 * data observer to reset, which drops every child so the next pass rebuilds them. A confirmed tap
 * is matched to a child by its bounds and passed on as an item click.
 */
package com.valmevia.pzb.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向的列表: the adapter's rows side by side, scrolled with the finger; a tap on a row
 * goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Pixels the row is shifted left, kept between 0 and mMaxOffset; onLayout reads it to place
     * the first child.
     */
    private int mOffset = 0;
    /**
     * Total item width minus the inner width, never below 0; set in onLayout and used by onScroll
     * as the upper bound.
     */
    private int mMaxOffset = 0;
    private GestureDetector mGesture;

    /**
     * Both callbacks drop all children, so every item is rebuilt from the adapter on the next
     * layout pass.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a drag to the left is
                // positive and moves the row left; e.g. offset 50, a 30 px drag left and a max of
                // 60 give min(60, 80) = 60.
                mOffset = Math.max(0, Math.min(mMaxOffset, mOffset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child bounds already include the scroll shift, so the tap's coordinates in
                    // this view compare with them directly.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // The child index is the adapter position because addItemViews adds one
                        // child per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its changes from resetting this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts scrolled fully to the left.
        mOffset = 0;
        reset();
    }

    private void reset() {
        // Removing children in layout avoids a layout request for each one; the requestLayout that
        // follows asks for the single pass that rebuilds them.
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 每一项的视图, made once after each change of the data
     */
    private void addItemViews() {
        // Children are built only once between resets, so a view that already has children keeps
        // them.
        if (mAdapter == null || getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convert view is passed, so each call builds a fresh item view.
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without params size to their content across and fill the height.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Added without a layout request because this runs inside measure or layout.
            addViewInLayout(child, -1, params, true);
        }
    }

    private void measureItem(View child, int height, int heightMode) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // A width that is zero or negative (WRAP_CONTENT or MATCH_PARENT) leaves the item
        // unbounded, so it takes its natural width; the row has no width limit.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        // The height is chosen in this order: a fixed pixel height, then unbounded if the parent
        // is unbounded, then an exact fill for MATCH_PARENT under an exact height, and otherwise
        // at most the given height.
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default View measure takes both sizes from the specs; the height is replaced below
        // unless it is exact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        addItemViews();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, heightSize, heightMode);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Example: items 80 and 120 px tall with 8 px of padding at the top and bottom give
            // 136, which is cut to 100 under AT_MOST 100.
            int height = maxHeight + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        addItemViews();
        // The inner height without padding, passed as exact so MATCH_PARENT items fill it.
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that ask for layout, or were never measured, are measured here.
            if (child.isLayoutRequested() || child.getMeasuredHeight() == 0) {
                measureItem(child, height, MeasureSpec.EXACTLY);
            }
            totalWidth += child.getMeasuredWidth();
        }
        // Example: three 200 px items in a 400 px view without padding give 600 - 400 = 200; a row
        // narrower than the view gives 0, so it cannot scroll.
        mMaxOffset = Math.max(0, totalWidth - (right - left - getPaddingLeft() - getPaddingRight()));
        // Clamped again because the data or the view size may have shrunk since the last scroll.
        mOffset = Math.min(mOffset, mMaxOffset);
        int childLeft = getPaddingLeft() - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and the detector then sees every event too, so a drag that
        // starts on a clickable item still scrolls; the event counts as handled if either one
        // handles it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }
}
