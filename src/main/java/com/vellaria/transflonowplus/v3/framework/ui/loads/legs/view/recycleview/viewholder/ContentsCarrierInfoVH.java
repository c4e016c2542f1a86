/*
 * Binds one package item of a leg into a row of five text views: weight, volume, package type,
 * package quantity and package contents. Each value is written by looking up its view by id, so
 * the row layout must contain all five ids as AppCompatTextView.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.CarrierItem;

public class ContentsCarrierInfoVH extends ViewHolder<CarrierItem> {

    public ContentsCarrierInfoVH(View view) {
        super(view);
    }

    @Override
    public void bind(CarrierItem item) {
        // Each call looks the view up afresh on every bind, so recycled rows are overwritten field
        // by field with no state left from a previous item.
        setTextView(item.getWeight(), R.id.tv_contents_weight);
        setTextView(item.getVolume(), R.id.tv_contents_volume);
        setTextView(item.getPackageType(), R.id.tv_package_name);
        setTextView(item.getPackageQuantity(), R.id.tv_package_quantity);
        setTextView(item.getPackageContent(), R.id.tv_contents);
    }

    /**
     * A missing id makes findViewById return null, which throws here; a view of another class
     * throws ClassCastException.
     */
    private void setTextView(String text, int id) {
        ((AppCompatTextView) itemView.findViewById(id)).setText(text);
    }
}
