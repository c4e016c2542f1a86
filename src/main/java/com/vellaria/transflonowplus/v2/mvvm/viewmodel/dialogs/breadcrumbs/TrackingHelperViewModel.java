/*
 * Exposes a BreadcrumbRestrictions instance to the tracking dialog: isRestricted forwards the
 * restriction flag, and getRestrictions groups restriction summaries by action id into view data
 * entries. Each group's labels are joined with a blank line between them.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.dialogs.breadcrumbs;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.RestrictionSummary;
import com.vellaria.transflonowplus.v2.mvvm.view.dialogs.breadcrumbs.TrackingRestrictionViewData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * View Model to handle business logic for {@link BreadcrumbRestrictions}
 */
public class TrackingHelperViewModel extends BaseViewModel {

    private final BreadcrumbRestrictions restrictions = new BreadcrumbRestrictions();

    public boolean isRestricted() {
        return restrictions.isRestricted();
    }

    /**
     * Returns groups in the fixed order 1, 2, 0, dropping any action id with no matching
     * summaries; a null or empty restriction list yields an empty list, never null.
     */
    public List<TrackingRestrictionViewData> getRestrictions() {
        List<TrackingRestrictionViewData> viewDataList = new ArrayList<>();
        if (restrictions.getRestrictions() != null && !restrictions.getRestrictions().isEmpty()) {
            TrackingRestrictionViewData data = createViewData(1);
            if (data != null) {
                viewDataList.add(data);
            }

            data = createViewData(2);
            if (data != null) {
                viewDataList.add(data);
            }

            data = createViewData(0);
            if (data != null) {
                viewDataList.add(data);
            }
        }

        return viewDataList;
    }

    private TrackingRestrictionViewData createViewData(int actionType) {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: summaries with action ids 1, 0, 1 labelled A, B, C give "A\n\nC" for action 1
        // and "B" for action 0.
        for (RestrictionSummary summary: restrictions.getRestrictions()) {
            if (summary.getActionId() == actionType) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append("\n");
                }

                stringBuilder.append(summary.getLabel());
            }
        }

        // Null tells the caller this action id had no summaries, so the group is skipped.
        if (stringBuilder.length() > 0) {
            return new TrackingRestrictionViewData(stringBuilder.toString(), actionType);
        } else {
            return null;
        }
    }
}
