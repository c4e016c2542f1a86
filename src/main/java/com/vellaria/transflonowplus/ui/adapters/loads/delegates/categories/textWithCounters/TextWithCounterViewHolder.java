/*
 * Holds the counter TextView of a categories row and switches its text and color on demand. The
 * constructor tints the dial icon and sets a light typeface once per inflated view, so those
 * settings persist across recycling without being redone on each bind.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.textWithCounters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;
import com.vellaria.transflonowplus.util.FontUtil;

public class TextWithCounterViewHolder extends BaseCategoriesDelegateAdapter.BaseCategoriesViewHolder {
    private final TextView mCounterTextView;

    public TextWithCounterViewHolder(View rootView) {
        super(rootView);
        // tint the dial icon with the primary color
        ImageView icon = (ImageView) rootView.findViewById(R.id.dial_icon);
        icon.setColorFilter(rootView.getResources().getColor(R.color.primary));
        mCounterTextView = (TextView) rootView.findViewById(R.id.tv_counter);
        FontUtil.setLightTypeface(mCounterTextView);
    }

    public void setCounterText(String countText) {
        mCounterTextView.setText(countText);
    }

    public void setRedTextColor() {
        // Each color setter looks the color up from the counter's own context. The adapter calls
        // one of the two setters on every bind, so a recycled row does not keep a previous red.
        mCounterTextView.setTextColor(mCounterTextView.getContext().getResources().getColor(R.color.label_text_color_red));
    }

    public void setNormalTextColor() {
        mCounterTextView.setTextColor(mCounterTextView.getContext().getResources().getColor(R.color.label_text_color));
    }
}
