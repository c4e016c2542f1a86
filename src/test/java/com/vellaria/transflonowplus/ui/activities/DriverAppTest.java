package com.vellaria.transflonowplus.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Helpers of the tests of the home menu, messages, notifications and on-demand screens: a second fleet, what the
 * server stand-in holds, and views found by their text.
 */
public abstract class DriverAppTest extends AppTest {
    protected static final String CLASSIC_FLEET = "HIRS2ND";

    /** The registered driver also joins the classic fleet (driver 2001) through the app's own operations. */
    protected void joinClassicFleet() throws Throwable {
        RecipientHelper fleet = new GetRecipientInfoOperation(app, CLASSIC_FLEET).doWork();
        for (FieldHelper field : fleet.getRegistrationFields()) {
            if (field.getFieldId().equalsIgnoreCase("driverId")) field.setFieldValue("2001");
        }
        UserHelper user = Chest.getUserHelper(app);
        user.addRecipient(fleet);
        new UpdateRegistrationOperation(app, user).doWork();
    }

    /** Checks that the intent opens this screen, and hands it on. */
    protected static Intent opens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets background work run until the condition holds, and fails if it never does. */
    protected static void eventually(BooleanSupplier condition) {
        settleUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** What the server holds at this path, asked as the registered driver. */
    protected JsonElement serverGet(String path) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        get.setRequestProperty("Authorization", Chest.RegistrationInfo.getAuthorizationHeader());
        try (InputStreamReader in = new InputStreamReader(get.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** How many of the driver's messages to the fleet on the server have this text and load (0 for none). */
    protected int sentOnServer(String text, long loadId) throws Exception {
        int count = 0;
        for (JsonElement element : serverGet("/" + FLEET + "/messages/-1/-1").getAsJsonObject().getAsJsonArray("newMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (text.equals(message.get("message").getAsString()) && message.get("loadId").getAsLong() == loadId
                    && message.get("direction").getAsInt() == 1) count++;
        }
        return count;
    }

    /** The first view under root that shows this text (null if none). */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root of this class (null if none). */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of the list that shows this text, as the driver would. */
    protected static void tapRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, text) != null) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("No row shows " + text);
    }
}
