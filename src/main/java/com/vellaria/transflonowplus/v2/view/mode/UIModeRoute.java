/*
 * Chooses the home screen from the UI mode the session model reports and builds the intent that
 * opens it. The two public entry points differ only in which session method decides the mode. The
 * shared helper maps mode 2 to DashboardV2Activity, 4 to the DashboardV3Split intent and any other
 * value to HomeActivity. The session model is injected in the constructor, so it is set before any
 * method runs.
 */
package com.vellaria.transflonowplus.v2.view.mode;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.gross.home.DashboardV3Split;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.mode.UIMode;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import javax.inject.Inject;

public class UIModeRoute {
    /**
     * Keys for the extras added only when the chosen mode asks for an alert.
     */
    public static final String SHOW_UI_SWAP_DIALOG_EXTRA = "showDialogExtra";
    public static final String UI_SWAP_MESSAGE_EXTRA = "dialogMessageExtra";

    @Inject
    SessionModel sessionModel;

    public UIModeRoute() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    public Intent createRegistrationHomeIntent(Context from) {
        UIMode uiMode = sessionModel.determineRegistrationUIMode();
        return createIntentForHome(from, uiMode);
    }

    public Intent createHomeIntent(Context from) {
        UIMode uiMode = sessionModel.determineUIMode();
        return createIntentForHome(from, uiMode);
    }

    private Intent createIntentForHome(Context from, UIMode uiMode) {
        Intent finalIntent;
        switch (uiMode.getMode()) {
            case 2:
                finalIntent = new Intent(from, DashboardV2Activity.class);
                break;
            case 4:
                finalIntent = DashboardV3Split.createIntent(from);
                break;
            default:
                finalIntent = new Intent(from, HomeActivity.class);
                break;
        }

        // The flag and the mode's message are added to whichever intent the switch chose.
        if (uiMode.shouldAlert()) {
            finalIntent.putExtra(SHOW_UI_SWAP_DIALOG_EXTRA, true);
            finalIntent.putExtra(UI_SWAP_MESSAGE_EXTRA, uiMode.getMessage());
        }
        return finalIntent;
    }

    /**
     * Asks the session model again on each call; nothing is cached here.
     */
    public int getMode() {
        return sessionModel.determineUIMode().getMode();
    }

}
