/*
 * Binds one page of the feature grid. Each cell position on the page is mapped to a global feature
 * index; that index's view type picks the holder layout, and its LiveData feeds the holder's
 * content. Item count and view types come from FeatureV3VM, while the page index comes from the
 * FeatureGridSpec passed in. Clicks on a bound cell send the feature's tag to the OnItemClicked
 * callback.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.FeatureGridSpec;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders.DummyGroupHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders.EldViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders.GroupViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders.LoadsViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders.LogoViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders.VideoViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders.ViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders.WeatherViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM;

public class FeaturesRecycleAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final FeaturesFragment.OnItemClicked onItemClicked;
    private final FeatureV3VM featureV3VM;
    private final LifecycleOwner lifecycleOwner;
    private final FeatureGridSpec gridSpec;

    public FeaturesRecycleAdapter(Context context, FeaturesFragment.OnItemClicked onItemClicked, FeatureV3VM featureV3VM, FeatureGridSpec gridSpec, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.onItemClicked = onItemClicked;
        this.featureV3VM = featureV3VM;
        this.lifecycleOwner = lifecycleOwner;
        this.gridSpec = gridSpec;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from the view model. VIEW_TYPE_DUMMY is a filler cell, and any unlisted
        // type is shown as a group.
        switch (viewType) {
            case FeatureV3VM.VIEW_TYPE_DUMMY:
                return new DummyGroupHolder(LayoutInflater.from(context).inflate(R.layout.layout_feature_dummy_v3, parent, false));
            case FeatureV3VM.VIEW_TYPE_LOGO:
                return new LogoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feature_logo_v3, parent, false));
            case FeatureV3VM.VIEW_TYPE_LOADS:
                return new LoadsViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feature_loads_v3, parent, false));
            case FeatureV3VM.VIEW_TYPE_WEATHER:
                return new WeatherViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feature_weather_v3, parent, false));
            case FeatureV3VM.VIEW_TYPE_ELD:
                return new EldViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feature_eld_v3, parent, false));
            case FeatureV3VM.VIEW_TYPE_VIDEO:
                return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feature_video_v3, parent, false));
            default:
                return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feature_group_v3, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // dummy cells have no feature behind them
        if (getItemViewType(position) == FeatureV3VM.VIEW_TYPE_DUMMY)
            return;
        // The index is global across pages, so a cell is always bound to the same feature's
        // LiveData, whichever page instance binds it.
        FeatureLiveData liveData = featureV3VM.getFeatureLiveData(alterPos(position));
        // The tag is read from the LiveData when the click happens, not when the cell is bound.
        holder.itemView.setOnClickListener(view -> onItemClicked.onFeatureClicked(liveData.getTag()));
        // Dropping this owner's earlier observers on the same LiveData before observing again
        // stops a rebound cell from stacking observers that would each call setResource.
        liveData.removeObservers(lifecycleOwner);
        liveData.observe(lifecycleOwner, (Observer<Resource>) holder::setResource);
    }

    @Override
    public int getItemCount() {
        // Every page, the last one included, reports the view model's per-page count; the view
        // model's getViewType decides what each of those positions shows.
        return featureV3VM.getGrid().getCountPerPage();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is looked up by global index, so onCreateViewHolder and onBindViewHolder see
        // the same feature for a given position.
        return featureV3VM.getViewType(alterPos(position));
    }

    /**
     * Maps a page-local position to a global index. With 8 cells per page, position 3 on page 1
     * gives 3 + 8 * 1 = 11; page 0 leaves positions unchanged.
     */
    private int alterPos(int position) {
        return position + getItemCount() * gridSpec.getPage();
    }
}
