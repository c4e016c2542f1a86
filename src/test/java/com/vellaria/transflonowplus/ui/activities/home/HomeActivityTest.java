/*
 * Drives the classic home menu end to end. A driver in two fleets picks the second fleet in the
 * chooser. That stores it as the active recipient and sends both the chooser and later app starts
 * to the classic home. The home's adapter rows are read to check the tile order and icons. A tile,
 * the help button and the fleet switcher are then clicked, and each is judged by the intent it
 * starts. The other tests cover a one-fleet driver, who skips the chooser, and a mode swap alert
 * that must not come back after a rotation.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsStatesActivity;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;
import com.vellaria.transflonowplus.v2.view.launch.LaunchActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeActivityTest extends AppTest {

    @Test
    public void choosingTheClassicFleetOpensItsMenuWhoseTilesAndHelpOpenTheirScreens() throws Throwable {
        registerDriver();
        // A second fleet gives the chooser a real choice; with one fleet the chooser moves on by
        // itself, as the second test shows.
        joinSecondFleet("2001");

        ChooseDivisionActivity choose = launch(ChooseDivisionActivity.class).get();
        click(choose.findViewById(android.R.id.list), SECOND_FLEET);
        // The started intent is kept so the home below is launched with exactly what the chooser
        // passed.
        Intent home = opens(HomeActivity.class, nextStarted(choose));
        assertEquals(SECOND_FLEET, Chest.getRecipientActived(app).getRecipientId());
        // From now on the program's start opens the classic home as well.
        opens(HomeActivity.class, nextStarted(launch(LaunchActivity.class).get()));

        HomeActivity activity = launch(HomeActivity.class, home).get();
        ListView menu = activity.findViewById(android.R.id.list);
        List<String> tiles = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        // The adapter can hold rows other than tiles, so only IconAndTextDataModel rows are
        // collected.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object row = menu.getAdapter().getItem(i);
            if (row instanceof IconAndTextDelegate.IconAndTextDataModel) {
                tiles.add(((IconAndTextDelegate.IconAndTextDataModel) row).getText());
                icons.add(((IconAndTextDelegate.IconAndTextDataModel) row).getIconRes());
            }
        }
        // The fleet's menu configuration in its order, less the truck stop item, which opens no screen from a
        // fleet's menu.
        assertEquals(Arrays.asList("Loads", "Scan Documents", "Messages", "Notifications", "Weather",
                "Documents on Demand", "Fuel Network", "Settings", "Settlements"), tiles);
        // The scan tile's "Scan" icon template shows the scan icon.
        assertEquals(R.drawable.ic_home_scan, (int) icons.get(tiles.indexOf("Scan Documents")));

        // The position counts every adapter row, not only tiles: the loads screen opening here
        // shows the Loads tile sits at adapter position 1, not 0.
        menu.performItemClick(null, 1, 1);
        opens(LoadsStatesActivity.class, nextStarted(activity));

        ViewGroup buttons = activity.findViewById(R.id.ab_action_buttons_container);
        // Help is the last child of the action button container, so a button added after it would
        // change what this click hits.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Intent help = opens(HelpActivity.class, nextStarted(activity));
        WebView page = launch(HelpActivity.class, help).get().findViewById(R.id.wv_help);
        // The help address carries the active fleet as rid, so it follows the choice made in the
        // chooser above.
        assertEquals(server.baseUrl() + "/help/driver.html?rid=" + SECOND_FLEET, shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.iv_change_recipient).performClick();
        opens(ChooseDivisionActivity.class, nextStarted(activity));
    }

    @Test
    public void aDriverOfOneFleetSkipsTheFleetChoice() throws Throwable {
        registerDriver();
        ChooseDivisionActivity choose = launch(ChooseDivisionActivity.class).get();
        // HIRS1ND's config picks the modern mode: the home of that mode opens, and the chooser closes.
        opens(DashboardV2Activity.class, nextStarted(choose));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void theModeSwapAlertShowsOnceAndNotAgainWhenThePhoneTurns() throws Throwable {
        registerDriver();
        // The first extra asks the home to show the swap alert, and the second supplies its text;
        // the check below looks for a part of that text.
        Intent intent = new Intent(app, HomeActivity.class).putExtra(UIModeRoute.SHOW_UI_SWAP_DIALOG_EXTRA, true)
                .putExtra(UIModeRoute.UI_SWAP_MESSAGE_EXTRA, "Your fleet moved you to the classic home.");
        ActivityController<HomeActivity> home = launch(HomeActivity.class, intent);
        assertDialogShows("classic home");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // recreate rebuilds the activity the way a rotation does, with the same intent that still
        // holds the show extra. The alert staying away means the extra alone does not bring it
        // back once it has been answered.
        home.recreate();
        assertFalse(dialogTexts().toString(), dialogShows("classic home"));
    }
}
