package com.vellaria.transflonowplus.data.provider.db.tables.messages;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.recipients.RecipientsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.RecipientColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * One chat room per fleet with its count of new messages. Inserting a room again replaces it.
 */
public class RecipientRoomsTable extends TransFloTable implements RecipientColumns {
    public static final String TABLE_NAME = "recipient_rooms";

    public static final String COLUMN_NEW_MESSAGES = "new_messages";

    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_RECIPIENT_ID_FK + " TEXT NOT NULL, "
            + COLUMN_NEW_MESSAGES + " INTEGER DEFAULT 0, "
            + "FOREIGN KEY (" + COLUMN_RECIPIENT_ID_FK + ") REFERENCES "
            + RecipientsTable.TABLE_NAME + "(" + RecipientsTable.COLUMN_RECIPIENT_ID + ") ON DELETE CASCADE, "
            + "UNIQUE (" + COLUMN_RECIPIENT_ID_FK + ") ON CONFLICT REPLACE"
            + ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }

    /**
     * The rooms' shape is the same in every version; an upgrade only makes sure the table is
     * there.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
