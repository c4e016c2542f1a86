/*
 * Follows a driver's chat with the fleet. The rooms list opens the fleet's conversation, where
 * incoming messages are read and then marked read on the server. A reply is then sent, stored
 * locally and recorded on the server. A second test stops the server before sending, to check that
 * a failed send shows a network error, keeps the typed text and adds nothing to the list.
 * unreadOnServer reads FLEET's unread count from the server's message report.
 */
package com.vellaria.transflonowplus.ui.activities.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.provider.TransFloContract;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MessagesRoomsActivityTest extends AppTest {
    /**
     * A message is shown as the sender's name and the text on two lines.
     */
    private static final String FROM_DISPATCH = "Dispatch\nPlease call when you are 30 minutes out of Omaha.";
    private static final String REPLY = "Running 20 minutes late";

    @Test
    public void theDriverReadsTheFleetsMessagesAndSendsOneThatIsStoredAndOnTheServer() throws Throwable {
        registerDriver();
        MessagesRoomsActivity rooms = launch(MessagesRoomsActivity.class).get();
        settleUntil(() -> viewShowing(rooms.getWindow().getDecorView(), FLEET) != null);
        click(rooms.findViewById(android.R.id.list), FLEET);
        Intent chat = opens(RecipientMessagesActivity.class, nextStarted(rooms));

        RecipientMessagesActivity messages = launch(RecipientMessagesActivity.class, chat).get();
        View screen = messages.findViewById(android.R.id.list);
        eventually(() -> viewShowing(screen, FROM_DISPATCH) != null);
        // The message about a load stays in that load's conversation.
        assertNull(viewShowing(screen, "Dispatch\nGood morning! HB7002 is ready at Midwest Foods, door 14."));
        // Opening the conversation brings the server's unread count for FLEET down to 0.
        eventually(() -> unreadOnServer() == 0);

        EditText text = messages.findViewById(R.id.et_message);
        // Text of only spaces sends nothing; the send button stays enabled.
        text.setText("   ");
        messages.findViewById(R.id.btn_send).performClick();
        assertTrue(messages.findViewById(R.id.btn_send).isEnabled());

        text.setText(REPLY);
        messages.findViewById(R.id.btn_send).performClick();
        // The send is done once the reply shows in the list and the input is empty.
        eventually(() -> viewShowing(screen, REPLY) != null && text.getText().length() == 0);
        assertEquals("", text.getText().toString());
        // The reply is looked up in the local message store for FLEET by its text; the stored
        // row's direction column holds 1.
        try (Cursor stored = app.getContentResolver().query(TransFloContract.RecipientMessages.getUriForMessages(FLEET),
                new String[] {"direction"}, "message = ?", new String[] {REPLY}, null)) {
            assertTrue(stored.moveToFirst());
            assertEquals(1, stored.getInt(0));
        }
        // Exactly one copy of the reply reached the server.
        assertEquals(1, sentOnServer(REPLY, 0));
    }

    @Test
    public void aMessageThatCannotReachTheServerStaysTypedWithAnError() throws Throwable {
        registerDriver();
        RecipientMessagesActivity messages = launch(RecipientMessagesActivity.class,
                new Intent(app, RecipientMessagesActivity.class).putExtra("recipient_id_extra", FLEET)).get();
        settle();
        // The server is stopped only after settle, so the screen has finished loading and only the
        // send fails.
        server.stop();
        EditText text = messages.findViewById(R.id.et_message);
        text.setText(REPLY);
        messages.findViewById(R.id.btn_send).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "There is a problem with the network connection. Please try again."));
        assertEquals(REPLY, text.getText().toString());
        assertNull(viewShowing(messages.findViewById(android.R.id.list), REPLY));
    }

    /**
     * Returns numberOfNewMessages of FLEET's room, or -1 when the report has no room for FLEET. A
     * failed request or parse is rethrown as an AssertionError.
     */
    private int unreadOnServer() {
        try {
            for (JsonElement room : serverGet("/report/messages").getAsJsonArray()) {
                if (FLEET.equals(room.getAsJsonObject().get("recipientId").getAsString())) {
                    return room.getAsJsonObject().get("numberOfNewMessages").getAsInt();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return -1;
    }
}
