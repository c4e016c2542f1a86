/*
 * Defines the SQLite table that holds messages per recipient, each row linked through
 * recipient_id_fk to a row in the recipients table, plus one index on that link and one on
 * timestamp. onCreate runs the table script before the two index scripts because the indexes need
 * the table to exist. onUpgrade ignores the version numbers and always rebuilds the table empty.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.messages;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.recipients.RecipientsTable;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.RecipientColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class RecipientMessagesTable extends TransFloTable implements RecipientColumns{
	public static final String TABLE_NAME = "recipient_messages";
	
	public static final String COLUMN_TIMESTAMP = "timestamp";
	public static final String COLUMN_MESSAGE = "message";
	public static final String COLUMN_ROW_DIRECTION = "direction";
	public static final String COLUMN_SENDER = "sender";
	public static final String COLUMN_LOAD_NUMBER = "load_number";
	public static final String COLUMN_LOAD_ID = "load_id";
	
	/**
	 * ON DELETE CASCADE removes a recipient's messages when that recipient row is deleted, but
	 * SQLite applies it only while foreign keys are enabled on the connection. The UNIQUE clause
	 * makes an insert that repeats both _id and recipient_id_fk replace the old row instead of
	 * failing.
	 */
	private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE "
        + TABLE_NAME 
        + "("
        + "_id INTEGER PRIMARY KEY, "
        + COLUMN_TIMESTAMP + " INTEGER NOT NULL, "
        + COLUMN_MESSAGE + " TEXT, "
        + COLUMN_ROW_DIRECTION + " INTEGER NOT NULL, "
        + COLUMN_LOAD_ID + " INTEGER, "
        + COLUMN_SENDER + " TEXT, "
        + COLUMN_LOAD_NUMBER + " TEXT, "
        + "recipient_id_fk"
        + " TEXT, "
        + "FOREIGN KEY (recipient_id_fk) REFERENCES "
        + RecipientsTable.TABLE_NAME + "(" + RecipientsTable.COLUMN_RECIPIENT_ID + ") "
        + "ON DELETE CASCADE,"
        + "UNIQUE ("	
        + "_id"
        + ", " 
        + "recipient_id_fk"
        + ") ON CONFLICT REPLACE"
        + ")";
	
	private static final String SCRIPT_CREATE_INDEX_1 = "CREATE INDEX "
			+ "RECIPIENT_MSG_INDX_RECIP on "
			+ TABLE_NAME
			+ " ("
			+ "recipient_id_fk"
			+ ")";
	
	private static final String SCRIPT_CREATE_INDEX_2 = "CREATE INDEX "
			+ "RECIPIENT_MSG_INDX_TIMESTAMP on "
			+ TABLE_NAME
			+ " ("
			+ COLUMN_TIMESTAMP
			+ ")";
	
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(SCRIPT_CREATE_TABLE_V1);
		db.execSQL(SCRIPT_CREATE_INDEX_1);
		db.execSQL(SCRIPT_CREATE_INDEX_2);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table also drops its two indexes, so onCreate can recreate them without an
		// "already exists" error; all stored messages are lost on any upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

}
