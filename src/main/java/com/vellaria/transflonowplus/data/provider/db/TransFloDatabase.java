/*
 * Opens the app's SQLite database file through SQLiteOpenHelper. The helper calls onCreate when no
 * file exists and onUpgrade when the stored version is below DATABASE_VERSION; onOpen runs after
 * either one and on every later open. Each table class keeps its own schema script and is driven
 * from here through static onCreate, onUpgrade or dropTable calls, while this class decides the
 * order and which versions each step runs for. onOpen also turns on foreign key checks and, in QA
 * builds, copies the file to the Downloads directory.
 */
package com.vellaria.transflonowplus.data.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.db.tables.breadcrumb.BreadcrumbTable;
import com.vellaria.transflonowplus.data.provider.db.tables.fields.RegistrationFieldsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.geofence.CompletedStopFenceTable;
import com.vellaria.transflonowplus.data.provider.db.tables.geofence.GeofenceLocationTable;
import com.vellaria.transflonowplus.data.provider.db.tables.geofence.QueuedFenceTable;
import com.vellaria.transflonowplus.data.provider.db.tables.loads.FullDeliveryTable;
import com.vellaria.transflonowplus.data.provider.db.tables.loads.ShortDeliveryTable;
import com.vellaria.transflonowplus.data.provider.db.tables.messages.RecipientMessagesTable;
import com.vellaria.transflonowplus.data.provider.db.tables.messages.RecipientRoomsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.notifications.NotificationsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.recipients.RecipientsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.tod.TODCacheTable;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.event.table.EventGeofenceTable;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.stop.table.StopGeofenceTable;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.local.LoadsTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * This class helps open, create, and upgrade the database file.
 */
public class TransFloDatabase extends SQLiteOpenHelper
{
    private static final String TAG = Log.getNormalizedTag(TransFloDatabase.class);

    /**
     * File name inside the app's database directory; under a different name the helper would find
     * no file and run onCreate on a new, empty database.
     */
    private static final String DATABASE_NAME = "trans.flo";
    /**
     * Raising this makes the next open run onUpgrade with the stored version as oldVersion and
     * this value as newVersion.
     */
    public static final int DATABASE_VERSION = 16;

    // Scripts for removing tables that are no longer used
    private static final String SCRIPT_TO_REMOVE_DOCTYPE_TABLE = "DROP TABLE document_types";
    private static final String SCRIPT_TO_REMOVE_UPLOADS_TABLE = "DROP TABLE uploads";
    private static final String SCRIPT_TO_REMOVE_UPLOAD_FIELDS_TABLE = "DROP TABLE upload_fields";
    private static final String SCRIPT_TO_REMOVE_STATUS_MESSAGES_TABLE = "DROP TABLE status_messages";
    private static final String SCRIPT_TO_REMOVE_STATUS_MESSAGES_FIELDS_TABLE = "DROP TABLE status_message_fields";

    private static final String SCRIPT_TO_REMOVE_CHAT_TABLE = "DROP TABLE chat_messages";

    /**
     * Keeps the application context, which lives as long as the process, so holding it in a field
     * does not pin a shorter-lived Activity.
     */
    private final Context mContext;

    public TransFloDatabase(Context context)
    {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);

        // enable foreign key references
        db.execSQL("PRAGMA foreign_keys=ON;");

