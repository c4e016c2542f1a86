/*
 * A text view that draws its text in an icon font loaded from the app's assets, so glyph codes
 * placed in its text appear as icons.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconTextView extends AppCompatTextView{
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

    private void createView(Context context) {
        // Each constructor loads the font from assets again, with no cache shared between
        // instances.
        Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/FontAwesomeSolid.otf");
        this.setTypeface(iconTypeface);
    }
}
