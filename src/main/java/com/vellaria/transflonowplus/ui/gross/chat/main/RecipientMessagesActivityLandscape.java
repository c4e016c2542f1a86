/*
 * Adds no code; all behaviour is inherited from RecipientMessagesActivity.
 */
package com.vellaria.transflonowplus.ui.gross.chat.main;

import com.vellaria.transflonowplus.ui.activities.message.RecipientMessagesActivity;

public class RecipientMessagesActivityLandscape extends RecipientMessagesActivity {
}
