package com.vellaria.transflonowplus.ui.gross.integration.form;

import com.vellaria.transflonowplus.ui.activities.message.form.CreateFormMessageActivity;

/**
 * The landscape form of CreateFormMessageActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as CreateFormMessageActivity; its manifest entry fixes the landscape orientation.
 */
public class CreateFormMessageActivityLandscape extends CreateFormMessageActivity {
}
