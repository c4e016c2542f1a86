/*
 * Maps a touch point in the TextView's own coordinates to the character offset under it. y is
 * clamped into the content area and shifted by the scroll to find the line, then x is treated the
 * same way to find the offset within that line. Returns -1 while the view has no layout yet.
 */
package com.vellaria.transflonowplus.v2.utils;

import android.widget.TextView;

public class ClickedTextView {
    private final TextView textView;
    private final float x; private final float y;

    /**
     * @param textView TextView that have been clicked
     * @param x X based on textView
     * @param y Y based on textView
     */
    public ClickedTextView(final TextView textView, final float x, final float y) {
        this.textView = textView;
        this.x = x; this.y = y;
    }

    public int getOffsetForPosition() {
        if (textView.getLayout() == null) return -1;
        final int line = getLineAtCoordinate();
        return getOffsetAtCoordinate(line);
    }

    //region Private Methods

    private int getOffsetAtCoordinate(int line) {
        final float x = convertToLocalHorizontalCoordinate();
        return textView.getLayout().getOffsetForHorizontal(line, x);
    }

    private float convertToLocalHorizontalCoordinate() {
        // Example with left and right padding 16, width 200 and scrollX 0: x=5 clamps to 0, and
        // x=300 clamps to 183 (200-16-1).
        float x = Math.max(0, this.x - textView.getTotalPaddingLeft());
        x = Math.min(textView.getWidth() - textView.getTotalPaddingRight() - 1, x);
        x += textView.getScrollX();
        return x;
    }

    private int getLineAtCoordinate() {
        float y = Math.max(0, this.y - textView.getTotalPaddingTop());
        y = Math.min(textView.getHeight() - textView.getTotalPaddingBottom() - 1, y);
        y += textView.getScrollY();
        // Uses the same clamping as the horizontal case, so a touch below the text maps to the
        // last visible line.
        return textView.getLayout().getLineForVertical((int) y);
    }

    //endregion
}
