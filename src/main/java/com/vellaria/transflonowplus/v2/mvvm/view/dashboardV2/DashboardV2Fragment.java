/*
 * Shows the dashboard as a vertical list of feature rows, each backed by a FeatureV2VM scoped to
 * this fragment. The adapter asks the view model for the row count, each row's view type and each
 * row's FeatureLiveData, and binds that data to a holder through a per-holder observer. Row clicks
 * go back to the view model, whose bridge events then start navigation or the overflow menu. The
 * view model is refreshed on every resume, and fleet validation is checked on start and dismissed
 * on pause.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.fragments.FleetValidation;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.view.LegacyAdapter;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.FeatureV2VM;
import com.vellaria.transflonowplus.v2.utils.StringUtils;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;
import com.vellaria.transflonowplus.v2.view.overflow.OverflowMenuActivity;

public class DashboardV2Fragment extends BaseFragment
{
    /**
     * Created in onCreate, so it already exists when onViewCreated and the adapter callbacks read
     * row counts, view types and data from it.
     */
    private FeatureV2VM featureV2VM;
    private FleetValidation fleetValidation;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        featureV2VM = ViewModelProviders.of(this).get(FeatureV2VM.class);
        fleetValidation = new FleetValidation(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvDashboard = (RecyclerView) view.findViewById(R.id.rvDashboard);

        // Separates rows with a vertical divider drawn from R.drawable.shape_line instead of the
        // default divider drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getActivity().getDrawable(R.drawable.shape_line);
        dividerItemDecoration.setDrawable(drawable);
        rvDashboard.addItemDecoration(dividerItemDecoration);

        rvDashboard.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvDashboard.setAdapter(new DashboardAdapter());

        // Both bridge observers use the view lifecycle owner, so LiveData drops them when the view
        // is destroyed and onViewCreated registers them again after the view is recreated.
        featureV2VM.getBridge().goToFeature.observe(getViewLifecycleOwner(), tag -> LegacyAdapter.navigate(getActivity(), tag));
        // The overflow screen gets the feature tag plus a flag saying it was opened from the menu.
        featureV2VM.getBridge().goToOverflow.observe(getViewLifecycleOwner(), tag -> {
            Intent intent = new Intent(getBaseActivity(), OverflowMenuActivity.class);
            intent.putExtra("extra_dash_tag", tag);
            intent.putExtra("is_from_menu", true);
            startActivity(intent);
        });
        String logoUrl = featureV2VM.getFleetLogoUrl();

        // The watermark is made visible and loaded only when the view model has a non-empty logo
        // URL; otherwise the view is left as the layout defines it.
        if (!StringUtils.isEmpty(logoUrl))
        {
            ImageView background = (ImageView) view.findViewById(R.id.bg_watermark);
            background.setVisibility(View.VISIBLE);
            PicassoImageLoader.persistent().loadImageFitCenterInside(logoUrl, background);
        }
    }

    @Override public void onStart()
    {
        super.onStart();
        // Runs on every start, and onPause dismisses it, so each return to the foreground checks
        // validation again.
        fleetValidation.checkFleetValidation();
    }

    @Override public void onResume()
    {
        super.onResume();
        // Reloads the view model's data each time the fragment comes back to the foreground.
        featureV2VM.refresh();
    }

    @Override public void onPause()
    {
        super.onPause();
        fleetValidation.dismiss();
    }

    /**
     * Keeps at most one live subscription per holder by remembering which FeatureLiveData each
     * holder watches and which observer it uses.
     */
    private class DashboardAdapter extends RecyclerView.Adapter<ViewHolder>
    {
        /**
         * Holder to the FeatureLiveData it is currently subscribed to, read on rebind to
         * unsubscribe from the old row.
         */
        private final Map<ViewHolder, FeatureLiveData> boundData = new HashMap<>();
        /**
         * Holder to its single observer, kept so the same instance can be removed later.
         */
        private final Map<ViewHolder, Observer<Resource>> boundObservers = new HashMap<>();
        /**
         * The int here is the value from getItemViewType: VIEW_TYPE_VIDEO gives a video row,
         * VIEW_TYPE_LOGO a logo row, and any other value the generic row.
         */
        @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            switch (viewType)
            {
                case FeatureV2VM.VIEW_TYPE_VIDEO:
                    return new VideoViewHolder(inflate(R.layout.rv_dashboard_v2_video, viewGroup));
                case FeatureV2VM.VIEW_TYPE_LOGO:
                    return new LogoViewHolder(inflate(R.layout.rv_dashboard_v2_logo, viewGroup));
                default:
                    return new GenericViewHolder(inflate(R.layout.rv_dashboard_item, viewGroup));
            }
        }

        private View inflate(int layout, ViewGroup viewGroup)
        {
            return LayoutInflater.from(getContext()).inflate(layout, viewGroup, false);
        }

        @Override public int getItemViewType(int position)
        {
            return featureV2VM.getViewType(position);
        }

        @Override public void onBindViewHolder(ViewHolder viewHolder, int i)
        {
            FeatureLiveData data = featureV2VM.getFeatureLiveData(i);
            // The lambda captures the position as it was at bind time, and the click passes that
            // index to the view model.
            viewHolder.itemView.setOnClickListener(v -> featureV2VM.onFeatureClicked(i));
            Observer<Resource> observer = boundObservers.get(viewHolder);
            // The observer is created lazily on a holder's first bind and reused afterwards,
            // because removeObserver needs the exact instance that was registered.
            if (observer == null)
            {
                observer = viewHolder::setResource;
                boundObservers.put(viewHolder, observer);
            }
            // put returns the data the holder was bound to before. For example, a holder shown for
            // row 2 and recycled for row 7 gets row 2's data back here, and removing the observer
            // from it keeps row 2's updates from overwriting row 7.
            FeatureLiveData previous = boundData.put(viewHolder, data);
            if (previous != null)
            {
                previous.removeObserver(observer);
            }
            // Drops every observer the fragment's view left on this row's data, so only the holder
            // now bound receives its updates.
            data.removeObservers(getViewLifecycleOwner());
            // LiveData sends the latest value to a newly active observer, so the recycled holder
            // is redrawn right away if the row already has data.
            data.observe(getViewLifecycleOwner(), observer);
        }

        @Override public int getItemCount()
        {
            return featureV2VM.count();
        }
    }
}
