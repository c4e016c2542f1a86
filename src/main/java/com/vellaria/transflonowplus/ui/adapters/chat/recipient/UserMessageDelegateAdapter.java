/*
 * Renders a message the driver sent. The layout gives the right-hand bubble, and the text is the
 * message column alone.
 */
package com.vellaria.transflonowplus.ui.adapters.chat.recipient;

import android.database.Cursor;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A message the driver sent (direction 1), drawn as a bubble on the right.
 */
@DelegateAdapterType(itemType = 1)
public class UserMessageDelegateAdapter extends BaseMessageDelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_message_user;
    }

    @Override
    protected String createMessageText(Cursor cursor) {
        String message = cursor.getString(cursor.getColumnIndex("message"));
        // A null or empty message shows as an empty bubble. No sender name is added, unlike
        // dispatch messages.
        return TextUtils.isEmpty(message) ? "" : message;
    }
}
