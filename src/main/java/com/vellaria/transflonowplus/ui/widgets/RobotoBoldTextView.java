/*
 * A text view that, in every constructor, replaces its typeface with the font asset
 * fonts/Roboto-Bold.ttf.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoBoldTextView extends AppCompatTextView {

    public RobotoBoldTextView(Context context) {
        super(context);
        createView(context);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);

    }

    public RobotoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * Called after the superclass constructor has applied XML attributes and style, so this asset
     * wins over any typeface given there; the asset is read again for each instance.
     */
    private void createView(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        setTypeface(typeface);
    }

}
