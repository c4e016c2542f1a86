/*
 * A RecyclerView adapter that shows vehicles as rows and reports a tapped vehicle to a listener.
 * addVehiclesToList replaces the whole contents. Each bound row stores its model in the view tag,
 * and the click handler set at creation reads the tag back, so a recycled row reports the vehicle
 * last bound to it. destroy drops the listener, and taps after that are ignored.
 */
package com.vellaria.transflonowplus.drivewyze.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.drivewyze.ui.listener.OnVehicleSelectedListener;
import com.vellaria.transflonowplus.drivewyze.ui.viewholder.VehicleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Owned by the adapter; callers' lists are copied in, not kept.
         */
        private final ArrayList<DWVehicleModel> mListOfVehicles;
        private final LayoutInflater mInflater;
        private OnVehicleSelectedListener mSelectCallback;

        public VehicleListAdapter(Context context, OnVehicleSelectedListener listener) {
        mListOfVehicles = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mSelectCallback = listener;
        }

        public void addVehiclesToList(List<DWVehicleModel> vehicleList) {
        // A null list is ignored and the current rows stay. An empty list clears all rows.
        if (vehicleList == null) return;
        mListOfVehicles.clear();
        mListOfVehicles.addAll(vehicleList);
        notifyDataSetChanged();
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.list_item_dw_vehicle, parent, false);
        // The handler is attached once per created view, not on each bind, and relies on the tag
        // set in processVehicleViewHolder.
        itemView.setOnClickListener(view -> {
            DWVehicleModel vehicle = (DWVehicleModel) view.getTag();
            // Rows not yet bound have no tag, so taps on them do nothing.
            if (vehicle == null || view.getContext() == null) return;
            if (mSelectCallback != null) {
                mSelectCallback.onVehicleSelected(vehicle);
            }
        });
        return new VehicleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VehicleViewHolder) {
            processVehicleViewHolder((VehicleViewHolder) holder, position);
        }
    }

    private void processVehicleViewHolder(VehicleViewHolder holder, int position) {
        DWVehicleModel vehicleModel = mListOfVehicles.get(position);
        holder.itemView.setTag(vehicleModel);
        holder.setVehicleLabel(vehicleModel.getNumber());
        // The model's isSelected flag drives the in-use marker on the row.
        holder.setVehicleUsed(vehicleModel.isSelected());
        // Only the last row hides its border: with 3 items, position 2 hides it while positions 0
        // and 1 show it.
        if (position == mListOfVehicles.size() - 1)
            holder.setBorderVisible(false);
        else holder.setBorderVisible(true);
    }

    @Override
    public int getItemCount() {
        return mListOfVehicles.size();
    }

    public void destroy() {
        mSelectCallback = null;
    }
}
