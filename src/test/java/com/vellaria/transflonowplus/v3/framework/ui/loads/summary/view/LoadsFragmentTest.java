/*
 * Checks that the sort order chosen on the Accepted loads list is stored in the app settings and
 * restored when the list opens again. openAccepted goes through the load states screen: it hands a
 * category bundle to onDeliveryCategorySelected, launches the list with the intent that screen
 * started and waits until the recycler lays out a child. Sorting needs an accepted load, so the
 * test sends the same workflow message the details screen sends on accept before reopening the
 * list.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsListActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsStatesActivity;
import com.vellaria.transflonowplus.v4.domain.entity.application.AppSettings;
import com.vellaria.transflonowplus.v4.domain.features.settings.application.get.GetAppSettingsRUC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoadsFragmentTest extends AppTest {

    /**
     * A spinner tells its listener of a selection once laid out, and only when it changed, as on a device (by
     * default Robolectric calls the listener at once on every setSelection, and the list's own re-selection of the
     * saved order would never end).
     */
    @Before
    public void spinnersAsOnADevice() {
        // This is a JVM-wide system property read by Robolectric's spinner handling, so it is set
        // before each test here.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersAsRobolectricHasThem() {
        // Clearing the property after each test gives other test classes Robolectric's default
        // spinner behaviour back.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The list the load states screen opens when the driver picks the Accepted category. */
    private Activity openAccepted() {
        LoadsStatesActivity states = launch(LoadsStatesActivity.class).get();
        Bundle category = new Bundle();
        // These three keys are what the states screen's category callback reads to build the
        // list's intent.
        category.putString("category_id", "accepted");
        category.putString("category_name", "Accepted");
        category.putString("recipient_id", FLEET);
        // The callback is called directly, as a tap on the Accepted row would call it.
        states.onDeliveryCategorySelected(category);
        Intent list = nextStarted(states);
        Activity loads = launch(LoadsListActivity.class, list).get();
        settleUntil(() -> ((RecyclerView) loads.findViewById(R.id.load_list_recycler_view)).getChildCount() > 0);
        return loads;
    }

    @Test
    public void theAcceptedLoadsSortOrderIsKeptInTheAppSettings() throws Throwable {
        registerDriver();
        Activity empty = openAccepted();
        assertTrue(texts(empty).contains("There are no loads in: accepted"));
        // With no loads, the sort controls are hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.sorting_container).getVisibility());
        empty.finish();

        // HB7001 accepted, as its details screen sends it.
        RecipientOutgoingMessageModel accept = new RecipientOutgoingMessageModel();
        accept.setRecipientId(FLEET);
        accept.setLoadId(7001);
        accept.setIsWorkflowMessage(true);
        // This step-and-action pair is what moves the load into the Accepted category on the
        // server.
        accept.setWorkflowStep("commitOptions");
        accept.setAction("Accept");
        accept.setMessage("Load accepted");
        TransFloApi.sendMessageToRecipient(app, FLEET, accept);

        Activity loads = openAccepted();
        assertTrue(texts(loads).contains("#HB7001"));
        assertEquals(View.VISIBLE, loads.findViewById(R.id.sorting_container).getVisibility());
        ((Spinner) loads.findViewById(R.id.sorting_entries)).setSelection(2); // Load number
        // settle lets the spinner report the change to its listener, which only happens after
        // layout with real spinner selection.
        settle();
        // A single tap leaves the order descending, as the assertion below checks.
        loads.findViewById(R.id.sorting_direction).performClick();
        settle();
        // blockingFirst waits for the first settings value the use case emits.
        AppSettings kept = new GetAppSettingsRUC().execute().blockingFirst();
        assertEquals(2, kept.getLoadsSortingType());
        assertFalse(kept.isLoadsSortingAscending());

        Activity again = openAccepted();
        // The new list starts at saved position 2 rather than at its default entry.
        assertEquals(2, ((Spinner) again.findViewById(R.id.sorting_entries)).getSelectedItemPosition());
        ((RecyclerView) again.findViewById(R.id.load_list_recycler_view)).getChildAt(0).performClick();
        Intent details = nextStarted(again);
        assertEquals(LoadInfoActivity.class.getName(), details.getComponent().getClassName());
        // A default of 0 makes a missing load_id extra fail instead of passing by accident.
        assertEquals(7001, details.getLongExtra("load_id", 0));
    }
}
