package com.vellaria.transflonowplus.v2.view.launch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Test;

public class LaunchActivityTest extends AppTest {

    @Test
    public void aFreshInstallEndsOnTheRegistrationStart() {
        LaunchActivity launch = launch(LaunchActivity.class).get();
        Intent next = nextStarted(launch);
        assertEquals(BeginRegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRegisteredDriverEndsOnTheHomeScreenOfTheFleetsMode() throws Throwable {
        registerDriver();
        LaunchActivity launch = launch(LaunchActivity.class).get();
        Intent next = nextStarted(launch);
        // HIRS1ND's config picks the modern (dashboard) mode; a phone gets the phone dashboard.
        assertEquals(DashboardV2Activity.class.getName(), next.getComponent().getClassName());
    }
}
