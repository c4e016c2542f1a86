/*
 * Checks the load number search screen. A found number opens the load and closes the search. An
 * empty field, an unknown number and a run of five failures are each refused. search types a
 * number, taps Search and waits until the screen finishes or a dialog other than the progress one
 * shows.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.TransField;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchFieldsActivityTest extends AppTest {

    private void search(Activity screen, String loadNumber) {
        ((TransField) screen.findViewById(R.id.et_load_number)).setText(loadNumber);
        click(screen, "Search");
        // The "Searching…" progress shows until the answer comes.
        settleUntil(() -> screen.isFinishing() || !dialogTexts().isEmpty() && !dialogShows("Searching"));
    }

    @Test
    public void aFoundLoadNumberOpensTheLoad() throws Throwable {
        registerDriver();
        Activity screen = launch(SearchFieldsActivity.class).get();
        // Lower case still finds HB7002, whose id 7002 is passed as load_id.
        search(screen, "hb7002");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7002, next.getLongExtra("load_id", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyOrUnknownNumberIsRefusedAndFiveFailuresBlockTheSearch() throws Throwable {
        registerDriver();
        Activity screen = launch(SearchFieldsActivity.class).get();
        click(screen, "Search");
        // An empty field only gives a toast, and no dialog shows, so no search ran.
        assertEquals("Load number field can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts().isEmpty());

        for (int attempt = 1; attempt <= 5; attempt++) {
            search(screen, "HB9999");
            assertTrue(dialogTexts().toString(), dialogTexts().contains("Load HB9999 was not found."));
            // After each miss the field is cleared, so every attempt types the number anew.
            assertEquals("", ((TransField) screen.findViewById(R.id.et_load_number)).getValue());
            // Dismissed so the next search waits only on dialogs that the new search opens.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The sixth search is held back before it reaches the server, even for a load that exists.
        search(screen, "HB7002");
        assertTrue(dialogTexts().toString(), dialogTexts().get(0).startsWith("Too many searches. Try again in"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
