package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;

/**
 * One tile of the tablet features grid; T is the data type of its feature.
 */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

    protected Feature<T> feature;

    public ViewHolder(View itemView) {
        super(itemView);
        bind();
    }

    /**
     * Looks up the tile's views.
     */
    protected abstract void bind();

    /**
     * Shows the feature's latest data.
     */
    protected abstract void update(T data);

    /**
     * The feature could not be loaded; by default the tile keeps what it shows.
     */
    protected void onError() {
    }

    public void setResource(Resource<Feature<T>> resource) {
        if (resource == null || resource.getValue() == null) {
            return;
        }
        feature = resource.getValue();
        if (resource.isError()) {
            onError();
        } else if (feature.getData() != null) {
            update(feature.getData());
        }
    }
}
