/*
 * Backs the profile recipients list. Its @DelegateAdapters annotation names the header and
 * recipient delegates for the base delegating adapter, and it only overrides which rows can be
 * clicked.
 */
package com.vellaria.transflonowplus.ui.adapters.profile;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;
import com.vellaria.transflonowplus.util.adapters.array.BaseDelegatingAdapter;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.List;

@DelegateAdapters(
        delegateAdapters = {
                HeaderDelegateAdapter.class,
                RecipientDelegateAdapter.class
        }
)
public class ProfileRecipientsDelegatingAdapter extends BaseDelegatingAdapter{

    public ProfileRecipientsDelegatingAdapter(Context context, List<DelegateAdapterDataModel> objects) {
        super(context, objects);
    }

    // Rows whose item type is 0 are disabled. RecipientsDataModel reports 2, so recipient rows
    // stay enabled.
    @Override
    public boolean isEnabled(int position) {
         return getItemType(position) != 0;
    }
}
