/*
 * Drives the landscape tablet dashboard under Robolectric. The first test starts a driver
 * registered with three fleets and walks through the feature pager, a paged sub-menu, the dials
 * opened by a downward swipe, the notification and chat tabs across two fleets, the help page and
 * the fleet swap dialog. In that dialog the server refuses one fleet and accepts another. The
 * second test checks that marking notifications read removes the bold from a title. Private
 * helpers register the three fleets, open the swap dialog, read the latest dialog's message, and
 * synthesize taps and flings from raw touch events.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.gross.loads.states.LoadsStatesActivityLandscape;
import com.vellaria.transflonowplus.ui.gross.home.DashboardV3ActivityLandscape;
import com.vellaria.transflonowplus.v2.view.launch.LaunchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A landscape tablet. */
@Config(qualifiers = "xlarge-land")
public class DashboardV3ActivityTest extends AppTest {

    @Test
    public void theStartShowsTheFeaturesPagerDialsAndTabsAndSwapsToAFleetOnlyWhenTheServerValidatesIt() throws Throwable {
        // All three fleets are stored before LaunchActivity runs, so its routing and the dashboard
        // both see them.
        registerWithThreeFleets();
        Intent home = nextStarted(launch(LaunchActivity.class).get());
        // On this tablet configuration the launch picks the landscape subclass, which is the one
        // opened below.
        assertEquals(DashboardV3ActivityLandscape.class.getName(), home.getComponent().getClassName());
        DashboardV3Activity dashboard = launch(DashboardV3ActivityLandscape.class, home).get();
        // The notifications counter is checked apart from this prefix with contains, since it
        // follows the three counters listed here.
        String counters = "Loads 1 load in transit Scan Documents 2 Messages 2 unread messages";
        // Each feature's counter arrives from its own fetch.
        settleUntil(() -> joinedTexts(dashboard.findViewById(R.id.featuresContainer)).contains("2 unread notifications")
                && joinedTexts(dashboard.findViewById(R.id.featuresContainer)).startsWith(counters));

        String features = joinedTexts(dashboard.findViewById(R.id.featuresContainer));
        assertTrue(features, features.startsWith(counters));
        assertTrue(features, features.contains("Logbook Fuel Network More Settings"));
        String root = joinedTexts(dashboard.findViewById(R.id.tab_dash_left_text));
        // The pattern accepts any count in the parentheses, so the assert doesn't depend on the
        // number of features. The exact text is kept in root and compared after back.
        assertTrue(root, root.matches("Dashboard \\(\\d+\\)"));
        RecyclerView firstPage = dashboard.findViewById(R.id.featuresRecycleView);
        firstPage.getChildAt(0).performClick();
        assertEquals(LoadsStatesActivityLandscape.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        // A menu tile pages its sub-menu in; back returns to the fleet's features.
        dashboard.onFeatureClicked("more");
        settle();
        assertEquals("More (2)", joinedTexts(dashboard.findViewById(R.id.tab_dash_left_text)));
        assertTrue(joinedTexts(dashboard.findViewById(R.id.featuresContainer)).startsWith("Driver Handbook Safety Rules"));
        dashboard.onBackPressed();
        settle();
        assertEquals(root, joinedTexts(dashboard.findViewById(R.id.tab_dash_left_text)));
        // Both texts are compared to those saved before the sub-menu opened, which proves back
        // restores the first page exactly.
        assertEquals(features, joinedTexts(dashboard.findViewById(R.id.featuresContainer)));

        // A swipe down on the header opens the dials: the middle one is the fleet's loads.
        View header = ((ViewGroup) dashboard.findViewById(R.id.tablet_header_container)).getChildAt(0);
        // A drag from y 10 to y 300 on the header's first child is a downward swipe. Through the
        // fling helper below, it covers 290 pixels in 40 ms.
        fling(header, 10, 300);
        View dials = dashboard.findViewById(R.id.expendedDials);
        assertTrue(dials.isShown());
        assertEquals("1 load in transit", joinedTexts(dials.findViewById(R.id.mid)));

        dashboard.findViewById(R.id.notification).performClick();
        // A notification from the second fleet carries that fleet's id as a suffix. The wait needs
        // both fleets' items, so the list holds notifications of more than the active fleet.
        String secondFleets = "Dedicated lane update | (HIRS2ND)";
        settleUntil(() -> joinedTexts(dashboard.findViewById(R.id.container)).contains("Welcome to Hirschbach")
                && joinedTexts(dashboard.findViewById(R.id.container)).contains(secondFleets));
        assertTrue(joinedTexts(dashboard.findViewById(R.id.container)).contains(secondFleets));

        // Two fleets: the chat tab lists their rooms; a room opens that fleet's chat.
        dashboard.findViewById(R.id.chat).performClick();
        settleUntil(() -> joinedTexts(dashboard.findViewById(R.id.container).findViewById(android.R.id.list)).contains("HIRS2ND"));
        ListView rooms = dashboard.findViewById(R.id.container).findViewById(android.R.id.list);
        // The row is found by its text, not by a fixed index. Its index is passed both as the
        // position and as the id.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (joinedTexts(rooms.getChildAt(i)).contains("HIRS2ND")) rooms.performItemClick(rooms.getChildAt(i), i, i);
        }
        settleUntil(() -> joinedTexts(dashboard.findViewById(R.id.container)).contains("Welcome to the dedicated fleet."));
        // Once a room is open, the header's left text names that room's fleet.
        assertEquals("HIRS2ND", joinedTexts(dashboard.findViewById(R.id.tab_dash_left_text)));
        dashboard.findViewById(R.id.help).performClick();
        settle();
        WebView help = dashboard.findViewById(R.id.container).findViewById(R.id.wv_browser);
        assertEquals(server.baseUrl() + "/help/tablet.html", shadowOf(help).getLastLoadedUrl());

        // A tap on the header lists the fleets. The third one no longer knows the driver's id: the server refuses
        // the swap from the registration fleet, and that fleet stays.
        RecyclerView fleets = openFleetSwap(dashboard);
        // The dialog lists each fleet's name followed by its id, in the order the fleets were
        // registered.
        assertEquals("Hirschbach Motor Lines HIRS1ND Hirschbach Dedicated HIRS2ND Hirschbach Regional HIRS3ND", joinedTexts(fleets));
        // Index 2 is the third fleet, the one registered with driver id 3999.
        fleets.getChildAt(2).performClick();
        settleUntil(() -> dialogMessage().contains("3999"));
        assertEquals("Driver ID 3999 is not valid for Hirschbach Regional.", dialogMessage());
        // After the refusal, the active recipient is still the registration fleet and no activity
        // has been started.
        assertEquals("HIRS1ND", Chest.getRecipientActived(app).getRecipientId());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // Past the refusal, the second one is validated by the server, then the dashboard reloads.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        fleets.getChildAt(1).performClick();
        // An accepted swap restarts the landscape dashboard, and the active recipient is now the
        // second fleet.
        Intent reload = nextStarted(dashboard);
        assertEquals(DashboardV3ActivityLandscape.class.getName(), reload.getComponent().getClassName());
        assertEquals("HIRS2ND", Chest.getRecipientActived(app).getRecipientId());
    }

