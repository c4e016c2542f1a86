package com.vellaria.transflonowplus.ui.gross.chat.rooms;

import com.vellaria.transflonowplus.ui.activities.message.MessagesRoomsActivity;

/**
 * The landscape form of MessagesRoomsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as MessagesRoomsActivity; its manifest entry fixes the landscape orientation.
 */
public class MessagesRoomsActivityLandscape extends MessagesRoomsActivity {
}
