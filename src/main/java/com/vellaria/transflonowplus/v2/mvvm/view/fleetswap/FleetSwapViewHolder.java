/*
 * Holds one fleet row: it shows the fleet's logo, name, id and a highlight for the current fleet,
 * and turns a tap on the row into a swap request on the shared VMFleetSwap. The image loader is
 * injected through the app component when the holder is built, and the adapter sets each visible
 * field on every bind.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.fleetswap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

public class FleetSwapViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-visible rather than private so the members injector can assign it directly; it is
     * null until inject(this) runs in the constructor.
     */
    @Inject
    TFImageLoader imageLoader;

    private final ImageView logoView;
    private final TextView nameView;
    private final TextView idView;
    private final View divider;
    private final VMFleetSwap viewModel;

    FleetSwapViewHolder(View itemView, final VMFleetSwap viewModel) {
        super(itemView);
        AppComponentProvider.getAppComponent().inject(this);
        this.viewModel = viewModel;
        logoView = itemView.findViewById(R.id.fleet_swap_list_item_logo);
        nameView = itemView.findViewById(R.id.fleet_swap_list_item_name);
        idView = itemView.findViewById(R.id.fleet_swap_list_item_id);
        divider = itemView.findViewById(R.id.fleet_swap_divider);
        // The position is read at tap time, not bind time, so the fleet matches where the row
        // currently sits in the list.
        itemView.setOnClickListener(v -> setNewCurrentFleet(viewModel.getFleets().get(getAdapterPosition())));
    }

    public void setLogo(String url) {
        // A null or blank URL skips loading and leaves the image view as it is.
        if (url != null && !url.trim().isEmpty()) {
            imageLoader.loadImageFitCenterInside(url, logoView);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setId(String id) {
        idView.setText(id);
    }

    void showDivider(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCurrent(boolean current) {
        // The current fleet gets its own background color; every other row gets the grey one.
        itemView.setBackgroundColor(current ? ContextCompat.getColor(itemView.getContext(), R.color.tablet_current_fleet_bg) : ContextCompat.getColor(itemView.getContext(), R.color.tablet_grey));
    }

    private void setNewCurrentFleet(FleetInfo fleetInfo) {
        viewModel.performFleetSwap(fleetInfo);
    }

    public static int getLayoutResourceId() {
        return R.layout.list_item_fleet_swap_summary;
    }
}
