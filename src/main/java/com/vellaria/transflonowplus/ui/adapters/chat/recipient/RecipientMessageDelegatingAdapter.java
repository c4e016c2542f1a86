/*
 * Shows the messages of one recipient from a Cursor as timestamp rows, dispatcher messages and
 * user messages. Rows whose load matches the given load id are highlighted, and no row can be
 * selected.
 */
package com.vellaria.transflonowplus.ui.adapters.chat.recipient;

import android.content.Context;
import android.database.Cursor;

import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;
import com.vellaria.transflonowplus.util.adapters.cursor.BaseDelegatingCursorAdapter;

@DelegateAdapters(
        delegateAdapters = {
                TimestampDelegateAdapter.class,
                DispatcherMessageDelegateAdapter.class,
                UserMessageDelegateAdapter.class
        }
)
public class RecipientMessageDelegatingAdapter extends BaseDelegatingCursorAdapter {

    private final long mLoadId;

    public RecipientMessageDelegatingAdapter(Context context, Cursor c, long loadId) {
        super(context, c);
        mLoadId = loadId;
    }

    // Column 5 is the load id, the same column BaseMessageDelegateAdapter.getLoadId reads. For
    // example, with mLoadId 42, only rows whose load id is 42 count as highlighted.
    @Override
    public boolean isHighlighted(Cursor c) {
        return c.getLong(5) == mLoadId;
    }

    // Every row is disabled, so the list handles no row selection; badge clicks are handled by
    // their own listeners.
    @Override
    public boolean isEnabled(int i) {
        return false;
    }
}
