/*
 * Gives callers one static method for an intent to CreateFormMessageActivity or its Landscape
 * subclass.
 */
package com.vellaria.transflonowplus.ui.gross.integration.form;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.message.form.CreateFormMessageActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class FormMessageSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, CreateFormMessageActivity.class, CreateFormMessageActivityLandscape.class);
    }
}
