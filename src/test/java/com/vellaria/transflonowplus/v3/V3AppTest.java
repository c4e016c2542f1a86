package com.vellaria.transflonowplus.v3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.net.TransFloApi;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Reading the v3 screens and what the server stand-in holds of the driver's loads and messages. */
public abstract class V3AppTest extends AppTest {

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last (empty when none is showing). */
    protected static List<String> dialogTexts() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The load as the server holds it now. */
    protected JsonObject serverLoad(long id) throws Throwable {
        return JsonParser.parseString(LoadsApi.getDeliveryById(app, id)).getAsJsonObject();
    }

    protected JsonObject serverStop(long loadId, int index) throws Throwable {
        return serverLoad(loadId).getAsJsonArray("stops").get(index).getAsJsonObject();
    }

    /** The texts of the messages the driver sent the fleet. */
    protected List<String> sentMessages() {
        List<String> sent = new ArrayList<>();
        JsonObject messages;
        try {
            messages = JsonParser.parseString(TransFloApi.getMessagesForRecipient(app, FLEET, "-1", "-1")).getAsJsonObject();
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        for (JsonElement message : messages.getAsJsonArray("newMessages")) {
            if (message.getAsJsonObject().get("direction").getAsInt() == 1) { // outgoing
                sent.add(message.getAsJsonObject().get("message").getAsString());
            }
        }
        return sent;
    }
}
