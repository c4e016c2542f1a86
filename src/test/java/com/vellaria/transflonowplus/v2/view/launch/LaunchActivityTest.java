/*
 * Checks where LaunchActivity sends the user, through startsInto, which launches it and returns
 * the class name of the activity it starts. A fresh install goes to the registration start. A
 * registered driver goes to the phone dashboard and records a config sync time. An unconfirmed
 * e-mail goes to pending activation. A stopped server still ends on the dashboard, with no sync
 * time recorded.
 */
package com.vellaria.transflonowplus.v2.view.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Test;

public class LaunchActivityTest extends AppTest {

    /**
     * Each call launches a new LaunchActivity, so the state set earlier in the test decides the
     * result.
     */
    private String startsInto() {
        Intent next = nextStarted(launch(LaunchActivity.class).get());
        return next.getComponent().getClassName();
    }

    @Test
    public void aFreshInstallEndsOnTheRegistrationStart() {
        assertEquals(BeginRegistrationActivity.class.getName(), startsInto());
    }

    @Test
    public void aRegisteredDriverEndsOnTheHomeScreenOfTheFleetsMode() throws Throwable {
        registerDriver();
        // HIRS1ND's config picks the modern (dashboard) mode; a phone gets the phone dashboard.
        assertEquals(DashboardV2Activity.class.getName(), startsInto());
        // A positive lastConfigSync shows the launch fetched the fleet's config.
        assertTrue(Chest.getLong("lastConfigSync", 0) > 0);
    }

    @Test
    public void aDriverWhoseEmailIsNotConfirmedEndsOnPendingActivation() throws Throwable {
        registerDriver();
        Chest.RegistrationInfo.setEmailConfirmed(false);
        assertEquals(PendingActivationActivity.class.getName(), startsInto());
    }

    @Test
    public void withTheServerDownTheStartGoesOn() throws Throwable {
        registerDriver();
        server.stop();
        assertEquals(DashboardV2Activity.class.getName(), startsInto());
        // With the server stopped the start still reaches the dashboard, but lastConfigSync keeps
        // its default of 0.
        assertEquals(0, Chest.getLong("lastConfigSync", 0));
    }
}
