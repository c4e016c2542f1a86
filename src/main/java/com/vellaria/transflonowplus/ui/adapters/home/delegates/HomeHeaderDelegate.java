package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * Item type 0 matches HomeHeaderDataModel.getType().
 */
@DelegateAdapterType(itemType = 0)
public class HomeHeaderDelegate extends DelegateAdapter {
    /**
     * Carries no data; the row is identified only by its type.
     */
    public static class HomeHeaderDataModel extends DelegateAdapterDataModel<Void> {
        @Override
        public Void getData() {
            return null;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Creates a holder for a specific view.
     *
     * @param convertView the view that the holder will hold.
     * @return The created holder.
     */
    @Override
    protected ViewHolder createHolder(View convertView) {
        // No holder is created here, and bindItem below binds nothing, so nothing from the item
        // reaches this row's views.
        return null;
    }

    /**
     * Binds the data model to the view holder.
     *
     * @param tag the view holder to bind to.
     * @param item the object to bind.
     */
    @Override
    protected void bindItem(ViewHolder tag, Object item) {
    }

    /**
     * Gets the resource ID for the layout for this delegate.
     *
     * @return The layout resource ID.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_header;
    }
}
