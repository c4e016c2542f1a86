package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.textWithCounters;

import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;

/**
 * A load category row with its counter text ("-" while no counters are loaded). Type 3 is the type
 * of {@link TextWithCounterDelegateAdapter}.
 */
public class TextWithCounterDataModel extends BaseCategoriesDelegateAdapter.BaseCategoriesDataModel {

    private final String mCount;

    public TextWithCounterDataModel(String categoryId, String label, int iconResId, String count) {
        super(categoryId, label, iconResId);
        mCount = count;
    }

    public String getCount() {
        return mCount;
    }

    @Override
    public int getType() {
        return 3;
    }
}
