/*
 * Tests the launch's move of data from the external database on shared storage into the internal
 * one. olderVersionsData sets up a registered install whose recipients are only external, with or
 * without a fleet row, its driver id field and an unsent breadcrumb. internal reads the internal
 * database back as text. With the external rows, the launch reports success and the fleet, field
 * and breadcrumb appear inside. With no fields anywhere, it reports failure and clears the
 * internal breadcrumbs and the config file.
 */
package com.vellaria.transflonowplus.v2.view.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.DatabaseHelper;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Test;

public class LaunchMigrationTest extends AppTest {


    /**
     * The registered app of an older version: its data on shared storage, none of it in the internal database. The
     * external database holds the fleet, its fields and an unsent breadcrumb, or nothing.
     */
    private void olderVersionsData(boolean withFleet) {
        // The attempted flag is set to false, so the next launch treats the migration as not yet
        // attempted even though a driver was just registered.
        Chest.Migration.setHasAttemptedMigrationFromExternalToInternal(false);
        // The registered recipients are deleted from the internal provider, so the fleet is only
        // in the external database.
        app.getContentResolver().delete(TransFloContract.Recipients.CONTENT_URI, null, null);
        // Storage permissions are granted before the external database is created and opened on
        // shared storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The external database is created even when withFleet is false, so the failing case finds
        // an empty database rather than none.
        DatabaseHelper.createDatabase(app, DatabaseHelper.getExternalDatabasePath());
        if (!withFleet) return;
        SQLiteDatabase external = DatabaseHelper.getReadableWritableDatabase(DatabaseHelper.getExternalDatabasePath());
        ContentValues fleet = new ContentValues();
        fleet.put("recipient_id", FLEET);
        fleet.put("recipient_name", "Hirschbach");
        fleet.put("recipient_type", "Fleet");
        // The fleet is stored here with remote_registration 1. The first test expects it inside
        // with remote_registration 0.
        fleet.put("remote_registration", 1);
        external.insert("recipients", null, fleet);
        ContentValues field = new ContentValues();
        field.put("field_id", "driverId");
        field.put("field_name", "Driver ID");
        field.put("field_value", DRIVER_ID);
        // recipient_id_fk ties the field to the FLEET row inserted above.
        field.put("recipient_id_fk", FLEET);
        external.insert("registration_fields", null, field);
        external.insert("breadcrumb", null, breadcrumb());
        external.close();
    }

    /**
     * An unsent breadcrumb (sent 0) at latitude 42.5. The same values go into the external
     * database in one test and the internal provider in the other.
     */
    private static ContentValues breadcrumb() {
        ContentValues breadcrumb = new ContentValues();
        breadcrumb.put("latitude", 42.5);
        breadcrumb.put("longitude", -90.66);
        breadcrumb.put("timestamp", 1700000000000L);
        breadcrumb.put("sent", 0);
        return breadcrumb;
    }

    /**
     * Returns the first column of each row followed by a semicolon: one row of 42.5 gives "42.5;",
     * and no rows give an empty string. The database is closed in finally.
     */
    private static String internal(String sql) {
        SQLiteDatabase internal = DatabaseHelper.getReadableWritableDatabase(DatabaseHelper.getInternalDatabasePath());
        try (Cursor cursor = internal.rawQuery(sql, null)) {
            StringBuilder rows = new StringBuilder();
            while (cursor.moveToNext()) rows.append(cursor.getString(0)).append(';');
            return rows.toString();
        } finally {
            internal.close();
        }
    }

    @Test
    public void theExternalDataMovesInAndTheStartGoesOn() throws Throwable {
        registerDriver();
        olderVersionsData(true);

        // Only the launch runs here: the migration's dialog and the moved rows are checked right
        // after it.
        launch(LaunchActivity.class);
        assertDialogShows("Data migrated successfully");
        // The fleet read from the external database is now internal with remote_registration 0.
        assertEquals(FLEET + ";", internal("SELECT recipient_id FROM recipients WHERE remote_registration = 0"));
        assertEquals(DRIVER_ID + ";", internal("SELECT field_value FROM registration_fields WHERE field_id = 'driverId'"));
        // The unsent breadcrumb arrives with its latitude, read back as the string 42.5.
        assertEquals("42.5;", internal("SELECT latitude FROM breadcrumb WHERE sent = 0"));

        // Its OK restarts the process (not run here: it ends the JVM); the new start goes on to the home screen.
        LaunchActivity again = launch(LaunchActivity.class).get();
        // A second launch no longer migrates and starts the dashboard as usual.
        assertEquals(DashboardV2Activity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void withNoFieldsAnywhereTheInternalDataIsClearedForANewRegistration() throws Throwable {
        registerDriver();
        olderVersionsData(false);
        // A breadcrumb is placed in the internal database, so its removal can be seen afterwards.
        app.getContentResolver().insert(TransFloContract.Breadcrumb.CONTENT_URI, breadcrumb());

        launch(LaunchActivity.class);
        assertDialogShows("Data could not be migrated");
        // The failing migration empties the internal breadcrumb table and deletes the config file
        // at CONFIG_PATH.
        assertEquals("0;", internal("SELECT count(*) FROM breadcrumb"));
        assertFalse(app.getFileStreamPath(ConfigHelper.CONFIG_PATH).exists());
    }
}
