/*
 * Fills one order row with its PO number, order number and contents text. Each value goes to the
 * AppCompatTextView with the matching id, found on every bind.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.OrderItem;

public class OrderInformationVH extends ViewHolder<OrderItem> {
    public OrderInformationVH(View view) {
        super(view);
    }

    @Override
    public void bind(OrderItem item) {
        showViewText(item.getPoNumber(), R.id.tv_po_number);
        showViewText(item.getOrderNumber(), R.id.tv_order_number);
        showViewText(item.getContents(), R.id.tv_contents);
    }

    /**
     * Assumes the id exists in the row layout as an AppCompatTextView, or the cast or the setText
     * call throws.
     */
    private void showViewText(String text, int id) {
        ((AppCompatTextView) itemView.findViewById(id)).setText(text);
    }
}
