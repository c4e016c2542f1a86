/*
 * Checks the content provider against data the app's own operations put there. Registration,
 * notifications, fleet messages, deliveries and breadcrumbs are fetched or saved first, then read
 * back through TransFloContract URIs with the two cursor helpers. The reads rely on each operation
 * having finished, which is why the observable ones are blocked on with toBlocking().last(). The
 * last test checks that an unmatched path, a malformed filter and an unsupported insert raise
 * IllegalArgumentException.
 */
package com.vellaria.transflonowplus.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.processor.operations.impl.breadcrumb.SaveBreadcrumbOperation;
import com.vellaria.transflonowplus.processor.operations.impl.breadcrumb.SendBreadcrumbOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveriesByRecipientOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetHomePageCountersOperation;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessagesForRecipientOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationsOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.MarkNotificationAsRead;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TransFloProviderTest extends AppTest {

    /**
     * Collects the string at one column index from every row, ordered by _id so lists compare in
     * insertion order. An empty result gives an empty list, which the deletion test relies on.
     */
    private List<String> column(Uri uri, String[] projection, String selection, String[] args, int index) {
        List<String> values = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(uri, projection, selection, args, "_id")) {
            while (c.moveToNext()) values.add(c.getString(index));
        }
        return values;
    }

    /**
     * Reads the counter from the last column of the first row. The counter URIs must return at
     * least one row, since the result of moveToFirst is not checked.
     */
    private int count(Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            return c.getInt(c.getColumnCount() - 1);
        }
    }

    @Test
    public void theDriversFleetNotificationsMessagesLoadsAndBreadcrumbsAreKeptInTheProvider() throws Throwable {
        registerDriver();
        new GetNotificationsOperation(app).doWork();
        // Blocks until the observable completes, so the messages are stored before the assertions
        // below.
        Observable.create(new GetMessagesForRecipientOperation(app, FLEET)).toBlocking().last();
        Observable.create(new GetDeliveriesByRecipientOperation(app, FLEET, CachedOperation.DATA_SOURCE_CLOUD_ONLY))
                .toBlocking().last();
        new SaveBreadcrumbOperation(app, at(42.5, -90.66)).doWork();

        // The fleet with its registration fields, as the screens restore them.
        RecipientHelper fleet = ProviderHelper.getInstance(app).restoreRecipients().get(0);
        assertEquals(FLEET, fleet.getRecipientId());
        assertEquals(DRIVER_ID, fleet.getRegistrationField("driverId").getFieldValue());
        // Notifications joined with their fleet; reading one lowers the unread count.
        Uri notifications = TransFloContract.Notifications.CONTENT_URI;
        assertEquals(List.of("Hirschbach Motor Lines", "Hirschbach Motor Lines"),
                column(notifications, null, null, null, 12));
        assertEquals(2, count(TransFloContract.Notifications.COUNT_URI));
        // Takes column 1 of the first Loads notification, the value MarkNotificationAsRead takes
        // as its first argument.
        String loadsNotice = column(notifications, null, "objectType=?", new String[]{"Loads"}, 1).get(0);
        new MarkNotificationAsRead(app, loadsNotice, "Loads").doWork();
        // Two notifications were counted above. After the Loads one is marked, the count filtered
        // by this fleet and the types "News, Loads" drops to 1.
        assertEquals(1, count(TransFloContract.Notifications.getNotificationCounterFilteredByRecipientAndType(
                FLEET, "News, Loads", true)));
        // The chat: a time separator (0) before the received message (2), as the chat adapters read them.
        Uri chat = TransFloContract.RecipientMessages.getUriForMessages(FLEET);
        // In _id order, the received message row comes first and the separator row second.
        assertEquals(List.of("2", "0"), column(chat, TransFloContract.RecipientMessages.COLUMNS_ALL, null, null, 2));
        // Loads counted by state, and filtered as the home menu counts them.
        assertEquals(1, new GetHomePageCountersOperation(app, FLEET, CachedOperation.DATA_SOURCE_CACHE_ONLY)
                .run().getInTransit());
        // The filter values are passed as one comma-separated string, and the loads in either
        // state add up to 2.
        assertEquals(2, count(TransFloContract.ShortDeliveries.buildFilteredDeliveriesCounterUri(
                FLEET, "delivery_state", "Available, InTransit")));
        // A breadcrumb waits unsent until it is uploaded.
        Uri crumbs = TransFloContract.Breadcrumb.CONTENT_URI;
        // Column 2 of the single saved breadcrumb reads "0" before the send and "1" after it.
        assertEquals(List.of("0"), column(crumbs, TransFloContract.Breadcrumb.PROJECTION_ALL, null, null, 2));
        new SendBreadcrumbOperation(app).doWork();
        assertEquals(List.of("1"), column(crumbs, TransFloContract.Breadcrumb.PROJECTION_ALL, null, null, 2));
    }

    @Test
    public void aFleetsChatShowsOnlyThatFleetsMessages() throws Throwable {
        registerDriver();
        // The config fetch brings in a second fleet, whose messages are then fetched alongside the
        // first fleet's.
        new GetConfigOperation(app, joinSecondFleet("2001")).doWork();
        Observable.create(new GetMessagesForRecipientOperation(app, FLEET)).toBlocking().last();
        Observable.create(new GetMessagesForRecipientOperation(app, "HIRS2ND")).toBlocking().last();

        // As RecipientMessagesFragment asks for the messages that belong to no load.
        List<String> fleets = column(TransFloContract.RecipientMessages.getUriForMessages(FLEET),
                TransFloContract.RecipientMessages.COLUMNS_ALL, "load_number is null OR load_number = ?",
                new String[]{""}, 7);
        // Column 7 holds the recipient id. Both rows belong to FLEET, so the second fleet's stored
        // messages stay out of this chat.
        assertEquals(List.of(FLEET, FLEET), fleets);
    }

    @Test
    public void removingAFleetRemovesItsFieldsAndMessages() throws Throwable {
        registerDriver();
        Observable.create(new GetMessagesForRecipientOperation(app, FLEET)).toBlocking().last();

        // Deleting the recipient also drops its registration fields and its messages, as the three
        // checks below show.
        ProviderHelper.getInstance(app).deleteRecipient(FLEET);

        assertEquals(0, ProviderHelper.getInstance(app).restoreRecipients().size());
        assertEquals(null, ProviderHelper.getInstance(app).restoreRecipientFields(FLEET));
        assertEquals(List.of(), column(TransFloContract.RecipientMessages.getUriForMessages(FLEET),
                null, null, null, 0));
    }

    @Test
    public void unknownPathsAndLoadFiltersAreRefused() {
        ContentResolver resolver = app.getContentResolver();
        // This is a path the provider does not match.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(
                Uri.parse("content://" + TransFloProvider.AUTHORITY + "/loads"), null, null, null, null));
        // A filter column carrying SQL syntax is refused instead of being run.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(
                TransFloContract.ShortDeliveries.buildFilteredDeliveriesUri(FLEET, "data) OR (1", "x"),
                null, null, null, null));
        // The registration-fields URI does not take inserts through the resolver.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(
                TransFloContract.RegistrationFields.getUriForFields(FLEET), null));
    }
}
