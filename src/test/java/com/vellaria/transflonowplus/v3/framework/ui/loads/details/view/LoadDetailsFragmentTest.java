/*
 * Exercises the load details screen. open launches LoadInfoActivity with the intent LoadInfoSplit
 * builds for the fleet, then waits until the load number appears. The tests press the workflow
 * buttons, answer the decline dialog or drag the step slider, and check both the screen's text and
 * the load's or stop's state on the test server. Every test registers the driver first. The last
 * test shows a load that was opened once still displaying after the server stops, while a step
 * taken in that state ends in a connection dialog.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.loads.ContentsInfoActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;

import org.junit.Test;

import java.util.List;

public class LoadDetailsFragmentTest extends AppTest {

    /** The details screen as the list, a notification or a message opens it. */
    private Activity open(long loadId) {
        Activity details = launch(LoadInfoActivity.class, LoadInfoSplit.getIntent(app, FLEET, loadId)).get();
        // Load numbers show as "#HB" plus the id; for example, 7001 shows as "#HB7001".
        settleUntil(() -> texts(details).contains("#HB" + loadId));
        return details;
    }

    /** The driver drags the step's slider to its end and lets go. */
    private static void slide(Activity details) {
        SeekBar slider = details.findViewById(R.id.slider_left_to_right).findViewById(R.id.slider_seekbar);
        slider.setProgress(100);
        // setProgress alone does not signal a release, so the listener's onStopTrackingTouch is
        // called directly with the bar at 100.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    @Test
    public void acceptingAnOfferedLoadTellsTheFleetAndHoldsItWhileAnotherIsInTransit() throws Throwable {
        registerDriver();
        Activity details = open(7001);
        // An offered load shows its state and both workflow buttons before any choice is made.
        assertTrue(texts(details).containsAll(List.of("Offered", "Decline", "Accept")));

        // The right workflow button is the accept side.
        details.findViewById(R.id.btn_workflow_right).performClick();
        settleUntil(() -> texts(details).contains("Load accepted"));
        assertEquals("Accepted", serverLoad(7001).get("state").getAsString());
        // The fleet allows one load in transit and HB7002 is: the start step is held back.
        assertTrue(texts(details).contains("You cannot start this load until current load in transit is complete."));
        // With the start step held back, the action button is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.actionBtn).getVisibility());
    }

    @Test
    public void decliningAsksFirstAndADeclinedLoadOffersNoAction() throws Throwable {
        registerDriver();
        Activity details = open(7001);
        details.findViewById(R.id.btn_workflow_left).performClick();
        // Idling the main looper lets the confirmation dialog show. The server still reporting
        // Available proves nothing is sent before the driver confirms.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts().contains("Decline this load?"));
        assertEquals("Available", serverLoad(7001).get("state").getAsString());

        answerDialog(DialogInterface.BUTTON_POSITIVE);
        settleUntil(() -> texts(details).contains("Load declined"));
        assertEquals("Declined", serverLoad(7001).get("state").getAsString());
        // A declined load hides the whole workflow area, so no step can be taken on it.
        assertEquals(View.GONE, details.findViewById(R.id.workflowContainer).getVisibility());
    }

    @Test
    public void slidingCompletesTheStopsStepAndTheLegOpensItsContents() throws Throwable {
        registerDriver();
        Activity details = open(7002);
        assertTrue(texts(details).contains("Arrived at shipper"));

        slide(details);
        TextView step = details.findViewById(R.id.slider_left_to_right).findViewById(R.id.slider_label);
        settleUntil(() -> step.getText().toString().equals("Loaded")); // the next step: departing the shipper
        // The server records the step just completed, while the label already names the next one.
        assertEquals("arrivedForPickup", serverStop(7002, 0).get("lastWorkflowStep").getAsString());

        // The leg's card, further down the details, as the driver scrolls to it and taps it.
        RecyclerView items = details.findViewById(R.id.rvLoad);
        // Rows of view type 9 are created and bound directly through the adapter instead of being
        // found among the laid-out children. This way the card is clicked even if it would lie
        // off-screen.
        RecyclerView.Adapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 9) {
                RecyclerView.ViewHolder card = adapter.createViewHolder(items, 9);
                adapter.bindViewHolder(card, i);
                card.itemView.performClick();
            }
        }
        Intent leg = nextStarted(details);
        assertEquals(ContentsInfoActivity.class.getName(), leg.getComponent().getClassName());
        // The contents screen is launched with the intent the card's click started, so it gets the
        // same load and leg.
        Activity contents = launch(ContentsInfoActivity.class, leg).get();
        settleUntil(() -> texts(contents).contains("BOL-55002"));
        assertTrue(texts(contents).containsAll(List.of("BOL Details", "Prairie Grocers", "03/14/2026 08:00")));
    }

    @Test
    public void anotherDriversLoadIsRefusedAndWithTheServerDownTheLoadSeenBeforeIsShownButNoStepGoesThrough() throws Throwable {
        registerDriver();
        // This load is launched without open, because open would wait for "#HB7004", and that text
        // never appears.
        Activity other = launch(LoadInfoActivity.class, LoadInfoSplit.getIntent(app, FLEET, 7004)).get();
        String notFound = "This load could not be found. It may have been removed from your fleet.";
        settleUntil(() -> dialogTexts().contains(notFound));
        assertTrue(dialogTexts().toString(), dialogTexts().contains(notFound));
        assertFalse(texts(other).contains("#HB7004"));

        // Opening HB7002 once while the server is up is what gives the offline attempt a load that
        // was seen before.
        open(7002).finish();
        server.stop();
        Activity offline = open(7002);
        assertTrue(texts(offline).containsAll(List.of("Loaded", "Arrived at shipper")));
        slide(offline);
        // The connection dialog appears only after the request fails, so it is polled for rather
        // than checked at once.
        eventually(() -> dialogTexts().contains("Can't connect to service. Please check your connection and try again."));
    }
}
