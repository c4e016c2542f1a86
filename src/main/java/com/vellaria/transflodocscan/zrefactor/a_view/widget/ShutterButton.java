/*
 * Adds nothing to AppCompatImageButton: both constructors just pass their arguments on, so the
 * shutter can be built in code or from a layout.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The camera's shutter button.
 */
public class ShutterButton extends AppCompatImageButton {

    public ShutterButton(Context context) {
        super(context);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
