/*
 * Turns a TextView layout into images for a button background. getThumbBackground inflates a
 * normal layout and a pressed layout, sets the same text on both, draws each one off-screen into a
 * bitmap through printThumbBitmap, and combines them into a StateListDrawable that shows the
 * pressed image while the view is pressed.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DrawableUtils {

    public static Drawable getThumbBackground(final Context context, final int layoutId,
                                              final int pressedLayoutId, final String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        Drawable normalDrawable = printThumbBitmap(inflater, layoutId, resources, text);
        Drawable pressedDrawable = printThumbBitmap(inflater, pressedLayoutId, resources, text);
        // Creates the drawable selector
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // The state list uses the first matching entry, and WILD_CARD matches every state. It must
        // come after the pressed entry, or the pressed image would never show.
        stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
        return stateListDrawable;
    }

    @SuppressWarnings("deprecation")
    private static Drawable printThumbBitmap(LayoutInflater inflater, int layoutId, Resources res, String text) {
        // The layout's root view must be a TextView, or the cast fails. With no parent, the root's
        // layout params from the XML are not applied.
        TextView tv = (TextView) inflater.inflate(layoutId, null);
        if (!StringUtils.isEmpty(text)) {
            tv.setText(text);
        }
        // Width is left free to fit the text, and height is fixed at 75 dp. For example, at
        // density 2.0 the height is 150 px.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(fromDpToPx(75, tv.getContext().getResources()),
                        View.MeasureSpec.EXACTLY));
        // Without this layout pass, getWidth and getHeight stay 0 and createBitmap throws.
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        Bitmap b = Bitmap.createBitmap(tv.getWidth(), tv.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(-tv.getScrollX(), -tv.getScrollY());
        tv.draw(c);
        return new BitmapDrawable(res, b);
    }

    private static int fromDpToPx(int dp, Resources r) {
        // The cast truncates; for example, 75 dp at density 1.5 is 112.5, which becomes 112 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics());
    }
}
