/*
 * Feeds deep links in the app's custom scheme through openLink and checks where each one leads.
 * The cases are: registering a new driver, token registration, scan and photo scan screens, menu
 * links that open web pages, and refusals shown as dialogs naming the fleet or the reason. Each
 * check reads either the next started intent or the dialog text. Where one test opens several
 * links, it calls ExternalIntegrationHelper.InvalidateExternalCall before each further openLink.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.data.provider.token_registration.DriverTokenHelper;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Test;

public class IntegrationActivityTest extends AppTest {

    /**
     * Returns the class name of the next started activity, or the intent's data URI when it names
     * no component, so either kind of target can be compared as a string. It fails the test when
     * nothing was started.
     */
    private String next(Activity from) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getData().toString();
    }

    @Test
    public void aRegisterLinkRegistersTheDriverItDescribes() {
        // The link's query holds the fleet id and the driver's details; follow launches the
        // activity the link started.
        Activity begin = follow(openLink("hirschbach://register?recipientid=HIRS1ND&email=" + EMAIL
                + "&firstname=Pat&lastname=Driver&phonenumber=5555550101&driverId=" + DRIVER_ID));
        assertEquals(BeginRegistrationActivity.class, begin.getClass());
        // The confirmation dialog names the fleet from the link; answering "Yes" moves on to the
        // license screen.
        assertDialogShows("HIRS1ND");
        click(begin, "Yes");
        Activity license = follow(begin);
        assertEquals(LicenseAgreementActivity.class, license.getClass());
        license.findViewById(R.id.btn_license_agreement_agree).performClick();
        assertEquals(PendingActivationActivity.class.getName(), next(license));
        // A confirmation link held by the server for this email shows the registration reached the
        // server, not just the local screens.
        assertNotNull("the server holds the registration", server.confirmationLink(EMAIL));
    }

    @Test
    public void aTokenRegisterLinkOfARegisteredDriverGoesHomeWithTheFleetAndKeepsTheToken() throws Throwable {
        registerDriver();
        // The recipient id is lower case here, yet the stored active division below equals FLEET,
        // so the id is matched without regard to case.
        Activity link = openLink("hirschbach://tokenregister?recipientid=hirs1nd&token=HIRS1ND-7Q3K9");
        assertEquals(DashboardV2Activity.class.getName(), next(link));
        assertEquals(FLEET, Chest.getString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED));
        assertEquals("HIRS1ND-7Q3K9", DriverTokenHelper.getInstance().getTempTokenToUse().getValue());

        // A token register link without its token is refused.
        Activity bad = openLink("hirschbach://tokenregister?recipientid=HIRS1ND");
        // A token register link with no token gets the invalid-token dialog, and its OK button
        // finishes the link screen.
        assertDialogShows(app.getString(R.string.external_app_token_invalid));
        click(bad, app.getString(R.string.ok));
        assertTrue(bad.isFinishing());
    }

    @Test
    public void scanAndPhotoScanLinksOpenTheFleetsScans() throws Throwable {
        registerDriver();
        Activity scan = openLink("hirschbach://scan?recipientid=HIRS1ND&loadnumber=L100&doctypes=BOL");
        Intent scanIntent = nextStarted(scan);
        assertNotNull(scanIntent);
        // The from_external_app extra marks a scan screen started by a link rather than from the
        // menu.
        assertTrue(scanIntent.getBooleanExtra("from_external_app", false));

        ExternalIntegrationHelper.InvalidateExternalCall();
        // The %20 decodes to a space, so the photo scan asked for is "Equipment Photos".
        Activity photo = openLink("hirschbach://photoscan?recipientid=HIRS1ND&photoscanid=Equipment%20Photos&trailer=TR9");
        Intent photoIntent = nextStarted(photo);
        assertNotNull(photoIntent);
        assertTrue(photoIntent.getBooleanExtra("from_external_app", false));

        // A photo scan the fleet doesn't have is refused.
        ExternalIntegrationHelper.InvalidateExternalCall();
        // An unknown photo scan id gets a dialog naming the fleet rather than a started screen.
        openLink("hirschbach://photoscan?recipientid=HIRS1ND&photoscanid=Nope");
        assertDialogShows("HIRS1ND");
    }

    @Test
    public void aMenuLinkOpensTheFleetsLinkWithItsValues() throws Throwable {
        // The same link is opened before and after registering, to show that registration decides
        // the outcome.
        String link = "hirschbach://menu?recipientid=HIRS1ND&functionClass=Link&menuText=Driver%20Portal&loadnumber=L100";
        openLink(link);
        assertDialogShows(app.getString(R.string.menu_item_not_registered));

        registerDriver();
        Intent web = nextStarted(openLink(link));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebTarget target = web.getParcelableExtra(WebViewActivity.EXTRA_WEB_TARGET);
        // The address ends with the fleet, the driver and the load number from the link's
        // loadnumber, all filled into the fleet's link.
        assertTrue(target.getUrl(), target.getUrl().endsWith("/help/portal?fleet=HIRS1ND&driver=1001&load=L100"));
        assertEquals("Driver Portal", target.getTitle());

        // Only links can be opened from a menu link; another feature is refused with its name.
        openLink("hirschbach://menu?recipientid=HIRS1ND&functionClass=Loads&menuText=Loads");
        assertDialogShows(app.getString(R.string.menu_item_unsupported_function_class, "Loads"));
    }

    @Test
    public void anUnknownFeatureGoesHomeAndAnUnknownFleetIsOfferedForRegistration() throws Throwable {
        registerDriver();
        // "weather" is not a feature the link handler opens, so it falls back to the home of the
        // fleet's mode.
        assertEquals(DashboardV2Activity.class.getName(), next(openLink("hirschbach://weather?recipientid=HIRS1ND")));
        ExternalIntegrationHelper.InvalidateExternalCall();
        // HIRS2ND is a fleet this driver has not joined, so the dialog names it and offers
        // registration.
        openLink("hirschbach://scan?recipientid=HIRS2ND");
        assertDialogShows("HIRS2ND");
    }

    @Test
    public void aFleetOfferedForRegistrationIsJoinedWhenTheDriverSaysYes() throws Throwable {
        registerDriver();
        // driverid supplies the driver id used to join HIRS2ND when the driver accepts.
        Activity link = openLink("hirschbach://scan?recipientid=HIRS2ND&driverid=2001");
        assertDialogShows("HIRS2ND");
        click(link, "Yes");
        assertEquals(PendingActivationActivity.class.getName(), next(link));
        // HIRS2ND appearing in the server's config shows the join reached the server.
        assertTrue(serverGet("/system/config").toString().contains("\"HIRS2ND\""));
    }
}
