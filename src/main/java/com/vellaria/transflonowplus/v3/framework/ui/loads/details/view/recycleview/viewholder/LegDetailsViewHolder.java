/*
 * Binds one leg-details item to a clickable card. bind() fills the route, date and contents views
 * and the two icons from the item, then showPackages() rebuilds the package list by inflating one
 * LegPackageView per package item through addPackage(). Recycled holders are bound again, so every
 * view is set on each bind and the package container is emptied before it is refilled.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee.PackageItem;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.TextViewUtil;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.LegPackageView;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.LegDetailsItem;

import java.util.List;

/**
 * We represent leg details as a card that should be clickable
 *
 * We also need to show a list of package items
 *
 * {@see LegDetailsItem}
 */
public class LegDetailsViewHolder extends ViewHolder<LegDetailsItem> {
    /**
     * Receives the bound item when the card is tapped; it is called without a null check.
     */
    private final OnClickListener<LegDetailsItem> onClickListener;

    /**
     * Instantiate a {@link LegDetailsViewHolder} object
     *
     * @param v is the item view which we should use to present data
     * @param onClickListener is used to notify whenever the card is tapped
     * */
    public LegDetailsViewHolder(final View v, OnClickListener<LegDetailsItem> onClickListener) {
        super(v);

        this.onClickListener = onClickListener;
    }

    @Override
    public void bind(final LegDetailsItem item) {
        // The handler is attached again on each bind so that a recycled card reports the item it
        // shows now, not the one it showed before.
        itemView.setOnClickListener(v -> onClickListener.onItemClicked(item));

        AppCompatTextView tvCityFrom = itemView.findViewById(R.id.tv_city_from);
        tvCityFrom.setText(item.getAddressFrom());

        AppCompatTextView tvCityTo = itemView.findViewById(R.id.tv_city_to);
        tvCityTo.setText(item.getAddressTo());

        TextViewUtil.showTextIfAvailable(itemView.findViewById(R.id.tv_pickup_date), item.getShippingDate());
        TextViewUtil.showTextIfAvailable(itemView.findViewById(R.id.tv_delivery_date), item.getDeliveryDate());

        TextViewUtil.showTextIfAvailable(itemView.findViewById(R.id.tv_contents_volume), item.getVolume());
        TextViewUtil.showTextIfAvailable(itemView.findViewById(R.id.tv_contents_weight), item.getWeight());

        View ivIsFragile = itemView.findViewById(R.id.iv_is_fragile);
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        ivIsFragile.setVisibility(item.isFragile() ? View.VISIBLE : View.GONE);

        View ivIsHazardous = itemView.findViewById(R.id.iv_is_hazardous);
        ivIsHazardous.setVisibility(item.isAdhesive() ? View.VISIBLE : View.GONE);

        showPackages(item);
    }

    private void showPackages(LegDetailsItem legDetailsItem){
        List<PackageItem> items = legDetailsItem.getPackage().getItems();

        LinearLayoutCompat container = itemView.findViewById(R.id.container_packages);
        // A recycled holder still holds the package views of its previous item; without this,
        // packages would pile up across binds. An empty package list leaves the container empty.
        container.removeAllViews();

        for (PackageItem item : items) {
            addPackage(container, item);
        }
    }

    private void addPackage(ViewGroup container, PackageItem packageItem){
        // Inflated without a parent, so the layout root's own layout attributes are not applied
        // and the container gives the view default layout params in addView. The layout's root
        // must be a LegPackageView or the cast fails.
        LegPackageView legPackageView = (LegPackageView) LayoutInflater
                .from(itemView.getContext())
                .inflate(R.layout.layout_leg_package, null);

        legPackageView.setType(packageItem.getType());
        legPackageView.setQuantity(packageItem.getQuantity());

        container.addView(legPackageView);
    }
}
