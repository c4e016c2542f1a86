/*
 * Renders a categories row with a counter as item type 3, using TextWithCounterViewHolder on
 * list_item_categories_with_counter. Each bind sets the counter text from the model's count and
 * picks red or normal text color from the model's data string.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.textWithCounters;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = 3)
public class TextWithCounterDelegateAdapter extends BaseCategoriesDelegateAdapter<TextWithCounterDataModel, TextWithCounterViewHolder> {

    @Override
    protected TextWithCounterViewHolder getViewHolder(View convertView) {
        return new TextWithCounterViewHolder(convertView);
    }

    @Override
    protected void complementConvertView(TextWithCounterViewHolder tag, TextWithCounterDataModel datum) {
        tag.setCounterText(datum.getCount());

        // This is an exact, case-sensitive match: "accepted" turns the counter red, while
        // "Accepted" or any other string resets it to normal. getData() must not be null, since
        // equals is called on it.
        if (datum.getData().equals("accepted")) {
            tag.setRedTextColor();
        } else {
            tag.setNormalTextColor();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_categories_with_counter;
    }
}
