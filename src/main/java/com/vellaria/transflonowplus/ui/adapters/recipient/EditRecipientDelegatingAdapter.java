/*
 * Names the header and trans-field delegates for the base delegating adapter, and overrides only
 * which rows accept clicks.
 */
package com.vellaria.transflonowplus.ui.adapters.recipient;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;
import com.vellaria.transflonowplus.util.adapters.array.BaseDelegatingAdapter;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.List;

/**
 * Delegating adapter used when editing recipient information.
 */

@DelegateAdapters(
        delegateAdapters = {
                HeaderDelegateAdapter.class,
                TransFieldDelegateAdapter.class
        }
)
public class EditRecipientDelegatingAdapter extends BaseDelegatingAdapter {

    public EditRecipientDelegatingAdapter(Context context, List<DelegateAdapterDataModel> objects) {
        super(context, objects);
    }

    // Only rows of type 2 can be enabled, and for those the row's delegate decides.
    // TransFieldDataModel reports type 1, so its rows return false here, as every other type does.
    @Override
    public boolean isEnabled(final int position) {
        if (getItemType(position) == 2)
            return getDelegate(position).isEnabled();
        return false;
    }
}
