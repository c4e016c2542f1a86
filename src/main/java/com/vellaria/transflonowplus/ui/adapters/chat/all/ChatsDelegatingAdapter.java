/*
 * Lists chat rooms by combining header items with chat items (type 2) in one list, and keeps
 * header rows from being selected.
 */
package com.vellaria.transflonowplus.ui.adapters.chat.all;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;
import com.vellaria.transflonowplus.util.adapters.array.BaseDelegatingAdapter;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.List;

@DelegateAdapters(
        delegateAdapters = {
                HeaderDelegateAdapter.class,
                ChatItemDelegateAdapter.class
        }
)
public class ChatsDelegatingAdapter extends BaseDelegatingAdapter {

    public ChatsDelegatingAdapter(Context context, List<DelegateAdapterDataModel> objects) {
        super(context, objects);
    }

    // Returning false makes the list ask isEnabled for each row instead of treating every row as
    // clickable.
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    // Rows of type 0 are disabled and all other types are enabled, so a type 2 chat row can be
    // tapped.
    @Override
    public boolean isEnabled(int i) {
        return getItemType(i) != 0;
    }

}
