/*
 * Defines the SQLite notifications table, with one row per notificationId. Inserting a
 * notificationId that already exists replaces the old row through ON CONFLICT REPLACE, and the
 * replacement gets a new AUTOINCREMENT _id. New databases get the layout with action and
 * action_label columns, and upgrades rebuild the table in that same layout.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.notifications;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.NotificationColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class NotificationsTable extends TransFloTable implements NotificationColumns {
	public static final String TABLE_NAME = "notifications";
	
	/** Original table definition, without the action columns. */
	private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE "
        + TABLE_NAME 
        + "("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "notificationId TEXT NOT NULL, "
        + "recipientId TEXT, "
        + "title TEXT, "
        + "objectId TEXT, "
        + "objectType TEXT NOT NULL, "
        + "messageHtml TEXT, "
        + "timestamp INTEGER, "
        + "already_read INTEGER, "
        + "UNIQUE (notificationId) ON CONFLICT REPLACE"
        + ")";
	
	/** Current table definition. ALWAYS UPDATE THE CREATE SCRIPT IF THE TABLE DEFINITION CHANGES. */
	private static final String SCRIPT_CREATE_TABLE_V2 = "CREATE TABLE "
        + TABLE_NAME 
        + "("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "notificationId TEXT NOT NULL, "
        + "recipientId TEXT, "
        + "title TEXT, "
        + "objectId TEXT, "
        + "objectType TEXT NOT NULL, "
        + "messageHtml TEXT, "
        + "timestamp INTEGER, "
        + "already_read INTEGER, "
        + "action TEXT, "
        + "action_label TEXT, "
        + "UNIQUE (notificationId) ON CONFLICT REPLACE"
        + ")";
	
	/**
	 * Only the V2 script runs here, so new databases start with the action and action_label
	 * columns.
	 */
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(SCRIPT_CREATE_TABLE_V2);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The version arguments are not checked, so every upgrade deletes all stored notifications
		// and leaves an empty V2 table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
