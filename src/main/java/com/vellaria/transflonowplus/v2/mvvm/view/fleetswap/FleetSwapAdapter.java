/*
 * Adapts the view model's fleet list to RecyclerView rows, reading the list from VMFleetSwap on
 * every call instead of holding a copy, so the count and each bound row follow the list the view
 * model currently returns. Holders receive the same view model so a tapped row can start a swap.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.fleetswap;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap;

public class FleetSwapAdapter extends RecyclerView.Adapter<FleetSwapViewHolder> {

    private final VMFleetSwap viewModel;

    FleetSwapAdapter(VMFleetSwap viewModel) {
        this.viewModel = viewModel;
        notifyItemRangeInserted(0, viewModel.getFleets().size());
    }

    @NonNull
    @Override
    public FleetSwapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FleetSwapViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(FleetSwapViewHolder.getLayoutResourceId(), parent, false), viewModel);
    }

    @Override
    public void onBindViewHolder(FleetSwapViewHolder holder, int position) {
        int size = viewModel.getFleets().size();
        // Each bind fills logo, name, id and the current-fleet highlight from the fleet at this
        // position.
        FleetInfo fleetInfo = viewModel.getFleets().get(position);
        holder.setLogo(fleetInfo.getLogoUrl());
        holder.setName(fleetInfo.getFleetName());
        holder.setId(fleetInfo.getFleetId());
        holder.setCurrent(fleetInfo.isCurrent());
        if (position == 0 && size > 1) {
            holder.showDivider(true);
        } else {
            holder.showDivider(false);
        }
        // As bound, the last row hides its divider and every other row shows it, e.g. with 3
        // fleets rows 0 and 1 show one.
        if (position == size - 1) {
            holder.showDivider(false);
        } else {
            holder.showDivider(true);
        }
    }

    @Override
    public int getItemCount() {
        return viewModel.getFleets().size();
    }
}
