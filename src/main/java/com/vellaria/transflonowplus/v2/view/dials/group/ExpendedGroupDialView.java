/*
 * Group dial for the expanded layout that shows its title over several lines and uses green or
 * plain border drawables for on and off. After the parent update, the title comes from the
 * expanded load description. If that is empty, the style text goes through setTitle instead, which
 * puts each space-separated word on its own line for up to three words.
 */
package com.vellaria.transflonowplus.v2.view.dials.group;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.UIUtils;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;

public class ExpendedGroupDialView extends GroupDialView {

    private static final int MAX_LINES = 3;
    private static final String SPACE = " ";

    public ExpendedGroupDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(DataV3 data) {
        super.update(data);
        // A non-empty description skips setTitle, so it is not split one word per line; it just
        // gets three lines.
        if(data.getLoadsExpDesc().isEmpty()) {
            setTitle(feature.style.text);
        }else{
            title.setLines(MAX_LINES);
            title.setText(data.getLoadsExpDesc());
        }
    }

    @Override
    protected void setState(boolean isOn) {
        if(isOn){
            setBackground(getResources().getDrawable(R.drawable.dial_background_green_border));
        }else {
            setBackground(getResources().getDrawable(R.drawable.dial_background_no_border));
        }
    }

    @Override
    public void bind() {
        super.bind();
        // On tablets only the count text is auto-scaled; on phones the title is scaled as well.
        if (UIUtils.isTablet(getContext())) {
            autoScaleTextViews(count);
        } else {
            autoScaleTextViews(count, title);
        }
    }

    @Override
    public void setTitle(String newValue) {
        if (newValue == null) {
            return;
        }

        String[] split = newValue.split(SPACE);
        // "Open Loads Now" splits into 3 words, so it gets 3 lines joined by newlines. "Open Loads
        // For Today" splits into 4, so it is kept as is in 3 lines and wraps.
        if (split.length > MAX_LINES) {
            title.setLines(MAX_LINES);
            title.setText(newValue);
            return;
        } else {
            title.setLines(split.length);
        }
        String replaced = newValue.replace(SPACE, "\n");
        title.setText(replaced);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the dial as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
