/*
 * Checks unlocking the app through the login screen for a driver whose fleet registers with a
 * driver id and a password. The setup runs the app's own operations against the test server: fetch
 * the fleet info, register, then fetch the config. It then marks the email confirmed and the app
 * locked by the user, and launches the login screen. Each test either types credentials through
 * logIn or taps forgot password.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.web.ForgotPasswordWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTest {
    private static final String PASSWORD = "Truck-2001";

    private LoginActivity login;

    /** Driver 2001 registered with HIRS2ND, whose fleet fields are the driver id and a password. */
    @Before
    public void registerWithThePasswordFleet() throws Throwable {
        // commit writes the flag synchronously, so it is in place before the operations below run.
        app.getSharedPreferences("tfn_release", 0).edit().putBoolean("hasMigratedFromExternalToInternal", true).commit();
        // doWork returns the fleet's info with its registration fields, which are filled before
        // the registration is sent.
        RecipientHelper fleet = new GetRecipientInfoOperation(app, "HIRS2ND").doWork();
        for (FieldHelper field : fleet.getRegistrationFields()) {
            // Each field gets PASSWORD if its id is "password" and "2001" otherwise, so the driver
            // id field holds 2001.
            field.setFieldValue(field.getFieldId().equals("password") ? PASSWORD : "2001");
        }
        UserHelper user = new UserHelper();
        user.setEmail("lee.dedicated@example.com");
        user.setFirstName("Lee");
        user.setLastName("Dedicated");
        user.setPhone("555-555-0102");
        user.addRecipient(fleet);
        new UpdateRegistrationOperation(app, user).doWork();
        // The config is fetched after the registration update, so it is requested for a driver the
        // server already has.
        new GetConfigOperation(app, user).doWork();
        Chest.RegistrationInfo.setEmailConfirmed(true);
        // The lock flag is what the login screen exists to clear; the first test checks that it
        // ends up false.
        Chest.putBoolean(Chest.Constants.APP_LOCKED_BY_USER, true);
        login = launch(LoginActivity.class).get();
    }

    private void logIn(String driverId, String password) {
        ((EditText) login.findViewById(R.id.et_username_value)).setText(driverId);
        ((EditText) login.findViewById(R.id.et_password_value)).setText(password);
        login.findViewById(R.id.bn_login_action).performClick();
        // settle lets the credential check and any dialog or start it causes finish before the
        // test asserts.
        settle();
    }

    @Test
    public void theRightDriverIdAndPasswordOpenTheApp() {
        logIn("2001", PASSWORD);

        // HIRS2ND's config picks the classic home menu.
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertFalse(Chest.getBoolean(Chest.Constants.APP_LOCKED_BY_USER, false));
    }

    @Test
    public void aWrongDriverIdOrPasswordIsRefused() {
        // Only the case of the first letter differs from PASSWORD, so the password is compared
        // with case.
        logIn("2001", "truck-2001");
        assertEquals(login.getString(R.string.menu_item_dialog_login_invalid),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Then a wrong driver id with the right password; the checks below cover both attempts,
        // with nothing started and the screen still open.
        logIn("2002", PASSWORD);

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordOpensItsWebPage() {
        login.findViewById(R.id.tv_forgot_pw_action).performClick();

        Intent page = shadowOf(login).getNextStartedActivity();
        ForgotPasswordWebActivity web = Robolectric.buildActivity(ForgotPasswordWebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.wv_browser);
        // The forgot password page is opened in the screen's web view at the account's
        // forgot-password address.
        assertEquals("https://dev.integration.example:8088/account/forgotpassword", shadowOf(view).getLastLoadedUrl());
    }
}
