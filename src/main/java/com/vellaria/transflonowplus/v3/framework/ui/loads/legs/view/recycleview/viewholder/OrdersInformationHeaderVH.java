/*
 * Writes the header title of an orders header item into the row's list_item_text view, using the
 * same layout and view id as the contents header.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.OrdersInformationHeaderItem;

public class OrdersInformationHeaderVH extends ViewHolder<OrdersInformationHeaderItem> {

    public OrdersInformationHeaderVH(View view) {
        super(view);
    }

    @Override
    public void bind(OrdersInformationHeaderItem item) {
        ((AppCompatTextView) itemView.findViewById(R.id.list_item_text)).setText(item.getHeaderTitle());
    }
}
