/*
 * Orders loads by the number in each load's summary, using its natural compareTo order.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.comparator;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;

import java.util.Comparator;

public class LoadNumberComparator implements Comparator<Load> {

    @Override
    public int compare(final Load lhs,
                       final Load rhs) {
        // A null summary, or a null number on the left-hand load, throws NullPointerException.
        return lhs.getSummary().getNumber().compareTo(rhs.getSummary().getNumber());
    }
}
