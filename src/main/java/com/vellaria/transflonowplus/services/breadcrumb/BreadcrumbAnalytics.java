/*
 * Builds one event per call from the current restriction list: the labels, a flag telling whether
 * any are present and the active fleet's id. It then sends the event through the shared Analytics
 * instance, taking all context from TransFloApp.instance.
 */
package com.vellaria.transflonowplus.services.breadcrumb;

import android.util.ArrayMap;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.RestrictionSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports what currently keeps breadcrumbs from being collected (permission, location, activity,
 * connectivity, power) as a location analytics event for the active fleet.
 */
public class BreadcrumbAnalytics {

    private final BreadcrumbRestrictions restrictions;

    public BreadcrumbAnalytics(BreadcrumbRestrictions restrictions) {
        this.restrictions = restrictions;
    }

    public void sendAnalytics() {
        List<String> restricted = new ArrayList<>();
        // Keeps the restrictions' order; an empty list gives isRestricted false.
        for (RestrictionSummary summary : restrictions.getRestrictions()) {
            restricted.add(summary.getLabel());
        }

        ArrayMap<String, Object> details = new ArrayMap<>();
        RecipientHelper fleet = Chest.getRecipientActived(TransFloApp.instance);
        // With no active fleet the id is sent as null rather than the event being skipped.
        details.put("fleetId", fleet != null ? fleet.getRecipientId() : null);
        details.put("isRestricted", !restricted.isEmpty());
        details.put("restrictions", restricted);

        // The event goes out even when nothing is restricted, so a lifted restriction is reported
        // too.
        Analytics.getInstance(TransFloApp.instance)
                .sendEvent(new AnalyticsEventCode(AnalyticsEventCode.LOCATION_CHANGED), details);
    }
}
