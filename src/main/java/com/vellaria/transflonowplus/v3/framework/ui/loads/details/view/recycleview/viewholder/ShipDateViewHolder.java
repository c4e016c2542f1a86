package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.ShippingDateItem;

/**
 * Show shipping date informaiton
 *
 * {@see ShippingDateItem}
 */
public class ShipDateViewHolder extends ViewHolder<ShippingDateItem> {
    /**
     * Instantiate a {@link ShipDateViewHolder} object
     *
     * @param v is the item view which we should use to present data
     * */
    public ShipDateViewHolder(final View v) { super(v); }

    @Override
    public void bind(final ShippingDateItem item) {
        AppCompatImageView imgBullet = itemView.findViewById(R.id.list_item_bullet);
        // The bullet icon is fixed here rather than taken from the item, so every shipping-date
        // row shows the same icon.
        imgBullet.setImageResource(R.drawable.ic_loads_date_shipping);

        AppCompatTextView txtTitle = itemView.findViewById(R.id.list_item_text);
        txtTitle.setText(item.getTitle());

        AppCompatTextView txtSubTitle = itemView.findViewById(R.id.list_item_subtitle);
        txtSubTitle.setText(item.getDate());
    }
}
