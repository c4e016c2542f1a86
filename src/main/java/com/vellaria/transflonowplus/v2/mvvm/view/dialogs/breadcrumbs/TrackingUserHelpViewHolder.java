package com.vellaria.transflonowplus.v2.mvvm.view.dialogs.breadcrumbs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;

import java.util.List;

/**
 * This {@link RecyclerView.ViewHolder} handles an individual {@link TrackingRestrictionViewData}.
 */
public class TrackingUserHelpViewHolder extends RecyclerView.ViewHolder {

    /** The TextView that will be updated when the setLabel method is called **/
    private final TextView labelTV;
    /** The Intent that will be used to send the user to the various spots in the settings, based on placement in list */
    private Intent action;

    public TrackingUserHelpViewHolder(@NonNull View itemView, List<TrackingRestrictionViewData> dataList) {
        super(itemView);

        this.labelTV = itemView.findViewById(R.id.tracking_help_item_label);
        // Registered once per holder; the click reads the field at click time, so a rebind through
        // setAction changes the target without re-registering.
        itemView.findViewById(R.id.tracking_help_item_link).setOnClickListener(v -> handleAction());
    }

    public void setLabel(String label) {
        labelTV.setText(label);
    }

    public void setAction(Intent action) {
        // Replaced on every bind; may be null when the action id had no matching case.
        this.action = action;
    }

    /**
     * When the user has clicked the link text, send them to the correct settings area in their phone
     * to resolve the issue causing the restriction to be active.
     */
    private void handleAction() {
        // Launched from the item view's context.
        if (action == null) {
            return;
        }
        itemView.getContext().startActivity(action);
    }

    public static int getLayoutResourceId() {
        return R.layout.list_item_restriction;
    }
}
