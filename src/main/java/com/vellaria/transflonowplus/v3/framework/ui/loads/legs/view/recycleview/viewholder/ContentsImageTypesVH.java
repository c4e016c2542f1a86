/*
 * Shows or hides three flag icons, for adhesive, fragile and high value, in a leg's contents row,
 * each driven by the matching boolean on the item. The three flags are handled independently, so
 * any mix of the icons can be visible.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.ContentsImageTypesItem;

public class ContentsImageTypesVH extends ViewHolder<ContentsImageTypesItem> {

    public ContentsImageTypesVH(View view) {
        super(view);
    }

    @Override
    public void bind(ContentsImageTypesItem item) {

        // The views are looked up on every bind, and every flag is written on every bind, so a
        // recycled row never keeps an icon from a previous item.
        AppCompatTextView adhesiveView = itemView.findViewById(R.id.icon_adhesive);
        showView(item.isAdhesive(), adhesiveView);

        AppCompatTextView fragileView = itemView.findViewById(R.id.icon_fragile);
        showView(item.isFragile(), fragileView);

        AppCompatTextView highValueView = itemView.findViewById(R.id.icon_high_value);
        showView(item.isHighValue(), highValueView);
    }

    /**
     * GONE, unlike INVISIBLE, frees the icon's space, so the visible icons close up with no gap;
     * for example, fragile only leaves one icon with no blanks around it.
     */
    private void showView(boolean visible, View view) {
        if (visible) view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }
}
