/*
 * Shows a leg package's total weight and volume in two text views of one row. Both values arrive
 * as strings and are set as given, with no formatting here.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.WeightCubesItem;

public class WeightCubesVH extends ViewHolder<WeightCubesItem> {

    public WeightCubesVH(View view) {
        super(view);
    }

    @Override
    public void bind(WeightCubesItem item) {
        showViewText(item.getWeight(), R.id.tv_weight_value);
        showViewText(item.getVolume(), R.id.tv_cubes_value);
    }
    /**
     * Looks the view up by id on each call, so both values are rewritten on every bind.
     */
    private void showViewText(String text, int id) {
        ((AppCompatTextView) itemView.findViewById(id)).setText(text);
    }

}
