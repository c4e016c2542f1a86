/*
 * Gives callers one static method for an intent to ContentsInfoActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.loads.contents;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.ContentsInfoActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class ContentInfoSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, ContentsInfoActivity.class, ContentsInfoActivityLandscape.class);
    }
}
