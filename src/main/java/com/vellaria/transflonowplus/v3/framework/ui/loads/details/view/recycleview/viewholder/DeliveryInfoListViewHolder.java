/*
 * Binds the delivery info row on a white background, with a multi-stop indicator and three flag
 * views for adhesive, fragile and high-value loads, each shown or hidden according to the item.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.MultiStopView;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryInfoItem;

public class DeliveryInfoListViewHolder extends ViewHolder<DeliveryInfoItem> {

    public DeliveryInfoListViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(DeliveryInfoItem deliveryInfoItem) {

        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));

        final MultiStopView multiStopView = itemView.findViewById(R.id.icon_multistop);
        // The count is used only when there is more than one stop: 3 stops calls setCount(true)
        // and then setCount(3), while 1 or 0 stops calls only setCount(false).
        if (deliveryInfoItem.getStopsCount() > 1) {
            multiStopView.setCount(true);
            multiStopView.setCount(deliveryInfoItem.getStopsCount());
        } else {
            multiStopView.setCount(false);
        }

        final AppCompatTextView adhesiveView = itemView.findViewById(R.id.icon_adhesive);
        showView(deliveryInfoItem.isAdhesive(), adhesiveView);

        final AppCompatTextView fragileView = itemView.findViewById(R.id.icon_fragile);
        showView(deliveryInfoItem.isFragile(), fragileView);

        final AppCompatTextView highValueView = itemView.findViewById(R.id.icon_high_value);
        showView(deliveryInfoItem.isHighValue(), highValueView);
    }

    /**
     * Maps the flag to VISIBLE or GONE; GONE also gives up the view's space, so the remaining
     * flags close up.
     */
    private void showView(boolean visible, View view) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
