/*
 * Defines the registration fields table, whose rows hang off a row of the recipients table through
 * recipient_id_fk, and creates it. Both onCreate and onUpgrade run the same IF NOT EXISTS script,
 * so an upgrade never changes an existing table's columns and only adds the table when it is
 * missing.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.fields;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.recipients.RecipientsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.RecipientColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * The registration fields of each fleet; they go with their fleet when it is deleted.
 */
public class RegistrationFieldsTable extends TransFloTable implements RecipientColumns {
    public static final String TABLE_NAME = "registration_fields";

    public static final String COLUMN_FIELD_ID = "field_id";
    public static final String COLUMN_FIELD_NAME = "field_name";
    public static final String COLUMN_FIELD_VALUE = "field_value";
    public static final String COLUMN_DATA_TYPE = "data_type";
    public static final String COLUMN_DEFAULT_VALUE = "default_value";
    public static final String COLUMN_FIELD_ORDER = "field_order";
    public static final String COLUMN_MAX_LENGTH = "max_length";
    public static final String COLUMN_MIN_LENGTH = "min_length";
    public static final String COLUMN_INTENTION = "intention";
    public static final String COLUMN_USAGE_TYPE = "usage_type";
    public static final String COLUMN_REQUIRED = "required";

    /**
     * The UNIQUE pair with ON CONFLICT REPLACE means a second insert of a field_id a fleet already
     * has deletes the old row and stores the new one under a new _id; the same field_id under
     * another fleet is a separate row. SQLite applies the cascade only while foreign key
     * enforcement is on for the connection. Field order, both lengths and required become 0 when
     * they are left out.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_FIELD_ID + " TEXT NOT NULL, "
            + COLUMN_FIELD_NAME + " TEXT, "
            + COLUMN_FIELD_VALUE + " TEXT, "
            + COLUMN_DATA_TYPE + " TEXT, "
            + COLUMN_DEFAULT_VALUE + " TEXT, "
            + COLUMN_FIELD_ORDER + " INTEGER DEFAULT 0, "
            + COLUMN_MAX_LENGTH + " INTEGER DEFAULT 0, "
            + COLUMN_MIN_LENGTH + " INTEGER DEFAULT 0, "
            + COLUMN_INTENTION + " TEXT, "
            + COLUMN_USAGE_TYPE + " TEXT, "
            + COLUMN_REQUIRED + " INTEGER DEFAULT 0, "
            + COLUMN_RECIPIENT_ID_FK + " TEXT NOT NULL, "
            + "FOREIGN KEY (" + COLUMN_RECIPIENT_ID_FK + ") REFERENCES "
            + RecipientsTable.TABLE_NAME + "(" + RecipientsTable.COLUMN_RECIPIENT_ID + ") ON DELETE CASCADE, "
            + "UNIQUE (" + COLUMN_FIELD_ID + ", " + COLUMN_RECIPIENT_ID_FK + ") ON CONFLICT REPLACE"
            + ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }

    /**
     * The fields' shape is the same in every version; an upgrade only makes sure the table is
     * there.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
