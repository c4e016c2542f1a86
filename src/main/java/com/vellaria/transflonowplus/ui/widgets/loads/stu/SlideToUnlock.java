/*
 * Slider widget that reports an unlock when a seek bar thumb is dragged almost to the end and
 * released. init inflates the subclass-chosen layout, applies styled colors and drawables, and
 * installs two listeners: a touch listener that swallows gestures not begun on the thumb, and a
 * change listener that fades the label with progress and, on release, either animates back to the
 * start or calls notifyListener. Subclasses reshape the behavior by overriding the protected hooks
 * for layout, thumb, start progress, touch checks and release handling.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.stu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

public class SlideToUnlock extends RelativeLayout {
    /**
     * Callback fired once the thumb is released past the completion threshold.
     */
    public interface OnUnlockListener {
        public void onUnlock();
    }

    private float mPreviousAlpha = 1;
    private TextView mLabelView;
    private SeekBar mSeekBarView;
    protected OnUnlockListener mListener;
    /**
     * Intrinsic width of the current thumb drawable; used on touch-down to decide which touches
     * the seek bar may receive.
     */
    private int mThumbWidth;

    public SlideToUnlock(Context context) {
        super(context);
        init(context, null);
    }

    public SlideToUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SlideToUnlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        mListener = listener;
    }

    public void reset() {
        setProgress(0);
    }

    protected void setProgress(int progress) {
        if (mSeekBarView != null) {
            mSeekBarView.setProgress(progress);
        }
    }

    /**
     * Falls back to 100 before the seek bar exists.
     */
    protected int getMax(){
        if (mSeekBarView != null) {
            return mSeekBarView.getMax();
        }
        return 100;
    }

    /**
     * Runs from every constructor, so getLayoutResource and getThumbDrawable overrides are called
     * during construction. Styled attribute indices used: 1 for the label text color with white as
     * default, 3 for the track background, and 2 for the thumb in the base getThumbDrawable.
     */
    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated, so the view fields stay null; the null checks
        // in setProgress, getMax and setLabelAlpha cover that case.
        if (isInEditMode())
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayoutResource(), this, true);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.slide_to_unlock);
        int textColor = attributes.getColor(1, getResources().getColor(android.R.color.white));
        attributes.getString(0);

        mLabelView = (TextView) findViewById(R.id.slider_label);
        mLabelView.setTextColor(textColor);

        // The default slide label from resources is handed to the thumb factory; a null thumb
        // fails construction.
        Drawable thumb = getThumbDrawable(attributes, getResources().getString(R.string.slide_label_default));
        if (thumb == null) {
            throw new IllegalArgumentException("R.styleable.SlideToUnlockView_thumb can't be null");
        }
        mThumbWidth = thumb.getIntrinsicWidth();

        Drawable background = attributes.getDrawable(3);

        View switchBackground = findViewById(R.id.slider_bg);
        if (background != null) {
            switchBackground.setBackgroundDrawable(background);
        }

        mSeekBarView = (SeekBar) findViewById(R.id.slider_seekbar);
        mSeekBarView.setProgress(getInitialProgress(mSeekBarView));
        // setThumb recomputes the thumb offset from the new drawable, so the previous offset is
        // saved and put back.
        int thumbOffset = mSeekBarView.getThumbOffset();
        mSeekBarView.setThumb(thumb);
        mSeekBarView.setThumbOffset(thumbOffset);

        mSeekBarView.setOnTouchListener(new View.OnTouchListener() {
            private boolean isInvalidMove;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // isInvalidMove is recomputed on each ACTION_DOWN and kept for the rest of the
                // gesture; returning true consumes the event so the seek bar never sees it, which
                // blocks a drag that did not start on the thumb.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isInvalidMove = onMotionEventActionDown(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        return onMotionEventActionUp(isInvalidMove);
                    case MotionEvent.ACTION_MOVE:
                        return onMotionEventActionMove(isInvalidMove);
                    // Other actions, such as cancel, are left to the seek bar.
                    default:
                        return false;
                }
                return isInvalidMove;
            }
        });

        mSeekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onSeekBarStopTrackingTouch(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // NOOP
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onSeekBarProgressChanged(seekBar, progress, fromUser);
            }
        });
        mSeekBarView.setFocusable(false);
        mSeekBarView.setFocusableInTouchMode(false);
        switchBackground.setFocusable(false);
        switchBackground.setFocusableInTouchMode(false);
        mLabelView.setFocusable(false);
        mLabelView.setFocusableInTouchMode(false);
        setFocusable(false);
        setFocusableInTouchMode(false);

        attributes.recycle();
    }

    protected Drawable getThumbDrawable(TypedArray attributes, String sliderLabel) {
        return attributes.getDrawable(2);
    }

    protected int getThumbWidth() {
        return mThumbWidth;
    }

    protected void setLabelAlpha(float alpha) {
        if (mLabelView != null) {
            mLabelView.setAlpha(alpha);
        }
    }

    protected boolean onMotionEventActionDown(MotionEvent event) {
        // With progress at 0 the thumb sits at the left, so a press right of its width is
        // rejected. Example: thumb width 120 and touch at x 300 return true.
        return event.getX() > getThumbWidth();
    }

    protected boolean onMotionEventActionUp(boolean isInvalidMove) {
        return isInvalidMove;
    }

    protected boolean onMotionEventActionMove(boolean isInvalidMove) {
        return isInvalidMove;
    }

    protected void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label fades 0.02 per progress step: 0 gives 1, 25 gives 0.5, 50 gives 0.
        float alpha = 1 - (progress * 0.02f);
        setLabelAlpha(alpha);
    }

    protected void onSeekBarStopTrackingTouch(SeekBar seekBar) {
        // Integer progress is compared with 85.75, so 86 or more unlocks, while 85 or less
        // animates back to 0 over the system short animation time.
        if (seekBar.getProgress() < 85.75) {
            ObjectAnimator animation = ObjectAnimator.ofInt(seekBar, "progress", 0);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            animation.start();
        } else {
            notifyListener();
        }
    }

    /**
     * The base slider starts empty; the inverse variant overrides this to start full.
     */
    protected int getInitialProgress(SeekBar seekbar) {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) {
            return;
        }
    }

    /**
     * The cast truncates; for example 10 dp at density 2.5 gives 25 px.
     */
    public int fromDpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Quietly does nothing when no listener has been set.
     */
    protected void notifyListener() {
        if (mListener != null) {
            mListener.onUnlock();
        }
    }

    protected int getLayoutResource() {
        return R.layout.widget_slide_to_unlock;
    }

    public void setDescriptionLabel(CharSequence label) {
        mLabelView.setText(label);
    }

    public void setDescriptionLabel(int resId) {
        mLabelView.setText(resId);
    }

    /**
     * Calls getThumbDrawable with null attributes, so it works only with overrides that build the
     * thumb from the label. Half the thumb width of padding on each side lets the thumb's center
     * reach both ends of the track.
     */
    public void setSliderLabel(String sliderLabel) {
        Drawable thumb = getThumbDrawable(null, sliderLabel);
        if (thumb == null) {
            throw new IllegalArgumentException("R.styleable.SlideToUnlockView_thumb can't be null");
        }
        mThumbWidth = thumb.getIntrinsicWidth();
        mSeekBarView.setProgress(getInitialProgress(mSeekBarView));
        mSeekBarView.setThumb(thumb);
        mSeekBarView.setPadding(mThumbWidth/2, 0, mThumbWidth/2, 0);
        invalidate();
    }
}
