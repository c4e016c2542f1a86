package com.vellaria.transflonowplus.ui.adapters.loads;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.CategoriesHeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.activityStream.ActivityStreamDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.textWithCounters.TextWithCounterDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.tracking.TrackingDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.BaseDelegetableAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapters;

import java.util.List;

/**
 * Adapter for loads categories
 * <p>
 */
@DelegateAdapters(delegateAdapters = {
        TrackingDelegateAdapter.class,
        ActivityStreamDelegateAdapter.class,
        CategoriesHeaderDelegateAdapter.class,
        TextWithCounterDelegateAdapter.class
})
public class LoadCategoriesListAdapter extends BaseDelegetableAdapter {

    /**
     * Constructor that initializes the base data members
     * <p>
     *
     * @param context The current context.
     * @param objects The objects to represent in the ListView.
     */
    public LoadCategoriesListAdapter(Context context, List<DelegateAdapterDataModel> objects) {
        super(context, objects);
    }

    // Type 1 is the type HeaderDelegateAdapter declares and HeaderDataModel reports. If the header
    // type number changes, this check must change with it.
    @Override
    public boolean isEnabled(int position) {
        // items of type 1 (headers) are not selectable
        return getItemType(position) != 1;
    }

    // This must stay false while isEnabled rejects any row. ListView only asks isEnabled row by
    // row when not all items are enabled.
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
