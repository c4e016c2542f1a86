package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple.SimpleItem;

/**
 * Item view holder representing a {@link SimpleItem}
 *
 * <p>
 * It presents two lines of text (title and subtitle)
 * </p>
 */
public class SimpleViewHolder extends ViewHolder<SimpleItem> {
    /**
     * Instantiate a {@link SimpleViewHolder} object
     *
     * @param v is the item view which we should use to present data
     */
    public SimpleViewHolder(final View v) {
        super(v);
    }

    @Override
    public void bind(final SimpleItem item) {
        // Title and subtitle are both overwritten on every bind, so a recycled row keeps nothing
        // from the previous item.
        AppCompatTextView txtText = itemView.findViewById(R.id.list_item_text);
        txtText.setText(item.getTitle());

        AppCompatTextView txtSubTitle = itemView.findViewById(R.id.list_item_subtitle);
        txtSubTitle.setText(item.getSubtitle());
    }

}
