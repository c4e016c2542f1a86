/*
 * Gives callers one static method for an intent to MessagesRoomsActivity or its Landscape
 * subclass.
 */
package com.vellaria.transflonowplus.ui.gross.chat.rooms;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.message.MessagesRoomsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class ChatRoomsSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, MessagesRoomsActivity.class, MessagesRoomsActivityLandscape.class);
    }
}
