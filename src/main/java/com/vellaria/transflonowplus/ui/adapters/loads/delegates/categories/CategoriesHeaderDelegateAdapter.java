package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;

/**
 * The header row of the load categories list. Its type, 1, comes from {@link HeaderDelegateAdapter}.
 */
public class CategoriesHeaderDelegateAdapter extends HeaderDelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_categories_header;
    }
}
