/*
 * Orders loads by shipping time, using load number to break ties. Equal shipments still get a
 * fixed order from their numbers.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.comparator;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;

import java.util.Comparator;

public class ShippingDateTimeComparator implements Comparator<Load> {

    /**
     * Final tie-breaker, used only when both shipping keys are equal.
     */
    private final LoadNumberComparator mLoadNumberComparator;

    public ShippingDateTimeComparator(final LoadNumberComparator loadNumberComparator) {
        mLoadNumberComparator = loadNumberComparator;
    }

    @Override
    public int compare(final Load lhs,
                       final Load rhs) {
        final LoadSummary lhsSummary = lhs.getSummary();
        final LoadSummary rhsSummary = rhs.getSummary();
        // Long.compare avoids subtraction overflow. For example, 300 against 50 gives a positive
        // result, so the later shipment sorts after.
        int result = Long.compare(lhsSummary.getShippingTimestamp(), rhsSummary.getShippingTimestamp());
        if (result != 0) {
            return result;
        }
        // Reached only when the timestamps tie. The time value's own compareTo then decides.
        result = lhsSummary.getShippingTime().compareTo(rhsSummary.getShippingTime());
        if (result != 0) {
            return result;
        }
        return mLoadNumberComparator.compare(lhs, rhs);
    }
}
