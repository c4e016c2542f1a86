/*
 * Checks the app's web screens against the shared test server. It covers help pages opened from
 * the dashboard or for a given fleet, the Driver Portal menu link with the driver's values in its
 * URL, and which origins the portal's WebChromeClient grants location to. It also checks the
 * sign-in script the WebViewClient injects when a page finishes: the last test hands credentials
 * to the JavaScript bridge on one visit, then checks that a second visit's script fills them in.
 */
package com.vellaria.transflonowplus.ui.activities.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.web.WebAppInterface;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.home.HelpActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

public class WebPagesTest extends AppTest {

    /** The web page the fleet's "Driver Portal" menu item opens. */
    private WebViewActivity portal() {
        // The menu item's intent is started through the harness, and the resulting screen is cast
        // to WebViewActivity.
        return (WebViewActivity) startIntent(menuItemIntent("Driver Portal"));
    }

    private static ShadowWebView page(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    @Test
    public void helpShowsTheFleetsHelpPage() throws Throwable {
        registerDriver();
        BaseActivity home = (BaseActivity) startIntent(new Intent(app, DashboardV2Activity.class));
        home.onHelpButtonClicked();
        Activity help = follow(home);
        assertEquals(HelpActivity.class, help.getClass());
        assertEquals(server.baseUrl() + "/help/driver.html", page(help, R.id.wv_help).getLastLoadedUrl());

        // The classic home asks for the help of the active fleet.
        Activity fleetHelp = startIntent(new Intent(app, HelpActivity.class).putExtra("help_for_recipient", FLEET));
        // Passing FLEET as help_for_recipient adds it as the rid query to the same help page.
        assertEquals(server.baseUrl() + "/help/driver.html?rid=HIRS1ND", page(fleetHelp, R.id.wv_help).getLastLoadedUrl());
    }

    @Test
    public void aMenuLinkOpensItsPageWithTheDriversValues() throws Throwable {
        registerDriver();
        WebViewActivity web = portal();
        // The fleet and driver id are filled into the link, and the load value is empty.
        assertEquals(server.baseUrl() + "/help/portal?fleet=HIRS1ND&driver=1001&load=", page(web, R.id.wv_browser).getLastLoadedUrl());
    }

    @Test
    public void onlyThePortalsOwnPagesGetTheLocation() throws Throwable {
        registerDriver();
        WebViewActivity web = portal();
        Map<String, Boolean> answers = new HashMap<>();
        // The callback records each origin's allow answer, so both prompts can be checked
        // afterwards.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.put(origin, allow);
        page(web, R.id.wv_browser).getWebChromeClient().onGeolocationPermissionsShowPrompt(server.baseUrl() + "/", callback);
        page(web, R.id.wv_browser).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.com/", callback);
        assertTrue(answers.get(server.baseUrl() + "/"));
        assertFalse(answers.get("https://maps.example.com/"));
    }

    @Test
    public void theWebFormsCredentialsComeBackThroughTheBridgeAndSignInNextTime() throws Throwable {
        registerDriver();
        WebViewActivity web = portal();
        ShadowWebView page = page(web, R.id.wv_browser);
        WebAppInterface bridge = (WebAppInterface) page.getJavascriptInterface(WebAppInterface.InterfaceName);
        // onPageFinished is called by hand on the shadowed view; the client answers by loading a
        // javascript: URL, so the injected script is read back as the last loaded URL.
        page.getWebViewClient().onPageFinished(web.findViewById(R.id.wv_browser), page.getLastLoadedUrl());
        String script = page.getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("getElementById('username')")
                && script.contains("getElementById('signin')"));
        // Nothing is stored on a first visit: the fields stay empty, so the script hooks the sign-in instead of pressing it.
        assertTrue(script, script.contains("username.value = ''; ") && script.contains("password.value = ''; "));

        // The driver signs in on the page: its script hands the typed values over.
        bridge.userSendAuthentication("true");
        // After the sign-in flag "true", the bridge receives the user name and password, as the
        // page's script would send them.
        bridge.exportUserNameElementValue("pat.driver");
        bridge.exportPasswordElementValue("Portal-1001");
        web.finish();

        // Next time the form is filled in and sent by itself.
        WebViewActivity again = portal();
        ShadowWebView next = page(again, R.id.wv_browser);
        next.getWebViewClient().onPageFinished(again.findViewById(R.id.wv_browser), next.getLastLoadedUrl());
        String autoSignIn = next.getLastLoadedUrl();
        // The second script must carry the stored user name and password as field values and
        // contain "(!false)".
        assertTrue(autoSignIn, autoSignIn.contains("username.value = 'pat.driver'")
                && autoSignIn.contains("password.value = 'Portal-1001'") && autoSignIn.contains("(!false)"));
    }
}
