/*
 * A text view that, in every constructor, swaps its typeface for the icon font bundled at
 * fonts/fa_solid.otf, so its text draws as glyphs from that font.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        super(context);
        createView(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * Runs after the superclass constructor has applied XML attributes and style, so this font
     * overrides any typeface set there.
     */
    private void createView(Context context){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fa_solid.otf");
        setTypeface(typeface);
    }
}
