/*
 * Covers the form message screen from four starting points: the forms button of a load's chat, a
 * web form page, a load workflow step, and a chat whose load has a display number. Each test
 * builds or captures the form intent and then fills in or submits the form. It waits with
 * eventually until the screen finishes, then checks what reached the server through sentOnServer,
 * messagesSentToTheFleet or serverLoad. choose picks a form kind from the dialog the screen opens
 * with, and send taps the Send action button and settles.
 */
package com.vellaria.transflonowplus.ui.activities.message.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.ui.activities.message.RecipientMessagesActivity;
import com.vellaria.transflonowplus.ui.fragments.messages.form.WebFormInterface;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class CreateFormMessageActivityTest extends AppTest {

    @Test
    public void aFormFromALoadsChatIsSentWithTheLoadOnceItsRequiredFieldIsFilled() throws Throwable {
        registerDriver();
        // The load id and number extras tie the chat to load 7002, and with it the form the chat
        // opens.
        Intent chat = new Intent(app, RecipientMessagesActivity.class)
                .putExtra("recipient_id_extra", FLEET).putExtra("load_id_extra", 7002L).putExtra("load_number_extra", "HB7002");
        RecipientMessagesActivity messages = launch(RecipientMessagesActivity.class, chat).get();
        messages.findViewById(R.id.ib_forms_action).performClick();
        Intent formIntent = opens(CreateFormMessageActivity.class, nextStarted(messages));

        CreateFormMessageActivity form = launch(CreateFormMessageActivity.class, formIntent).get();
        choose("Breakdown");
        // The Breakdown form's fields in layout order: location first, details second.
        TransField location = views(form.findViewById(R.id.fields_layout), TransField.class).get(0);
        TransField details = views(form.findViewById(R.id.fields_layout), TransField.class).get(1);
        // Sent with the required location still empty.
        send(form);
        // The location is required: nothing is sent.
        assertFalse(form.isFinishing());
        assertEquals(0, sentOnServer("Breakdown", 7002));
        // The refusal is only checked to be some toast text, not its wording.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

        location.setText("I-80 mile 112");
        details.setText("Flat tire");
        send(form);
        eventually(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(1, sentOnServer("Breakdown", 7002));
        // The server keeps what the driver filled in with the message.
        assertEquals("[{\"id\":\"location\",\"value\":\"I-80 mile 112\"},{\"id\":\"details\",\"value\":\"Flat tire\"}]",
                String.valueOf(messagesSentToTheFleet().get(0).get("metaFields")));
    }

    @Test
    public void aWebFormHandsItsValuesToTheAppThatSendsThem() throws Throwable {
        registerDriver();
        // A status with no load, so the form page's address below ends with an empty load value.
        Intent formIntent = new MessageIntentBuilder(app, FLEET).setStatus("Trailer inspection").buildFormMessageIntent();
        CreateFormMessageActivity form = launch(CreateFormMessageActivity.class, formIntent).get();
        WebView page = form.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/forms/inspection?fleet=" + FLEET + "&load=", shadowOf(page).getLastLoadedUrl());

        // What the page's script calls when the driver submits it.
        ((WebFormInterface) shadowOf(page).getJavascriptInterface(WebFormInterface.sInterfaceName))
                .formSubmitted("{\"metafields\":[{\"id\":\"tires\",\"value\":\"worn\"}]}");
        eventually(form::isFinishing);
        // With no load, the message is counted on the server under load 0.
        assertEquals(1, sentOnServer("Trailer inspection", 0));
    }

    @Test
    public void aWorkflowFormMovesTheLoadAlong() throws Throwable {
        registerDriver();
        // The intent the load details screen starts for the accept step of load HB7001.
        LoadShortModel load = new LoadShortModel();
        load.setId(7001);
        load.setLoadNumber("HB7001");
        load.setRecipientId(FLEET);
        LoadWorkflowStep step = new LoadWorkflowStep();
        step.setWorkflowStepKey("commitOptions");
        Intent formIntent = new MessageIntentBuilder(app, FLEET).setLoad(load).setWorkFlowStep(step)
                .setStatus("Load accepted").setAction("Accept").setOverrideId("0").buildFormMessageIntent();

        CreateFormMessageActivity form = launch(CreateFormMessageActivity.class, formIntent).get();
        // The status from the intent is shown on the form screen.
        assertEquals("Load accepted", ((android.widget.TextView) form.findViewById(R.id.tv_load_message_status)).getText().toString());
        send(form);
        eventually(form::isFinishing);
        // Sending the workflow form changes the load's state on the server, here to "Accepted".
        assertEquals("Accepted", serverLoad(7001).get("state").getAsString());
        assertEquals(1, sentOnServer("Load accepted", 7001));
    }

    @Test
    public void aLoadsChatShowsItsDisplayNumberAndItsFormCarriesTheLoadNumber() throws Throwable {
        registerDriver();
        LoadShortModel load = new LoadShortModel();
        load.setId(7002);
        load.setLoadNumber("HB7002");
        load.setRecipientId(FLEET);
        NameValueModel display = new NameValueModel();
        display.setName("DisplayLoadNumber");
        // The value "Trip$T-42" is shown in the chat as "#T-42", the part after the "$".
        display.setValue("Trip$T-42");
        load.setData(Collections.singletonList(display));
        RecipientMessagesActivity messages = launch(RecipientMessagesActivity.class,
                new MessageIntentBuilder(app, FLEET).setLoad(load).buildMessageIntent()).get();
        assertTrue(texts(messages).contains("#T-42"));

        messages.findViewById(R.id.ib_forms_action).performClick();
        CreateFormMessageActivity form = launch(CreateFormMessageActivity.class,
                opens(CreateFormMessageActivity.class, nextStarted(messages))).get();
        choose("Loaded");
        send(form);
        eventually(form::isFinishing);
        // The sent message carries the real load number HB7002, not the display number.
        assertEquals("HB7002", messagesSentToTheFleet().get(0).get("loadNumber").getAsString());
    }

    /** Picks a form on the dialog the screen opens with. */
    private static void choose(String status) {
        ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < kinds.getCount(); i++) {
            if (status.equals(kinds.getItemAtPosition(i))) {
                kinds.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No form " + status);
    }

    private static void send(Activity form) {
        // Send is found by its shown text in the action button container; settle then lets the
        // send finish.
        Button send = (Button) viewShowing(form.findViewById(R.id.ab_action_buttons_container), "Send");
        send.performClick();
        settle();
    }
}
