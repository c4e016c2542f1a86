/*
 * A vertical LinearLayout that inflates a count badge and a label into itself, then shows or hides
 * itself from a stop count given by the caller. Every constructor runs init, so both child
 * references are set before any setter can run.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

/**
 * Convenience view for displaying the multiple stop information on a single load.
 */
public class MultiStopView extends LinearLayout {

    private TextView badge;
    private TextView label;

    public MultiStopView(Context context) {
        super(context);
        init(context);
    }

    public MultiStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiStopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MultiStopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * attachToRoot is true, so the inflated children become children of this layout and the
     * lookups on it can find them; the lookups must follow the inflate.
     */
    private void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.widget_multystop_icon, this, true);
        badge = findViewById(R.id.tv_mutlystop_counter);
        label = findViewById(R.id.text_multistop);
        setOrientation(VERTICAL);
    }

    public void setCount(boolean status) {
        setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * Only counts above two show anything: 3 makes the view visible with the badge reading "3",
     * while 2, 1, 0 or a negative count hide both the badge and the whole view.
     */
    public void setCount(int count) {
        if (count > 2) {
            setCount(true);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
            setCount(false);
        }
    }

    /**
     * Neither setCount touches the label, so callers set its text or style through this reference.
     */
    public TextView getLabelView(){
        return label;
    }

}
