package com.vellaria.transflonowplus.ui.adapters.chat.recipient;

import android.database.Cursor;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A message received from the fleet's dispatch (direction 2), drawn as a bubble on the left with
 * the sender's name, when known, in bold above the text.
 */
@DelegateAdapterType(itemType = 2)
public class DispatcherMessageDelegateAdapter extends BaseMessageDelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_message_dispatcher;
    }

    @Override
    protected String createMessageText(Cursor cursor) {
        String message = cursor.getString(cursor.getColumnIndex("message"));
        String sender = cursor.getString(cursor.getColumnIndex("sender"));
        String text = TextUtils.isEmpty(message) ? "" : message;
        return TextUtils.isEmpty(sender) ? text : "<b>" + sender + "</b>\n" + text;
    }
}
