package com.vellaria.transflonowplus.ui.gross.chat.main;

import com.vellaria.transflonowplus.ui.activities.message.RecipientMessagesActivity;

/**
 * The landscape form of RecipientMessagesActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as RecipientMessagesActivity; its manifest entry fixes the landscape orientation.
 */
public class RecipientMessagesActivityLandscape extends RecipientMessagesActivity {
}
