/*
 * Binds a broker row: a fixed caption, the broker name beneath it, and a button that passes the
 * bound item to the listener supplied at construction.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BrokerInfoItem;

public class BrokerInfoItemViewHolder extends ViewHolder<BrokerInfoItem> {
    /**
     * Comes from LoadItemBinder through the click source for the broker info type, and is shared
     * by every item this holder binds.
     */
    private final OnClickListener<BrokerInfoItem> onClickListener;

    public BrokerInfoItemViewHolder(final View itemView, OnClickListener<BrokerInfoItem> onClickListener) {
        super(itemView);
        this.onClickListener = onClickListener;
    }

    @Override
    public void bind(BrokerInfoItem brokerInfoItem) {
        final AppCompatTextView brokerNameTextView = itemView.findViewById(R.id.list_item_text);
        brokerNameTextView.setText("Assigned from");

        final AppCompatTextView titleTextView = itemView.findViewById(R.id.list_item_subtitle);
        titleTextView.setText(brokerInfoItem.getBrokerName());

        final AppCompatButton infoButton = itemView.findViewById(R.id.list_item_button);
        // The lambda captures this bind's item, and each rebind replaces the listener, so a tap
        // always reports the item currently shown.
        infoButton.setOnClickListener(view -> onClickListener.onItemClicked(brokerInfoItem));
    }
}
