/*
 * Adds no code; all behaviour is inherited from CreateFormMessageActivity.
 */
package com.vellaria.transflonowplus.ui.gross.integration.form;

import com.vellaria.transflonowplus.ui.activities.message.form.CreateFormMessageActivity;

public class CreateFormMessageActivityLandscape extends CreateFormMessageActivity {
}
