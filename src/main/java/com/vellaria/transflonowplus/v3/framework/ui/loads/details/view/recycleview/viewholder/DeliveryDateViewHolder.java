package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryDateItem;

public class DeliveryDateViewHolder extends ViewHolder<DeliveryDateItem> {
    public DeliveryDateViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(DeliveryDateItem item) {
        final AppCompatImageView imageView = itemView.findViewById(R.id.list_item_bullet);
        imageView.setImageResource(R.drawable.ic_loads_date_delivery);

        final AppCompatTextView titleTextView = itemView.findViewById(R.id.list_item_text);
        titleTextView.setText(item.getTitle());

        final AppCompatTextView deliveryDateTextView = itemView.findViewById(R.id.list_item_subtitle);
        deliveryDateTextView.setText(item.getDate());
    }
}
