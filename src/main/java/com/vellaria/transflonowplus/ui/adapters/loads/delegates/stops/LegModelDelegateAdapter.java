/*
 * Renders one leg of a delivery stop as item type 1, accepting only a LegDataModel. It inflates
 * list_item_delivery_stops_leg_view when no recycled view is given and caches a LegViewHolder in
 * the view's tag. On every call it copies the number, BOL, weight, volume, adhesive and fragile
 * flags and package contents from the model into that holder.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops.utils.LegDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops.utils.LegViewHolder;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = 1)
public class LegModelDelegateAdapter extends DelegateAdapter {

    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater layoutInflater, Object data) {
        if (data instanceof LegDataModel) {
            final LegDataModel model = (LegDataModel) data;
            // Only a fresh inflate creates a holder. A recycled convertView is assumed to carry a
            // LegViewHolder from an earlier call, so views from other delegate types must not be
            // passed here.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_item_delivery_stops_leg_view, parent, false);
                convertView.setTag(new LegViewHolder(convertView));
            }
            final LegViewHolder legViewHolder = (LegViewHolder) convertView.getTag();
            legViewHolder.setNumber(model.getNumber());
            legViewHolder.setBolNumber(model.getBol());
            legViewHolder.setWeight(model.getWeight());
            legViewHolder.setVolume(model.getVolume());
            legViewHolder.setIsAdhesive(model.isAdhesive());
            legViewHolder.setIsFragile(model.isFragile());
            legViewHolder.setPackages(model.getContentsPackages());

            return convertView;
        } else {
            throw new IllegalArgumentException("Item must be instance of PickUpDataModel");
        }
    }
}
