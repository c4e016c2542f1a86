/*
 * Gives callers one static method for an intent to RecipientMessagesActivity or its Landscape
 * subclass.
 */
package com.vellaria.transflonowplus.ui.gross.chat.main;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.message.RecipientMessagesActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class FleetChatSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, RecipientMessagesActivity.class, RecipientMessagesActivityLandscape.class);
    }
}
