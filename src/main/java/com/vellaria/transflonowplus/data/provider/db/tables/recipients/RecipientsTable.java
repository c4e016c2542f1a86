/*
 * Manages the recipients table, keyed by recipient_id text, which recipient_messages references.
 * onCreate builds the current layout from the shared column definition. onUpgrade checks each
 * version range on its own and runs the matching steps in order. For example, going from 4 to 15
 * adds performRegistrationValidation, then remote_registration, then rebuilds the table, while
 * going from 14 to 15 only rebuilds. The rebuild copies rows into a temporary table, recreates
 * recipients without is_default and copies the rows back, so data survives.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.recipients;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class RecipientsTable extends TransFloTable{
	public static final String TABLE_NAME = "recipients";
	/**
	 * The temporary copy gets this name during the is_default rebuild, so it must not clash with a
	 * real table.
	 */
	private static final String TABLE_BACKUP_IDENTIFIER = "recipients_backup";
	
	public static final String COLUMN_RECIPIENT_ID = "recipient_id";
	public static final String COLUMN_RECIPIENT_NAME = "recipient_name";
	public static final String COLUMN_RECIPIENT_TYPE = "recipient_type";
	public static final String COLUMN_LOGO_URL = "logo_url";
	public static final String COLUMN_IS_PERFORM_REGISTRATION_VALIDATION_ENABLED = "performRegistrationValidation";
	public static final String COLUMN_REMOTE_REGISTRATION = "remote_registration";

	/**
	 * Removed field is_default and is no longer used.
	 */
	private static final String CREATE_TABLE_WITHOUT_IS_DEFAULT = "CREATE TABLE "
			+ TABLE_NAME 
			+ "("
			+ COLUMN_RECIPIENT_ID + " TEXT PRIMARY KEY, "
			+ COLUMN_RECIPIENT_NAME + " TEXT NOT NULL, "
			+ COLUMN_RECIPIENT_TYPE + " TEXT NOT NULL, "
			+ COLUMN_LOGO_URL + " TEXT DEFAULT '', "
			+ COLUMN_IS_PERFORM_REGISTRATION_VALIDATION_ENABLED + " INTEGER DEFAULT 0, "
			+ COLUMN_REMOTE_REGISTRATION + " INTEGER DEFAULT 0, "
			+ "UNIQUE (" + COLUMN_RECIPIENT_ID + ") ON CONFLICT REPLACE"
			+ ");";

	/**
	 * A TEMPORARY table exists only on this connection, and it has the same six columns as the new
	 * layout, so rows can be kept while the original table is dropped.
	 */
	private static final String CREATE_TEMPORARY_TABLE = "CREATE TEMPORARY TABLE "
			+ TABLE_BACKUP_IDENTIFIER
			+ "("
			+ COLUMN_RECIPIENT_ID + " TEXT PRIMARY KEY, "
			+ COLUMN_RECIPIENT_NAME + " TEXT NOT NULL, "
			+ COLUMN_RECIPIENT_TYPE + " TEXT NOT NULL, "
			+ COLUMN_LOGO_URL + " TEXT DEFAULT '', "
			+ COLUMN_IS_PERFORM_REGISTRATION_VALIDATION_ENABLED + " INTEGER DEFAULT 0, "
			+ COLUMN_REMOTE_REGISTRATION + " INTEGER DEFAULT 0, "
			+ "UNIQUE (" + COLUMN_RECIPIENT_ID + ") ON CONFLICT REPLACE"
			+ ");";

	/**
	 * Naming the six columns leaves any other column, such as is_default, behind. The select needs
	 * performRegistrationValidation and remote_registration to exist, which the earlier upgrade
	 * steps ensure for databases older than versions 5 and 7.
	 */
	private static final String INSERT_TO_TEMPORARY_TABLE = "INSERT INTO "
			+ TABLE_BACKUP_IDENTIFIER
			+" SELECT "
			+COLUMN_RECIPIENT_ID + "," + COLUMN_RECIPIENT_NAME + "," + COLUMN_RECIPIENT_TYPE + "," + COLUMN_LOGO_URL + "," + COLUMN_IS_PERFORM_REGISTRATION_VALIDATION_ENABLED + "," + COLUMN_REMOTE_REGISTRATION +" FROM "
			+ TABLE_NAME
			+ ";";

	private static final String DROP_ORIGINAL_TABLE = "DROP TABLE "
			+ TABLE_NAME
			+ ";";

	/**
	 * The INSERT has no column list, so the select order must match the column order in
	 * CREATE_TABLE_WITHOUT_IS_DEFAULT.
	 */
	private static final String INSERT_TO_NEW_TABLE = "INSERT INTO "
			+ TABLE_NAME
			+ " SELECT "
			+ COLUMN_RECIPIENT_ID + "," + COLUMN_RECIPIENT_NAME + "," + COLUMN_RECIPIENT_TYPE + "," + COLUMN_LOGO_URL + "," + COLUMN_IS_PERFORM_REGISTRATION_VALIDATION_ENABLED + "," + COLUMN_REMOTE_REGISTRATION
			+ " FROM "
			+ TABLE_BACKUP_IDENTIFIER
			+ ";";

	private static final String DROP_TEMPORARY_TABLE = "DROP TABLE "
			+ " " + TABLE_BACKUP_IDENTIFIER
			+ ";";

	/**
	 * This column list is shared by the create script, so new tables and rebuilt tables end up
	 * with the same layout.
	 */
	private static final String TABLE_DEFINITION_NO_IS_DEFAULT = COLUMN_RECIPIENT_ID + " TEXT PRIMARY KEY, "
			+ COLUMN_RECIPIENT_NAME + " TEXT NOT NULL, "
			+ COLUMN_RECIPIENT_TYPE + " TEXT NOT NULL, "
			+ COLUMN_LOGO_URL + " TEXT DEFAULT '', "
			+ COLUMN_IS_PERFORM_REGISTRATION_VALIDATION_ENABLED + " INTEGER DEFAULT 0, "
			+ COLUMN_REMOTE_REGISTRATION + " INTEGER DEFAULT 0, "
			+ "UNIQUE (" + COLUMN_RECIPIENT_ID + ") ON CONFLICT REPLACE";

	private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE "
			+ TABLE_NAME
			+ "("
			+ TABLE_DEFINITION_NO_IS_DEFAULT
			+ ")";

	/**
	 * DEFAULT 0 fills the new column for rows that already exist.
	 */
	private static final String SCRIPT_ALTER_TABLE_V5_1 = "ALTER TABLE "
			+ TABLE_NAME
			+ " ADD COLUMN "
			+ COLUMN_IS_PERFORM_REGISTRATION_VALIDATION_ENABLED
			+ " INTEGER DEFAULT 0";
	
	/**
	 * Existing rows get 0 for remote_registration.
	 */
	private static final String SCRIPT_ALTER_TABLE_V7 = "ALTER TABLE "
			+ TABLE_NAME
			+ " ADD COLUMN "
			+ COLUMN_REMOTE_REGISTRATION
			+ " INTEGER DEFAULT 0";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(SCRIPT_CREATE_TABLE_V1);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The checks are independent ifs, not else-ifs, so a single upgrade that crosses several
		// versions applies every step it passes.
		if (oldVersion <= 4 && newVersion >= 5) {
			db.execSQL(SCRIPT_ALTER_TABLE_V5_1);
		}
		if (oldVersion <= 6 && newVersion >= 7) {
			db.execSQL(SCRIPT_ALTER_TABLE_V7);
		}
		if (oldVersion <= 14 && newVersion >= 15) {
			//drop is_default if the previous version had it declared
			db.execSQL(CREATE_TEMPORARY_TABLE);
			db.execSQL(INSERT_TO_TEMPORARY_TABLE);
			db.execSQL(DROP_ORIGINAL_TABLE);
			db.execSQL(CREATE_TABLE_WITHOUT_IS_DEFAULT);
			db.execSQL(INSERT_TO_NEW_TABLE);
			db.execSQL(DROP_TEMPORARY_TABLE);
		}
	}
}
