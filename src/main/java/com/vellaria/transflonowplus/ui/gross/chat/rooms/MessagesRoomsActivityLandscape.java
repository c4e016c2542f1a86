/*
 * Adds no code; all behaviour is inherited from MessagesRoomsActivity.
 */
package com.vellaria.transflonowplus.ui.gross.chat.rooms;

import com.vellaria.transflonowplus.ui.activities.message.MessagesRoomsActivity;

public class MessagesRoomsActivityLandscape extends MessagesRoomsActivity {
}
