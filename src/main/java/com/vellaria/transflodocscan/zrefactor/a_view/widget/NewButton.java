package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A tool button of the adjustment screen. It can be disabled (dimmed) and shown as the selected
 * choice of a group (its background's selected state).
 */
public class NewButton extends AppCompatButton {

    private static final float DISABLED_ALPHA = 0.4f;

    public NewButton(Context context) {
        super(context);
    }

    public NewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setEnabled(true);
        setAlpha(1f);
    }

    public void disable() {
        setEnabled(false);
        setAlpha(DISABLED_ALPHA);
    }

    public void setButtonPressed() {
        setSelected(true);
    }

    public void setButtonUnpressed() {
        setSelected(false);
    }
}
