/*
 * Orders loads by delivery time, using load number to break ties. Equal deliveries still get a
 * fixed order from their numbers.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.comparator;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;

import java.util.Comparator;

public class DeliveryDateTimeComparator implements Comparator<Load> {

    /**
     * Final tie-breaker, used only when both delivery keys are equal.
     */
    private final LoadNumberComparator mLoadNumberComparator;

    public DeliveryDateTimeComparator(final LoadNumberComparator loadNumberComparator) {
        mLoadNumberComparator = loadNumberComparator;
    }

    @Override
    public int compare(final Load lhs,
                       final Load rhs) {
        final LoadSummary lhsSummary = lhs.getSummary();
        final LoadSummary rhsSummary = rhs.getSummary();
        // Long.compare avoids the overflow that subtraction could cause. For example, 100 against
        // 200 gives a negative result, so the earlier delivery sorts first.
        int result = Long.compare(lhsSummary.getDeliveryTimestamp(), rhsSummary.getDeliveryTimestamp());
        if (result != 0) {
            return result;
        }
        // Reached only when the timestamps tie. The time value's own compareTo then decides.
        result = lhsSummary.getDeliveryTime().compareTo(rhsSummary.getDeliveryTime());
        if (result != 0) {
            return result;
        }
        return mLoadNumberComparator.compare(lhs, rhs);
    }
}
