package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.LegCountItem;

/**
 * Item view holder representing a {@link LegCountItem}
 *
 * <p>It presents a single line of text</p>
 */
public class LegCountViewHolder extends ViewHolder<LegCountItem> {
    /**
     * Instantiate a {@link LegCountViewHolder} object
     *
     * @param v is the item view which we should use to present data
     */
    public LegCountViewHolder(final View v) { super(v); }

    @Override
    public void bind(LegCountItem item) {
        // The text view is looked up on every bind because the holder keeps no reference to it. A
        // recycled holder simply has its text replaced by the new item's.
        AppCompatTextView txtText = itemView.findViewById(R.id.list_item_text);
        txtText.setText(item.getText());
    }
}
