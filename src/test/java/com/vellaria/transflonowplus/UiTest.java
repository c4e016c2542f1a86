package com.vellaria.transflonowplus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** AppTest with the driver's gestures: follow the screen an activity starts, click a shown text. */
public abstract class UiTest extends AppTest {

    /** A link's call is kept in static state: none is pending before or after a test. */
    @Before
    @After
    public void noExternalCall() {
        ExternalIntegrationHelper.InvalidateExternalCall();
    }

    /** Starts the activity that the given one started next (after background work). */
    protected Activity follow(Activity from) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return startIntent(next);
    }

    @SuppressWarnings("unchecked")
    protected static Activity startIntent(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view showing this text, on the screen or on its latest dialog. */
    protected static void clickText(Activity activity, String text) {
        List<TextView> shown = views(activity, TextView.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), TextView.class, shown);
        for (TextView view : shown) {
            if (view.getText().toString().trim().equalsIgnoreCase(text) && view.isShown()) {
                assertTrue(view.performClick());
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Asserts that a dialog showing this text comes up (once background work has run). */
    protected static void assertDialogShows(String part) {
        settleUntil(() -> dialogText().contains(part));
        assertTrue(dialogText(), dialogText().contains(part));
    }

    /** The texts of the dialog on show, joined; "" when none shows. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, texts);
        StringBuilder joined = new StringBuilder();
        if (dialog instanceof android.app.AlertDialog) {
            org.robolectric.shadows.ShadowAlertDialog alert = Shadows.shadowOf((android.app.AlertDialog) dialog);
            joined.append(alert.getTitle()).append(" | ").append(alert.getMessage()).append(" | ");
        }
        for (TextView text : texts) joined.append(text.getText()).append(" | ");
        return joined.toString();
    }

    protected static <T extends View> List<T> views(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
