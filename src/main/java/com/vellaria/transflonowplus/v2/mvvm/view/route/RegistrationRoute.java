package com.vellaria.transflonowplus.v2.mvvm.view.route;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.registration.HOSLoginActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.registration.IncabLoginActivity;

/**
 * Opens the first screen of registration for the flavor: the in-cab login of an in-cab solution,
 * the HOS login of an HOS solution, or else the fleet registration.
 */
public class RegistrationRoute {

    private Intent createRegistrationFlowStartIntent(Context from) {
        if (FlavorConstants.IS_INCAB_SOLUTION) {
            return new Intent(from, IncabLoginActivity.class);
        }
        if (FlavorConstants.IS_HOS_SOLUTION) {
            return new Intent(from, HOSLoginActivity.class);
        }
        return new Intent(from, BeginRegistrationActivity.class);
    }

    public void launchRegistrationFlowStart(Context from) {
        from.startActivity(createRegistrationFlowStartIntent(from));
    }
}