    @Test
    public void aNotificationMarkedReadNoLongerHasABoldTitle() throws Throwable {
        registerDriver();
        // LaunchActivity's started intent is passed straight into the landscape dashboard, as in
        // the first test.
        DashboardV3Activity dashboard = launch(DashboardV3ActivityLandscape.class, nextStarted(launch(LaunchActivity.class).get())).get();
        dashboard.findViewById(R.id.notification).performClick();
        View list = dashboard.findViewById(R.id.container);
        // The title of a notification ends with its fleet id in parentheses.
        String news = "Welcome to Hirschbach | (HIRS1ND)";
        settleUntil(() -> viewShowing(list, news) != null);
        // Before it is marked read, the title's typeface style is BOLD.
        assertEquals(Typeface.BOLD, ((TextView) viewShowing(list, news)).getTypeface().getStyle());

        list.findViewById(R.id.notifications_mark_all).performClick();
        // Mark-all asks for confirmation; the positive answer marks the notifications read, and
        // after settling the same title is NORMAL.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(Typeface.NORMAL, ((TextView) viewShowing(list, news)).getTypeface().getStyle());
    }

    /**
     * Returns an empty string when there is no dialog or the latest one is not showing. A closed
     * dialog therefore counts as none, and a contains check on its result is simply false.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : joinedTexts(dialog.findViewById(android.R.id.message));
    }

    /** A tap on the header opens the fleet swap dialog: its list of fleets. */
    private static RecyclerView openFleetSwap(DashboardV3Activity dashboard) {
        // Pending work is settled before the tap, so the header's child view is there to receive
        // it.
        settle();
        tap(((ViewGroup) dashboard.findViewById(R.id.tablet_header_container)).getChildAt(0));
        // The swap dialog is a child fragment of the fragment held in tablet_header_container,
        // found by its tag. The list of fleets is read from that dialog's own view.
        DialogFragment swap = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.tablet_header_container)
                .getChildFragmentManager().findFragmentByTag(DashboardV3Fragment.FLEET_SWAP_FRAGMENT_TAG);
        return swap.getView().findViewById(R.id.fleet_swap_recycler);
    }

    /**
     * Sends three events at x 50: down at fromY, a move at the midpoint 20 ms later, and up at toY
     * after 40 ms. For 10 to 300, the move is at 155. All events share the down time.
     */
    private static void fling(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 50, toY, 0));
        settle();
    }

    /**
     * A down and an up at (50, 50), 50 ms apart, with the same down time.
     */
    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // The main looper's clock is advanced by one second, so any handling the tap posts with a
        // delay runs before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** The driver of fleet HIRS1ND, who also registered with HIRS2ND as 2001 and with HIRS3ND as 3999. */
    private void registerWithThreeFleets() throws Throwable {
        // Starts from the driver of the registration fleet, HIRS1ND, and adds the two other fleets
        // with their own driver ids.
        UserHelper user = registerDriver();
        for (String[] fleetAndDriver : new String[][] {{"HIRS2ND", "2001"}, {"HIRS3ND", "3999"}}) {
            user.addRecipient(fleetWithDriverId(app, fleetAndDriver[0], fleetAndDriver[1]));
        }
        // The registration update runs in the test thread through doWork. Then the user config
        // held by Chest is reloaded, so the launch sees three fleets.
        new UpdateRegistrationOperation(app, user).doWork();
        Chest.RefreshUserConfig(app);
    }
}
