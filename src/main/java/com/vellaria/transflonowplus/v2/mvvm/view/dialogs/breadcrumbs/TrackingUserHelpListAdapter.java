package com.vellaria.transflonowplus.v2.mvvm.view.dialogs.breadcrumbs;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.TransFloApp;

import java.util.List;

/**
 * This {@link RecyclerView.Adapter} maintains and loads a list of {@link TrackingRestrictionViewData} items.
 */
public class TrackingUserHelpListAdapter extends RecyclerView.Adapter<TrackingUserHelpViewHolder> {

    private final List<TrackingRestrictionViewData> restrictions;

    /**
     * Creates a new list of restrictions.
     *
     * @param restrictions the list of restrictions to display.
     */
    public TrackingUserHelpListAdapter(List<TrackingRestrictionViewData> restrictions) {
        // The caller's list is kept as is, not copied; later changes to it are seen by
        // getItemCount but never notified.
        this.restrictions = restrictions;
        notifyItemRangeInserted(0, restrictions.size());
    }

    @NonNull
    @Override
    public TrackingUserHelpViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(TrackingUserHelpViewHolder.getLayoutResourceId(), viewGroup, false);
        return new TrackingUserHelpViewHolder(view, restrictions);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackingUserHelpViewHolder trackingUserHelpViewHolder, int i) {
        TrackingRestrictionViewData restriction = restrictions.get(i);
        trackingUserHelpViewHolder.setLabel(restriction.getLabel());
        // The intent is rebuilt on every bind; an action id outside 0 to 2 yields null.
        trackingUserHelpViewHolder.setAction(createAction(restriction.getActionId()));
    }

    /**
     * Using the particular action id to generate different actions an intent to open the
     * necessary settings.
     * <p>
     * For supported action id's please see {@link TrackingRestrictionViewData}
     *
     * @param actionId the action to create the intent for.
     * @return the intent used to open a particular settings activity.
     */
    private Intent createAction(int actionId) {
        // Remains null for any action id without a case below.
        Intent intent = null;
        switch (actionId) {
            case 0: // app info
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI naming this app, so the settings screen opens on this app's
                // details page.
                intent.setData(Uri.fromParts("package", TransFloApp.instance.getPackageName(), null));
                break;
            case 1: // location settings
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            case 2: // battery optimizations
                // This settings action exists from API 23 onward.
                intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                break;
            default:
                break;//noop
        }
        return intent;
    }

    @Override
    public int getItemCount() {
        return restrictions.size();
    }
}
