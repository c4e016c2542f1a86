/*
 * Hosts ChooseDivisionFragment, which is placed only on a fresh start. Each onResume checks
 * whether an active recipient exists and exactly one recipient is stored. If both hold, it opens
 * the home screen built by UIModeRoute, passes the first recipient under "recipient_model_extra"
 * and finishes, so that user is moved off this screen.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.home.ChooseDivisionFragment;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

/**
 * Lets the user choose a division. Skipped when there is only one recipient.
 */

public class ChooseDivisionActivity extends BaseActivity {

    private static final String FRAGMENT_TAG_HOME = ChooseDivisionFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_HOME);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(Chest.getRecipientActived(this) != null
            && Chest.getUserHelper(this).getRecipientsCount() == 1) {
            Intent intent = new UIModeRoute().createHomeIntent(this);
            intent.putExtra("recipient_model_extra",
                    Chest.getUserHelper(this).getRecipients().get(0));
            // CLEAR_TOP together with SINGLE_TOP reuses a home activity already in the task and
            // delivers this intent to it, instead of creating another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