        if( Chest.BuildInfo.isQaBuild() )
        {
            // Runs on every open, so the exported copy is overwritten each time.
            ExportDataBase(db);
        }
    }

    // Called when no database exists in disk and the helper class needs
    // to create a new one.
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // A fresh install gets the current schema straight from here and onUpgrade never runs for
        // it, so any table added in an upgrade step must also be created in this method.
        RecipientsTable.onCreate        ( db );
        RegistrationFieldsTable.onCreate( db );
        RecipientRoomsTable.onCreate    ( db );
        RecipientMessagesTable.onCreate ( db );
        NotificationsTable.onCreate     ( db );
        BreadcrumbTable.onCreate        ( db );
        ShortDeliveryTable.onCreate     ( db );
        FullDeliveryTable.onCreate      ( db );
        TODCacheTable.onCreate          ( db );
        GeofenceLocationTable.onCreate  ( db );
        QueuedFenceTable.onCreate       ( db );
        LoadsTable.onCreate ( db );
        StopGeofenceTable.onCreate ( db );
        EventGeofenceTable.onCreate   ( db );
    }

    // Called when there is a database version mismatch meaning that
    // the version of the database on disk needs to be upgraded to
    // the current version.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // These four get the raw versions and run on every upgrade, before any of the
        // version-gated steps below.
        RecipientsTable.onUpgrade       ( db, oldVersion, newVersion );
        RegistrationFieldsTable.onUpgrade( db, oldVersion, newVersion );
        RecipientRoomsTable.onUpgrade   ( db, oldVersion, newVersion );
        NotificationsTable.onUpgrade    ( db, oldVersion, newVersion );

        // Each gated step checks oldVersion against the version it migrates from, so every step
        // from the stored version onward runs in turn; an upgrade from 12 to 16 runs the 12→13,
        // 13→14, 14→15 and 15→16 blocks.
        if( oldVersion <= 7 && newVersion >= 8 )
        {
            db.execSQL( SCRIPT_TO_REMOVE_DOCTYPE_TABLE );
            db.execSQL( SCRIPT_TO_REMOVE_UPLOADS_TABLE );
            db.execSQL( SCRIPT_TO_REMOVE_UPLOAD_FIELDS_TABLE );
            db.execSQL( SCRIPT_TO_REMOVE_STATUS_MESSAGES_TABLE );
            db.execSQL( SCRIPT_TO_REMOVE_STATUS_MESSAGES_FIELDS_TABLE );
        }

        if( oldVersion <= 8 && newVersion >= 9 )
        {
            BreadcrumbTable.onUpgrade   ( db, oldVersion, newVersion );
        }

        if( oldVersion <= 9 && newVersion >= 10 )
        {
            db.execSQL( SCRIPT_TO_REMOVE_CHAT_TABLE );
            // Context.deleteDatabase removes a separate database file by name from the app's
            // database directory; it is not the file this helper manages.
            mContext.deleteDatabase( "cloud_logistics.db" );
            // Creates for upgraded installs the tables that onCreate makes on fresh ones.
            ShortDeliveryTable  .onCreate ( db );
            FullDeliveryTable   .onCreate ( db );
            TODCacheTable       .onCreate ( db );
            RecipientMessagesTable.onCreate ( db );
            GeofenceLocationTable.onCreate  ( db );
        }

        if( oldVersion <= 10 && newVersion >= 11 )
        {
            RecipientMessagesTable.onUpgrade ( db, oldVersion, newVersion );
        }

        if( oldVersion <= 11 && newVersion >= 12 )
        {
            // This drops and recreates geofence_location, so any stored rows are lost.
            GeofenceLocationTable.onUpgrade ( db );
        }

        if( oldVersion <= 12 && newVersion >= 13 )
        {
            // Both calls drop and recreate their table, which also creates completed_fences on
            // installs where it is absent.
            QueuedFenceTable.onUpgrade(db);
            CompletedStopFenceTable.onUpgrade(db);
        }

        if( oldVersion <= 13 && newVersion >= 14 )
        {
            NotificationsTable.onUpgrade(db, oldVersion, newVersion);
        }

        if( oldVersion <= 14 && newVersion >= 15 )
        {
            RecipientsTable.onUpgrade ( db, oldVersion, newVersion );
        }

        if( oldVersion <= 15 && newVersion >= 16 )
        {
            LoadsTable.onUpgrade        ( db );
        }


        if( oldVersion <= 15 && newVersion >= 16 )
        {
            StopGeofenceTable.onUpgrade     ( db );
            EventGeofenceTable.onUpgrade    ( db );
        }

        // When upgrading past version 16, drop the legacy geofence tables
        if( oldVersion <= 16 && newVersion >=17 )
        {
            CompletedStopFenceTable.dropTable(db);
            GeofenceLocationTable.dropTable(db);
            QueuedFenceTable.dropTable(db);
        }
    }

    /**
     * Copies the database file to the public Downloads directory.
     *
     * Only used in QA builds
     */
    private void ExportDataBase( SQLiteDatabase db)
    {
        try
        {
            //check if external storage is writable
            if( Environment.getExternalStorageDirectory().canWrite() )
            {
                // Path of the file this connection has open.
                String SRC_DATABASE = db.getPath();

                // Fixed name, so each export overwrites the earlier transflo.db in Downloads.
                String DST_DATABASE = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS ).getPath()
                        + "/transflo.db";

                File srcFile = new File( SRC_DATABASE );
                File dstFile = new File( DST_DATABASE );

                if( srcFile.exists() )
                {
                    // Try-with-resources closes both channels even when the copy throws.
                    try( FileChannel src = new FileInputStream(srcFile).getChannel();
                         FileChannel dst = new FileOutputStream(dstFile).getChannel() )
                    {
                        // Copies the raw file from position 0 for the source size, so the export
                        // is a byte copy of the database file.
                        dst.transferFrom( src, 0, src.size() );
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as missing storage permission, is logged and swallowed so that
            // onOpen still completes.
            Log.e( TAG, "ExportDataBase: ", e );
        }
    }

}
