/*
 * Saves a configuration JSON string to an app-private file, reads it back as a ConfigModel, and
 * merges that model into a UserHelper. saveConfig and readConfig both lock on the class, so a read
 * cannot run while a write is in progress. readConfig returns an empty ConfigModel when anything
 * fails, so callers always get a non-null model. applyConfig rebuilds the user's recipient list in
 * config order, reusing existing recipients where the ids match, then copies the geofence events
 * and one options object onto the user.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.configs.ConfigModel;
import com.vellaria.transflonowplus.data.model.configs.ConfigWrapper;
import com.vellaria.transflonowplus.data.model.configs.DrivewyzeOptionsModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ConfigHelper {
    // region Fields

    public static final String CONFIG_PATH = "config.json";

    // endregion Fields

    // region Public Methods

    public static synchronized void saveConfig(Context context, String configJSON) {
        FileOutputStream fos = null;
        OutputStreamWriter out = null;
        try {
            // MODE_PRIVATE replaces any earlier contents, so the file holds only the string from
            // the latest call.
            fos = context.openFileOutput(CONFIG_PATH, Context.MODE_PRIVATE);
            out = new OutputStreamWriter(fos);
            out.write(configJSON);
            // Flushing pushes the writer's buffered characters into the file stream before the
            // close calls in the finally block.
            out.flush();
        } catch (Exception e) {
            // Failures are only printed, and the caller gets no signal that the save did not
            // happen.
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized ConfigModel readConfig(Context context) {
        // This default is what the caller gets when the file is missing or unreadable, when the
        // JSON fails to parse, or when the wrapper is null.
        ConfigModel config = new ConfigModel();
        try {
            FileInputStream fis = context.openFileInput(CONFIG_PATH);
            String json;
            // The inner finally closes the file even if reading throws, and that exception then
            // reaches the outer catch.
            try {
                json = convertStreamToString(fis);
            } finally {
                fis.close();
            }
            JsonHandler<ConfigWrapper> jsonUpdateHandler = new JsonHandler<>();
            ConfigWrapper configWrapper = jsonUpdateHandler.fromJsonString(json, ConfigWrapper.class);
            config = configWrapper.getConfig();
        } catch (Exception e) {
            Log.e(e.getMessage(), "");
        }
        return config;
    }

    /**
     * Joins the lines with no separator, so "{\n\"a\":1\n}" becomes "{\"a\":1}". This is harmless
     * for JSON, where line breaks only occur between tokens. Closing the reader also closes the
     * stream that was passed in.
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        String line = null;
        StringBuilder sb = new StringBuilder();

        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }


    /**
     * A null userHelper leaves everything unchanged. Otherwise the recipient list is replaced
     * outright, so recipients on the user that are absent from the config are dropped.
     */
    public static void applyConfig(ConfigModel configModel, UserHelper userHelper) {
        List<RecipientHelper> updatedRecipients = new ArrayList<>();
        DrivewyzeOptionsModel drivewyzeOptionsModel = null;
        if(userHelper == null){
            return;
        }
        for (RecipientConfigModel recipientConfigItem : configModel.getRecipients()) {
            RecipientHelper oldRecipient;
            oldRecipient = userHelper.getRecipient(recipientConfigItem.getRecipientId());
            // A recipient already on the user is updated in place and marked not remotely
            // registered. A recipient not yet known is created from the config item and marked
            // registered.
            if (oldRecipient != null) {
                oldRecipient.append(recipientConfigItem);
                oldRecipient.setRemoteRegistered(false);
                oldRecipient.setmDriveWyzeOptions(oldRecipient.getmDriveWyzeOptions());
            } else {
                oldRecipient = new RecipientHelper(recipientConfigItem.getRecipientId());
                oldRecipient.append(recipientConfigItem);
                oldRecipient.setRemoteRegistered(true);
                oldRecipient.setmDriveWyzeOptions(recipientConfigItem.getDriveWyzeOptions());
            }
            // Only the first non-null options in config order are kept. For example, with
            // recipient A having null options and B having X, the result is X.
            if(drivewyzeOptionsModel == null){
                drivewyzeOptionsModel = oldRecipient.getmDriveWyzeOptions();
            }
            updatedRecipients.add(oldRecipient);
        }

        userHelper.setRecipients(updatedRecipients);
        userHelper.setGeofenceEvents(configModel.getGeofenceEvents());
        // This is null when the config lists no recipients or none of them has options.
        userHelper.setmDrivewyzeOptions(drivewyzeOptionsModel);
    }

    // endregion Public Methods
}
