/*
 * Renders the activity-stream row of the categories list. Registered as item type 5, it inflates
 * list_item_categories_activity_stream, wraps the view in the plain BaseCategoriesViewHolder and
 * binds nothing of its own per item.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.activityStream;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = 5)
public class ActivityStreamDelegateAdapter extends BaseCategoriesDelegateAdapter<ActivityStreamDataModel, BaseCategoriesDelegateAdapter.BaseCategoriesViewHolder> {

    @Override
    protected BaseCategoriesViewHolder getViewHolder(View convertView) {
        return new BaseCategoriesViewHolder(convertView);
    }

    @Override
    protected void complementConvertView(BaseCategoriesViewHolder tag, ActivityStreamDataModel datum) {
        //no op
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_categories_activity_stream;
    }
}
