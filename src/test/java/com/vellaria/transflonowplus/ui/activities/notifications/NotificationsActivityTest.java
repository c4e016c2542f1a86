/*
 * Checks the notifications list screen against the test server. Tapping a news notification starts
 * the details screen with that notification's id and marks it read on the server, while tapping a
 * load offer starts load info and leaves the offer unread. Mark-all-read and delete-all each ask
 * in a dialog before the server changes. The home menu's last item opens settlements that list
 * only the active second fleet's one settlement. The private helpers read the driver's lists by
 * fetching the notifications endpoint and taking one JSON member, compared as JSON text.
 */
package com.vellaria.transflonowplus.ui.activities.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.activities.settlements.SettlementsActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsListAdapter;

import org.junit.Test;

import java.util.List;

public class NotificationsActivityTest extends AppTest {
    private static final String NEWS = "Welcome to Hirschbach";
    private static final String LOAD_OFFER = "New load offered";

    @Test
    public void aNotificationOpensItsDetailsReadOrItsLoad() throws Throwable {
        registerDriver();
        NotificationsActivity list = launch(NotificationsActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.notifications_recycler_view);
        // Both titles must be on screen before any row is clicked, because click finds its target
        // by the text it shows.
        settleUntil(() -> viewShowing(rows, NEWS) != null && viewShowing(rows, LOAD_OFFER) != null);

        click(rows, NEWS);
        Intent details = opens(NotificationDetailsActivity.class, nextStarted(list));
        String newsId = idOnServer(NEWS);
        // idOnServer returns the id wrapped in double quotes, so the extra is wrapped the same way
        // before comparing; an id 42 becomes "42" on both sides.
        assertEquals(newsId, "\"" + details.getStringExtra(NotificationDetailsActivity.EXTRA_ID) + "\"");
        // The quoted id matches a whole element of the array text, so id 12 is not found inside
        // "112".
        eventually(() -> onServer("readNotificationIds").contains(newsId));

        // Robolectric only records a started activity, so the captured intent is launched here to
        // get the details screen.
        NotificationDetailsActivity detailsScreen = launch(NotificationDetailsActivity.class, details).get();
        eventually(() -> NEWS.contentEquals(((TextView) detailsScreen.findViewById(R.id.tv_notification_title)).getText()));
        WebView message = detailsScreen.findViewById(R.id.tv_notification_message);
        // The message is shown in a WebView, so the check reads the HTML last passed to
        // loadDataWithBaseURL through its shadow.
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("Scan your trip documents"));

        // A load notification opens the load; it is read once the load is seen, not here.
        click(rows, LOAD_OFFER);
        Intent load = opens(LoadInfoActivity.class, nextStarted(list));
        // The default 0 makes a missing load_id extra fail against 7001.
        assertEquals(7001L, load.getLongExtra("load_id", 0));
        settle();
        // After everything pending has run, the offer's id is still among the unread ones.
        assertTrue(onServer("unreadNotificationIds").contains(idOnServer(LOAD_OFFER)));
    }

    @Test
    public void markAllReadAndDeleteAllAskFirstThenReachTheServer() throws Throwable {
        registerDriver();
        NotificationsActivity list = launch(NotificationsActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.notifications_recycler_view);
        settleUntil(() -> viewShowing(rows, NEWS) != null);

        list.findViewById(R.id.notifications_mark_all).performClick();
        // Declining leaves the server untouched, so the news stays unread at once, with no
        // waiting.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(onServer("unreadNotificationIds").contains(idOnServer(NEWS)));
        list.findViewById(R.id.notifications_mark_all).performClick();
        // The list object is kept so a later identity check (!=) can tell that the adapter got a
        // new list after the marking.
        List<?> beforeMarking = ((BaseNotificationsListAdapter) rows.getAdapter()).getNotifications();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // "[]" is the JSON text of an empty array, meaning no notification is left unread.
        eventually(() -> onServer("unreadNotificationIds").equals("[]"));
        // The list's own reload after the marking comes before the deletion.
        eventually(() -> ((BaseNotificationsListAdapter) rows.getAdapter()).getNotifications() != beforeMarking);

        list.findViewById(R.id.notifications_delete_all).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        eventually(() -> onServer("newNotifications").equals("[]"));
        eventually(() -> list.findViewById(R.id.notifications_empty_list_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSettlementsTileListsOnlyTheFleetsSettlements() throws Throwable {
        registerDriver();
        // The second fleet is joined with driver id 2001 and made active, so the home menu and its
        // settlements follow that fleet.
        joinSecondFleet("2001");
        Chest.setRecipientActived(Chest.getUserHelper(app).getRecipient(SECOND_FLEET));
        HomeActivity home = launch(HomeActivity.class).get();
        ListView menu = home.findViewById(android.R.id.list);
        // Clicks the menu's last row, passing its index as both position and id, with no row view.
        menu.performItemClick(null, menu.getCount() - 1, menu.getCount() - 1);
        Intent settlementsIntent = opens(SettlementsActivity.class, nextStarted(home));

        SettlementsActivity settlements = launch(SettlementsActivity.class, settlementsIntent).get();
        RecyclerView rows = settlements.findViewById(R.id.notifications_recycler_view);
        settleUntil(() -> viewShowing(rows, "Settlement for week 11") != null);
        // A single row shows that settlements of the driver's first fleet are left out.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** The server's list of the driver's notifications ("newNotifications", "readNotificationIds", ...). */
    private String onServer(String list) {
        // A failed request, or a missing member that makes get return null, becomes an
        // AssertionError, so lambdas given to eventually can call this without declaring
        // exceptions.
        try {
            return serverGet("/notifications/-1/-1").getAsJsonObject().get(list).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String idOnServer(String title) throws Exception {
        // Only newNotifications is searched and the first row with an equal title wins; a title
        // not found throws.
        for (JsonElement notification : serverGet("/notifications/-1/-1").getAsJsonObject().getAsJsonArray("newNotifications")) {
            if (title.equals(notification.getAsJsonObject().get("title").getAsString())) {
                return "\"" + notification.getAsJsonObject().get("notificationId").getAsString() + "\"";
            }
        }
        throw new AssertionError("No notification " + title);
    }
}
