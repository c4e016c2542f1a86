/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * SpeechControlActivity first and SpeechControlActivityLandscape second.
 */
package com.vellaria.transflonowplus.ui.gross.speech;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.v2.view.speech.SpeechControlActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class SpeechSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, SpeechControlActivity.class, SpeechControlActivityLandscape.class);
    }
}
