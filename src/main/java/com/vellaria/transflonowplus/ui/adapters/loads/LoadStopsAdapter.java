package com.vellaria.transflonowplus.ui.adapters.loads;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops.LegModelDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops.LoadStopsInfoDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.BaseDelegetableAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapters;

import java.util.List;

/**
 * Adapter for loads stops
 * <p>
 */
@DelegateAdapters(delegateAdapters = {
        LoadStopsInfoDelegateAdapter.class,
        LegModelDelegateAdapter.class
})
public class LoadStopsAdapter extends BaseDelegetableAdapter {

    /**
     * Constructor that initializes the base data members
     * <p>
     *
     * @param context The current context.
     * @param objects The objects to represent in the ListView.
     */
    public LoadStopsAdapter(Context context, List<DelegateAdapterDataModel> objects) {
        super(context, objects);
    }

    // Rows of type 0 still render but ignore clicks. Any model left with the default getType() of
    // 0 falls into this group.
    @Override
    public boolean isEnabled(int position) {
        // items of type 0 are not selectable
        return getItemType(position) != 0;
    }

    // This is false because isEnabled above disables type 0 rows. Returning true would let
    // ListView treat every row as enabled.
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

}
