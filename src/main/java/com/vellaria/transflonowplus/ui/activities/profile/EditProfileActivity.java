/*
 * Hosts the edit-profile fragment in a single fragment container. When the user navigates up, it
 * logs a "user info update cancelled" analytics event tagged with the active recipient's id, then
 * hands off to the base up handling.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.os.Bundle;
import android.util.ArrayMap;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.EditProfileFragment;

public class EditProfileActivity extends BaseActivity{

    private static final String FRAGMENT_TAG_EDIT_PROFILE = EditProfileFragment.class.getName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        // A fragment is placed only on first creation. On recreation the bundle is non-null and
        // nothing new is placed, so the screen does not get a second copy of the fragment.
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_EDIT_PROFILE, getIntent().getExtras());
        }
    }

    @Override
    public void onUpButtonClicked() {

        //Check the recipient active
        RecipientHelper recipientActivated = Chest.getRecipientActived(getBaseContext());

        // The event goes out before the base up handling runs, so it is logged while this activity
        // is still active.
        sendAnalyticsEvent(recipientActivated.getRecipientId());

        super.onUpButtonClicked();
    }

    /**
     * Send analytic event
     * @param recipientActiveId The recipient active Id
     */
    private void sendAnalyticsEvent(String recipientActiveId) {
        // Track the Event
        final AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.STNGS_USER_INFO_UPDATE_CANCELLED);
        // The recipient id is sent under the "fleetId" attribute key.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("fleetId", recipientActiveId);

        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, attributes);
    }
}
