package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.activityStream;

import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;

/**
 * A category row with only its label and icon. Type 5 is the type of
 * {@link ActivityStreamDelegateAdapter}.
 */
public class ActivityStreamDataModel extends BaseCategoriesDelegateAdapter.BaseCategoriesDataModel {

    public ActivityStreamDataModel(String categoryId, String label, int iconResId) {
        super(categoryId, label, iconResId);
    }

    @Override
    public int getType() {
        return 5;
    }
}
