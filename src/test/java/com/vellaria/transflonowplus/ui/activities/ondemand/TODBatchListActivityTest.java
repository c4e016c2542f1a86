/*
 * Drives the on-demand batch list against the test server. A batch picked from the list opens the
 * viewer, whose link starts a VIEW intent for the server's batch page. The search form opens the
 * viewer for a batch that matches and stays open with a dialog when nothing matches.
 */
package com.vellaria.transflonowplus.ui.activities.ondemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.TransField;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TODBatchListActivityTest extends AppTest {

    @Test
    public void aBatchOfTheListOpensInTheViewerThatForwardsIt() throws Throwable {
        registerDriver();
        TODBatchListActivity list = launch(TODBatchListActivity.class).get();
        ListView batches = list.findViewById(android.R.id.list);
        settleUntil(() -> viewShowing(batches, "HB7002 Bill of Lading") != null);
        assertNotNull(viewShowing(batches, "HB7003 Proof of Delivery"));
        // The list also shows each batch's expiry as a count of days.
        assertNotNull(viewShowing(batches, "Expires in 29 days"));

        click(batches, "HB7002 Bill of Lading");
        TODBatchViewerActivity viewer = launch(TODBatchViewerActivity.class, nextStarted(list)).get();
        assertEquals("8800-1002", ((TextView) viewer.findViewById(R.id.tv_confirmation_number)).getText().toString());
        viewer.findViewById(R.id.rl_conf_viewer_link).performClick();
        Intent forward = nextStarted(viewer);
        assertEquals(Intent.ACTION_VIEW, forward.getAction());
        // The viewer shows the confirmation number with a dash, but the link sends it without one;
        // trim drops any whitespace around the data string.
        assertEquals(server.baseUrl() + "/viewer/ViewBatch?ConfNumber=88001002", forward.getDataString().trim());
    }

    @Test
    public void aSearchByLoadNumberOpensTheBatchFoundAndOneThatFindsNothingSaysSo() throws Throwable {
        registerDriver();
        TODBatchListActivity list = launch(TODBatchListActivity.class).get();
        list.findViewById(R.id.btn_list_bottom).performClick();
        Intent searchIntent = opens(SearchCriteriaFieldsActivity.class, nextStarted(list));

        SearchCriteriaFieldsActivity search = launch(SearchCriteriaFieldsActivity.class, searchIntent).get();
        // The criteria fields are taken by position in the container: the first is the load number
        // and the second the BOL number.
        TransField loadNumber = views(search.findViewById(R.id.ll_recipient_fields_container), TransField.class).get(0);
        TransField bolNumber = views(search.findViewById(R.id.ll_recipient_fields_container), TransField.class).get(1);
        // The Submit button is found by its label among the action buttons.
        Button submit = (Button) viewShowing(search.findViewById(R.id.ab_action_buttons_container), "Submit");
        loadNumber.setText("HB7002");
        bolNumber.setText("BOL-55003");
        submit.performClick();
        // This load number and BOL number together match no batch, so the test waits for the
        // latest dialog to carry the no-match text.
        eventually(() -> ShadowDialog.getLatestDialog() != null
                && viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No documents match your search.") != null);
        // A search that finds nothing keeps the search screen open.
        assertFalse(search.isFinishing());

        // The cleared BOL Number is no longer a criterion.
        bolNumber.setText("");
        submit.performClick();
        TODBatchViewerActivity viewer = launch(TODBatchViewerActivity.class, nextStarted(search)).get();
        // A search that finds a batch finishes the search screen while it opens the viewer.
        assertTrue(search.isFinishing());
        assertEquals("8800-1002", ((TextView) viewer.findViewById(R.id.tv_confirmation_number)).getText().toString());
    }
}
