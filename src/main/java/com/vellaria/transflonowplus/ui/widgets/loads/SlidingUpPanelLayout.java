/*
 * Measuring sets mSlideRange from the panel's height. Layout then places the panel at
 * topForOffset(mSlideOffset), while the content stays at the top padding. Touch goes to a
 * ViewDragHelper only for gestures that begin on the panel's strip. The helper's callback clamps
 * each move, turns the new top into mSlideOffset and reports the slide. On release it picks a
 * resting offset and starts a settle, which computeScroll drives frame by frame. When the helper
 * goes idle, the offset is mapped to mState and announced. mFirstLayout, set again on each attach,
 * makes the next layout rebuild the offset from mState and announce it.
 */
package com.vellaria.transflonowplus.ui.widgets.loads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.vellaria.transflonowplus.R;

/**
 * Two children: the main content, which fills the layout, and a panel over its bottom. Collapsed,
 * only the panel's top {@code panelHeight} shows; dragged up by that strip it opens to its own
 * height (expanded), and it can rest at {@code anchorPoint} (a fraction of the way up) in between.
 * The listener hears the slide and each resting state.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * onPanelSlide fires on every position change, during both dragging and settling. The three
     * resting callbacks fire once the helper goes idle, and again on the first layout after each
     * attach.
     */
    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 when collapsed, 1 when expanded
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    /**
     * Changes only when a drag or settle ends; until then a fresh layout starts COLLAPSED.
     */
    private enum State { COLLAPSED, ANCHORED, EXPANDED }

    /**
     * The strip height used when the layout gives no panelHeight. At density 2 it becomes (int)(68
     * * 2 + 0.5) = 136 px.
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    /**
     * Converted to px per second with the density, so at density 2 a fling must reach 800 px/s.
     */
    private static final int MIN_FLING_VELOCITY_DP = 400;

    /**
     * The same height is both the part shown when collapsed and the only region that starts a
     * drag.
     */
    private final int mPanelHeight;
    /**
     * Kept within [0, 1]. The default of 1 puts the anchor on the expanded position, so no
     * separate middle stop exists.
     */
    private final float mAnchorPoint;
    private final ViewDragHelper mDragHelper;
    private PanelSlideListener mListener;
    private State mState = State.COLLAPSED;
    /**
     * Fraction of mSlideRange the panel sits above its collapsed top. It stays within [0, 1]
     * because every move is clamped.
     */
    private float mSlideOffset;
    /**
     * How far the panel can travel in px. It is 0 without a panel, or when the panel is no taller
     * than the strip.
     */
    private int mSlideRange;
    /**
     * True from attach until the first layout, which then derives the offset from mState instead
     * of keeping the dragged one.
     */
    private boolean mFirstLayout = true;
    /**
     * Decided on ACTION_DOWN and kept for the whole gesture, so a drag that leaves the strip still
     * moves the panel.
     */
    private boolean mGestureOnStrip;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
        mPanelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_panelHeight,
                (int) (DEFAULT_PANEL_HEIGHT_DP * density + 0.5f));
        // A value outside the range is pulled in: 1.5 becomes 1 and -0.2 becomes 0.
        mAnchorPoint = Math.max(0f, Math.min(1f,
                a.getFloat(R.styleable.SlidingUpPanelLayout_anchorPoint, 1f)));
        // The TypedArray must be recycled after reading; both values are already copied into
        // fields.
        a.recycle();
        // A sensitivity of 0.5 doubles ViewDragHelper's touch slop, so a drag starts only after a
        // longer move.
        mDragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY_DP * density);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mListener = listener;
    }

    /**
     * The second child is the panel. Any children after it are laid out like the content, at the
     * top padding.
     */
    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * For example, height 1000, bottom padding 0 and a 136 px strip give a collapsed top of 864.
     */
    private int getCollapsedTop() {
        return getMeasuredHeight() - getPaddingBottom() - mPanelHeight;
    }

    /**
     * With a range of 400 and an offset of 0.5, this gives 864 - 200 = 664. The cast truncates the
     * result.
     */
    private int topForOffset(float offset) {
        return (int) (getCollapsedTop() - offset * mSlideRange);
    }

    /**
     * The inverse of topForOffset; a top of 664 gives back 0.5. A zero range returns 0 rather than
     * dividing by zero.
     */
    private float offsetForTop(int top) {
        return mSlideRange == 0 ? 0f : (float) (getCollapsedTop() - top) / mSlideRange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered sizes are taken whatever the spec mode, so wrap_content on this layout still
        // fills the space it is given.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            // The content always fills the inner height. A match_parent panel does too, which
            // makes its range the inner height minus the strip.
            if (i == 0 || lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                // A wrap_content panel may be as tall as its content, up to the inner height.
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else {
                // A fixed panel height is capped at the inner height, so the panel can never open
                // past the top padding.
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
        }
        View panel = getPanel();
        // For example, a 536 px panel with a 136 px strip gives a range of 400. A panel shorter
        // than its strip gives 0 and cannot be dragged.
        mSlideRange = panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - mPanelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Later layouts keep the current offset, so a relayout during or after a drag leaves the
        // panel where it is.
        if (mFirstLayout) {
            mSlideOffset = mState == State.EXPANDED ? 1f : mState == State.ANCHORED ? mAnchorPoint : 0f;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the panel moves with the offset; every other child sits at the top padding.
            int top = i == 1 ? topForOffset(mSlideOffset) : getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Announces the starting state once per attach, since no drag has ended yet to trigger
        // dispatchState.
        if (mFirstLayout && getPanel() != null) {
            dispatchState(getPanel());
        }
        mFirstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching makes the next layout reposition the panel from mState and announce that
        // state again.
        mFirstLayout = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        // A gesture drags the panel only when it starts on the strip.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mGestureOnStrip = isInDragStrip(panel, ev);
        }
        // Cancelling clears any tracking the helper started, so the events go to the touched child
        // untouched.
        if (!mGestureOnStrip) {
            mDragHelper.cancel();
            return false;
        }
        // The helper intercepts only once the move passes its slop, so taps on the strip still
        // reach the panel's views.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return super.onTouchEvent(ev);
        }
        // Refusing a down outside the strip means this view gets none of that gesture's later
        // events.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isInDragStrip(panel, ev)) {
            return false;
        }
        mDragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here, so the helper sees each move
        // and the release.
        return true;
    }

    /**
     * Only the panel's top strip drags it, so a list inside the panel keeps its own scrolling.
     */
    private boolean isInDragStrip(View panel, MotionEvent ev) {
        float y = ev.getY();
        // The strip is measured from the panel's current top, so it moves with the panel. With top
        // 664 and strip 136, y must lie in [664, 800).
        return y >= panel.getTop() && y < panel.getTop() + mPanelHeight
                && ev.getX() >= panel.getLeft() && ev.getX() < panel.getRight();
    }

    @Override
    public void computeScroll() {
        // Each call moves the settling panel one step. Reposting keeps frames coming until the
        // helper reports the settle done.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * With no listener set, the state still changes but nothing is called.
     */
    private void dispatchState(View panel) {
        if (mListener == null) {
            return;
        }
        switch (mState) {
            case EXPANDED:
                mListener.onPanelExpanded(panel);
                break;
            case ANCHORED:
                mListener.onPanelAnchored(panel);
                break;
            default:
                mListener.onPanelCollapsed(panel);
                break;
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the panel can be captured; the content never moves.
            return child == getPanel();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the top between the expanded and collapsed positions; with the example
            // numbers, 464 to 864.
            return Math.max(topForOffset(1f), Math.min(top, getCollapsedTop()));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Pins the panel to the left padding, so sideways motion never shifts it.
            return getPaddingLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // The helper starts a vertical drag only when this is above 0, so a zero range leaves
            // the panel fixed.
            return mSlideRange;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Keeps the offset in step with the view, so a relayout mid-drag puts the panel where
            // it already is.
            mSlideOffset = offsetForTop(top);
            if (mListener != null) {
                mListener.onPanelSlide(changedView, mSlideOffset);
            }
            invalidate();
        }

        /**
         * A fling goes on in its direction (up stops at the anchor first when below it); a slow
         * release rests at the nearest of collapsed, anchored and expanded.
         */
        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // The offset is read from the current top, not from mSlideOffset, so it matches the
            // position being released.
            float offset = offsetForTop(releasedChild.getTop());
            float target;
            // Negative y velocity means upward. With anchor 0.5, an upward fling from 0.3 goes to
            // 0.5, and one from 0.5 or higher goes to 1.
            if (yvel < 0) {
                target = offset < mAnchorPoint ? mAnchorPoint : 1f;
            } else if (yvel > 0) {
                // With anchor 0.5, a downward fling from 0.7 stops at 0.5, and one from 0.5 or
                // lower goes to 0.
                target = offset > mAnchorPoint ? mAnchorPoint : 0f;
            } else {
                // With anchor 0.5, a slow release at 0.6 rests at 0.5, and one at 0.8 goes to 1
                // (0.2 away versus 0.3).
                target = nearest(offset, 0f, mAnchorPoint, 1f);
            }
            // This only starts the settle; computeScroll moves the panel on the following frames.
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(target));
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only the end of a drag or settle decides the state; the dragging and settling states
            // are ignored.
            if (state != ViewDragHelper.STATE_IDLE || getPanel() == null) {
                return;
            }
            // The settle targets give offsets of exactly 1 or 0, and any offset strictly between
            // them counts as anchored.
            if (mSlideOffset >= 1f) {
                mState = State.EXPANDED;
            } else if (mSlideOffset <= 0f) {
                mState = State.COLLAPSED;
            } else {
                mState = State.ANCHORED;
            }
            dispatchState(getPanel());
        }
    }

    /**
     * The strict comparison keeps the earlier candidate on a tie. With anchor 0.5 and value 0.25,
     * the result is 0, not 0.5.
     */
    private static float nearest(float value, float... candidates) {
        float best = candidates[0];
        for (float candidate : candidates) {
            if (Math.abs(candidate - value) < Math.abs(best - value)) {
                best = candidate;
            }
        }
        return best;
    }
}
