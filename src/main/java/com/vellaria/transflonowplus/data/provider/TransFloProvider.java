/*
 * Exposes the app's SQLite tables through a ContentProvider: a static UriMatcher turns each
 * content URI into an integer code, and query, insert, update, delete and getType each switch on
 * that code to pick a table and shape the statement. Reads, updates and deletes are assembled with
 * QueryUtils, which starts from the caller's selection and then takes a table name, extra
 * conditions, joins, grouping and ordering. Query runs the builder itself, while update and delete
 * read back only its table, selection and arguments. Cursors are tied to their request URI and
 * writes call notifyChange, so observing cursors are marked changed. applyBatch runs a list of
 * operations, which call back into these methods, inside one transaction.
 */
package com.vellaria.transflonowplus.data.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.util.QueryUtils;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Besides the static matcher, the only state is two instance fields set once in onCreate and then
 * shared by every call, which may arrive on different threads (each call logs its thread name).
 */
public class TransFloProvider extends ContentProvider {

	/**
	 * Match codes returned by sUriMatcher. They only need to be distinct and different from
	 * NO_MATCH, because they are used only as switch labels in this class.
	 */
	private static final int URI_MATCH_RECIPIENTS = 0;
	private static final int URI_MATCH_RECIPIENT_ID = 1;
	private static final int URI_MATCH_RECIPIENT_REMOTE_REGISTRATION = 2;
	private static final int URI_MATCH_REGISTRATION_FIELDS_BASE = 10;
	private static final int URI_MATCH_REGISTRATION_FIELDS = 11;
	private static final int URI_MATCH_REGISTRATION_FIELD_ID = 12;
	private static final int URI_MATCH_CHAT_ROOMS = 60;
	private static final int URI_MATCH_CHAT_MESSAGES_BASE = 65;
	private static final int URI_MATCH_CHAT_MESSAGES = 66;
	private static final int URI_MATCH_NOTIFICATIONS = 67;
	private static final int URI_MATCH_NOTIFICATION_ID = 68;
	private static final int URI_MATCH_NOTIFICATIONS_COUNT = 69;
	private static final int URI_MATCH_SETTLEMENTS = 70;
	private static final int URI_MATCH_SETTLEMENTS_ID = 71;
	private static final int URI_MATCH_COMMANDS = 72;
	private static final int URI_MATCH_COMMANDS_ID = 73;
	private static final int URI_MATCH_NOTIFICATIONS_TYPE = 74;
	private static final int URI_MATCH_NOTIFICATIONS_TYPE_COUNT = 75;
	private static final int URI_MATCH_BREADCRUMB = 30;
	private static final int SHORT_FILTERED_DELIVERIES = 1100;
	private static final int SHORT_DELIVERIES_BY_RECIPIENT = 1101;
	private static final int SHORT_DELIVERIES = 300;
	private static final int SHORT_DELIVERY_ID = 301;
	private static final int SHORT_FILTERED_COUNTERS = 1301;
	private static final int LOAD_COUNTERS = 1300;
	private static final int DELIVERIES = 500;
	private static final int DELIVERY_ID = 501;
	private static final int TOD_BATCH = 1400;
	private static final int TOD_BATCH_DIVISION = 1401;

	private static final String TAG = "TransFloProvider";

	// ContentProvider Authority
	public static final String AUTHORITY = "com.vellaria.transflonowplus.hirschbach.provider";

	/** UriMatcher, used to decode incoming URIs. */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// The matcher is built once per class load. The NO_MATCH (-1) passed to UriMatcher is the
		// code returned for the root, and match also returns -1 for an unknown path, which every
		// switch sends to its default branch.
		sUriMatcher.addURI(AUTHORITY, "recipients", URI_MATCH_RECIPIENTS);
		// A single * matches exactly one segment, and UriMatcher compares segment counts, so
		// recipients/42 and recipients/42/messages reach different codes.
		sUriMatcher.addURI(AUTHORITY, "recipients/*", URI_MATCH_RECIPIENT_ID);
		sUriMatcher.addURI(AUTHORITY, "remote_registration/recipients",
				URI_MATCH_RECIPIENT_REMOTE_REGISTRATION);
		sUriMatcher.addURI(AUTHORITY, "recipient_registration_fields",
				URI_MATCH_REGISTRATION_FIELDS_BASE);
		sUriMatcher.addURI(AUTHORITY, "recipients/*/recipient_registration_fields",
				URI_MATCH_REGISTRATION_FIELDS);
		sUriMatcher.addURI(AUTHORITY, "recipients/*/recipient_registration_fields/*",
				URI_MATCH_REGISTRATION_FIELD_ID);
		sUriMatcher.addURI(AUTHORITY, "chat_rooms", URI_MATCH_CHAT_ROOMS);
		sUriMatcher.addURI(AUTHORITY, "messages", URI_MATCH_CHAT_MESSAGES_BASE);
		sUriMatcher.addURI(AUTHORITY, "recipients/*/messages", URI_MATCH_CHAT_MESSAGES);
		sUriMatcher.addURI(AUTHORITY, "notifications", URI_MATCH_NOTIFICATIONS);
		// For notifications/already_read/true/recipient/42/type/invoice,payroll the path has seven
		// segments. query reads the flag at size-5 (index 2), the recipient at size-3 (index 4)
		// and the comma list from the last segment.
		sUriMatcher.addURI(AUTHORITY, "notifications/already_read/*/recipient/*/type/*",
				URI_MATCH_NOTIFICATIONS_TYPE);
		sUriMatcher.addURI(AUTHORITY, "notifications_count/already_read/*/recipient/*/type/*",
				URI_MATCH_NOTIFICATIONS_TYPE_COUNT);
		sUriMatcher.addURI(AUTHORITY, "notifications/*", URI_MATCH_NOTIFICATION_ID);
		sUriMatcher.addURI(AUTHORITY, "notifications_count", URI_MATCH_NOTIFICATIONS_COUNT);
		sUriMatcher.addURI(AUTHORITY, "settlements", URI_MATCH_SETTLEMENTS);
		sUriMatcher.addURI(AUTHORITY, "settlements/*", URI_MATCH_SETTLEMENTS_ID);
		sUriMatcher.addURI(AUTHORITY, "commands", URI_MATCH_COMMANDS);
		sUriMatcher.addURI(AUTHORITY, "commands/*", URI_MATCH_COMMANDS_ID);
		sUriMatcher.addURI(AUTHORITY, "breadcrumb", URI_MATCH_BREADCRUMB);
		sUriMatcher.addURI(AUTHORITY, "short_deliveries/recipient/*/filter/*/value/*/counters", SHORT_FILTERED_COUNTERS);
		sUriMatcher.addURI(AUTHORITY, "short_deliveries/recipient/*/filter/*/value/*/", SHORT_FILTERED_DELIVERIES);
		sUriMatcher.addURI(AUTHORITY, "short_deliveries/recipient/*/counters", LOAD_COUNTERS);
		sUriMatcher.addURI(AUTHORITY, "short_deliveries/recipient/*/", SHORT_DELIVERIES_BY_RECIPIENT);
		sUriMatcher.addURI(AUTHORITY, "short_deliveries/*", SHORT_DELIVERY_ID);
		sUriMatcher.addURI(AUTHORITY, "short_deliveries", SHORT_DELIVERIES);
		sUriMatcher.addURI(AUTHORITY, "delivery", DELIVERIES);
		sUriMatcher.addURI(AUTHORITY, "delivery/*", DELIVERY_ID);
		sUriMatcher.addURI(AUTHORITY, "tod_batch", TOD_BATCH);
		sUriMatcher.addURI(AUTHORITY, "tod_batch/*", TOD_BATCH_DIVISION);
		sUriMatcher.addURI(AUTHORITY, "delivery/*", DELIVERY_ID);
	}

	/**
	 * Application context, kept only to reach the ContentResolver for change notifications.
	 */
	private Context mContext;
	/**
	 * Shared by all calls. Each method asks it for a readable or writable database when it runs,
	 * rather than holding one open.
	 */
	private SQLiteOpenHelper mDatabaseHelper;

	/** {@inheritDoc} */
	@Override
	public boolean onCreate() {
		// onCreate runs before any other call on this provider, and returning true reports
		// successful startup. Only the helper is obtained here; no database is opened yet.
		final Context context = getContext();
		mContext = context.getApplicationContext();
		mDatabaseHelper = Database.getDatabase(context);
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
						String orderBy) {
		// Every input and the calling thread go to the database log before the URI is matched, so
		// even a request that fails leaves a trace.
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query uri = " + uri.toString());
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query projection = " + Arrays.toString(projection));
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query selection = " + selection);
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query selectionArgs = " + Arrays.toString(selectionArgs));
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query orderBy = " + orderBy);
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query thread = " + Thread.currentThread().getName());
		// The database is opened before the switch because the short-delivery filter cases read
		// its column names while building the query.
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		Log.i("[TransfloProvider]", "Database Path: " + db.getPath());
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query database path = " + db.getPath());
		// The caller's selection, arguments and projection seed the builder. The cases below
		// either add to them or pass their own values through the setters.
		QueryUtils qu = new QueryUtils(selection, selectionArgs).setTableProjection(projection);
		if (!StringUtils.isEmpty(orderBy)) {
			qu.setOrderBy(orderBy);
		}
		Cursor cursor;
		// Fetched once for the notification type cases, which index these segments from the end.
		List<String> segments = uri.getPathSegments();
		String query;
		String value;
		String typeSelection;
		switch (sUriMatcher.match(uri)) {
			// The recipient list and single-recipient paths return only rows with
			// remote_registration 0. Rows flagged 1 are reachable through
			// remote_registration/recipients, which returns just their recipient_id column.
			case URI_MATCH_RECIPIENTS:
				qu.setTableName("recipients")
						.addSelection("remote_registration", "0");
				break;
			case URI_MATCH_RECIPIENT_ID:
				qu.addSelection("recipient_id", uri.getLastPathSegment())
						.addSelection("remote_registration", "0")
						.setTableName("recipients");
				break;
			case URI_MATCH_RECIPIENT_REMOTE_REGISTRATION:
				qu.setTableName("recipients")
						.addSelection("remote_registration", "1")
						.setTableProjection(new String[]{"recipient_id"});
				break;
			// The recipient id is taken from the segment just before
			// recipient_registration_fields; see appendWhereParentId.
			case URI_MATCH_REGISTRATION_FIELDS:
				appendWhereRecipientId(uri, qu);
				qu.setTableName("registration_fields");
				break;
			case URI_MATCH_REGISTRATION_FIELD_ID:
				appendWhereRecipientAndFieldId(uri, qu);
				qu.setTableName("registration_fields");
				break;
			case URI_MATCH_CHAT_ROOMS:
				qu.setTableName("recipient_rooms");
				break;
			// Messages for one recipient, matched on recipient_id_fk and ordered by _id.
			case URI_MATCH_CHAT_MESSAGES:
				appendWhereRecipientId(uri, qu);
				qu.addOrderBy("_id")
						.setTableName("recipient_messages");
				break;
			// Settlements are notification rows whose objectType is Settlements, joined to their
			// recipient on recipientId = recipient_id. The caller's projection is used for the
			// notification side when given; otherwise the contract's default projection is used.
			case URI_MATCH_SETTLEMENTS:
				qu.addSelection("objectType", "Settlements")
						.setLeftTable("notifications", projection == null ? TransFloContract.Notifications.PROJECTION : projection)
						.setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
						.setJoinOn("recipientId", "recipient_id")
						.setTableName("notifications");
				break;
			case URI_MATCH_SETTLEMENTS_ID:
				qu.addSelection("objectType", "Settlements")
						.addSelection("notificationId", uri.getLastPathSegment())
						.setTableName("notifications");
				break;
			// Commands use the same join as settlements, but always with the contract's
			// notification projection, whatever the caller passed.
			case URI_MATCH_COMMANDS:
				qu.addSelection("objectType", "Command")
						.setLeftTable("notifications", TransFloContract.Notifications.PROJECTION)
						.setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
						.setJoinOn("recipientId", "recipient_id")
						.setTableName("notifications");
				break;
			case URI_MATCH_COMMANDS_ID:
				qu.addSelection("objectType", "Command")
						.addSelection("notificationId", uri.getLastPathSegment())
						.setTableName("notifications");
				break;
			// The general notification list leaves out objectType Command, so commands come back
			// only through the commands paths.
			case URI_MATCH_NOTIFICATIONS:
				qu.setLeftTable("notifications", projection==null?TransFloContract.Notifications.PROJECTION:projection)
						.setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
						.setJoinOn("recipientId", "recipient_id")
						.addSelection("objectType", "!=", "Command")
						.setTableName("notifications");
				break;
			case URI_MATCH_NOTIFICATION_ID:
				qu.setLeftTable("notifications", projection==null?TransFloContract.Notifications.PROJECTION:projection)
						.setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
						.setJoinOn("recipientId", "recipient_id")
						.addSelection("notificationId", uri.getLastPathSegment())
						.setTableName("notifications");
				break;
			// Returns the count of unread, non-command notifications. Selection, arguments and
			// projection are all set here, so the result is one row with one COUNT(*) column.
			case URI_MATCH_NOTIFICATIONS_COUNT:
				qu.setTableName("notifications")
						.setTableProjection(new String[]{"COUNT(*)"})
						.setSelection("already_read=? AND objectType !=?")
						.setSelectionArgs(new String[]{"0", "Command"});
				break;
            case URI_MATCH_NOTIFICATIONS_TYPE:
					// Boolean.parseBoolean gives true only for the text true, in any letter case.
					// Any other value, such as 1 or yes, keeps read notifications in the result.
					if (Boolean.parseBoolean(segments.get(segments.size() - 5))) {
						typeSelection = "recipientId=? " + " AND already_read=0 ";
					} else {
						typeSelection = "recipientId=? ";
					}
					// The recipient id is bound as the only selection argument.
					query = segments.get(segments.size() - 3);
					qu.setSelection(typeSelection).setSelectionArgs(new String[]{query});
					// A last segment of exactly all skips the type filter. Otherwise the comma
					// list from getFilterValues becomes an IN list matched against
					// lower(objectType), so Invoice,Payroll matches objectType invoice or INVOICE.
					if (!uri.getLastPathSegment().equals("all")) {
						qu.addINSelection("lower(objectType) ", getFilterValues(uri));
					}
					qu.setLeftTable("notifications", TransFloContract.Notifications.PROJECTION)
							.setRightTable("recipients", TransFloContract.Recipients.COLUMNS_ALL)
							.setJoinOn("recipientId", "recipient_id")
							.setTableName("notifications");
				break;
			// Uses the same selection as the type list above, but without the join, and returns a
			// single COUNT(*).
			case URI_MATCH_NOTIFICATIONS_TYPE_COUNT:
					if (Boolean.parseBoolean(segments.get(segments.size() - 5))) {
						typeSelection = "recipientId=? " + " AND already_read=0 ";
					} else {
						typeSelection = "recipientId=? ";
					}
					query = segments.get(segments.size() - 3);
					qu.setSelection(typeSelection).setSelectionArgs(new String[]{query});
					if (!uri.getLastPathSegment().equals("all")) {
						qu.addINSelection("lower(objectType) ", getFilterValues(uri));
					}
					qu.setTableProjection(new String[]{"COUNT(*)"})
							.setTableName("notifications");
				break;
			case URI_MATCH_BREADCRUMB:
				qu.setTableName("breadcrumb");
				break;
			// The filter name is matched against the real column names of short_deliveries before
			// it is placed inside lower(...), and an unknown name throws. The filter all_delivery
			// skips this step and keeps every delivery of the recipient.
			case SHORT_FILTERED_DELIVERIES:
				query = TransFloContract.ShortDeliveries.getRecipient(uri);
				qu.setSelection("recipient_id =? ").setSelectionArgs(new String[]{query});
				value = TransFloContract.ShortDeliveries.getFilter(uri);
				if (!value.equals("all_delivery")) {
					qu.addINSelection(" lower(" + getShortDeliveriesColumn(db, value) + ") ",
							getFilterValues(TransFloContract.ShortDeliveries.getFilterValue(uri)));
				}
				qu.addOrderBy("short_deliveries","delivery_id",false)
						.setTableName("short_deliveries");
				break;
			// Returns one row per delivery_state with its count for this recipient.
			case LOAD_COUNTERS:
				query = TransFloContract.ShortDeliveries.getRecipient(uri);
				qu.setSelection("recipient_id =? ").setSelectionArgs(new String[]{query})
						.setTableProjection(new String[]{"delivery_state"," COUNT(*) "})
						.addGroupBy("short_deliveries","delivery_state")
						.setTableName("short_deliveries");
				break;
			// Applies the same recipient and filter conditions as the filtered list, but returns
			// only their total count.
			case SHORT_FILTERED_COUNTERS:
				query = TransFloContract.ShortDeliveries.getRecipient(uri);
				qu.setSelection("recipient_id =? ").setSelectionArgs(new String[]{query});
				value = TransFloContract.ShortDeliveries.getFilter(uri);
				if (!value.equals("all_delivery")) {
					qu.addINSelection(" lower(" + getShortDeliveriesColumn(db, value) + ") ",
							getFilterValues(TransFloContract.ShortDeliveries.getFilterValue(uri)));
				}
				qu.setTableProjection( new String[]{" COUNT(*) "})
					.setTableName("short_deliveries");
				break;
			case SHORT_DELIVERIES_BY_RECIPIENT:
				query = TransFloContract.ShortDeliveries.getRecipient(uri);
				qu.setSelection("recipient_id =? ").setSelectionArgs(new String[]{query})
						.addOrderBy("short_deliveries","delivery_id",false)
						.setTableName("short_deliveries");
				break;
			case SHORT_DELIVERIES:
				qu.setTableName("short_deliveries");
				break;
			// The id comes from the contract's parser and is bound as an argument, not
			// concatenated into the SQL.
			case SHORT_DELIVERY_ID:
				query = TransFloContract.ShortDeliveries.getId(uri);
				qu.setTableName("short_deliveries")
						.setSelection("delivery_id =? ")
						.setSelectionArgs(new String[]{query});
				break;
			case DELIVERIES:
				qu.setTableName("deliveries");
				break;
			case DELIVERY_ID:
				query = TransFloContract.Deliveries.getId(uri);
				qu.setTableName("deliveries")
						.setSelection("_id =? ")
						.setSelectionArgs(new String[]{query});
				break;
			case TOD_BATCH:
				qu.setTableName("tod_batch");
				break;
			case TOD_BATCH_DIVISION:
				query = TransFloContract.TOD_Batch.getDivisionId(uri);
				qu.setTableName("tod_batch")
						.setSelection("division_id =?")
						.setSelectionArgs(new String[]{query});
				break;
			// Unmatched URIs, and matched codes with no case here such as messages or
			// recipient_registration_fields, are logged and then rejected with
			// IllegalArgumentException.
			default:
				String errMsg = "Unknown URI: " + uri.toString();
				Log.e(TAG, errMsg);
				TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query default");
				TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query default " + errMsg);
				throw new IllegalArgumentException(errMsg);
		}
		String tableName = qu.getTableName();
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider query tableName " + tableName);
		cursor = qu.query(db);
		// The cursor's notification URI is the request URI, so a later notifyChange on that URI
		// marks this cursor as changed.
		cursor.setNotificationUri(mContext.getContentResolver(), uri);
		return cursor;
	}

	/** {@inheritDoc} */
	@Override
	public Uri insert(Uri uri, ContentValues values) {

		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider insert uri = " + uri.toString());
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider insert thread = " + Thread.currentThread().getName());
		// The match is kept because it is checked again after the insert to send an extra
		// notification.
		final int match = sUriMatcher.match(uri);
		Uri result = null;
		String tableName;
		switch (match) {
			case URI_MATCH_RECIPIENTS:
				// Recipient rows get a URI built from their recipient_id rather than from the
				// SQLite row id, and registration fields get the contract's per-field URI. Other
				// tables leave result null so the row id is appended later.
				result = Uri.withAppendedPath(uri, values.getAsString("recipient_id"));
				tableName = "recipients";
				break;

			case URI_MATCH_REGISTRATION_FIELDS_BASE:
				result = TransFloContract.RegistrationFields.getUriForFieldId(
						values.getAsString("recipient_id_fk"),
						values.getAsString("field_id"));
				tableName = "registration_fields";
				break;
			case URI_MATCH_CHAT_ROOMS:
				tableName = "recipient_rooms";
				break;
			// Inserts must use the base registration-fields URI. That path builds its result from
			// recipient_id_fk and field_id in the values instead of from the path.
			case URI_MATCH_REGISTRATION_FIELDS:
			case URI_MATCH_REGISTRATION_FIELD_ID:
				throw new IllegalArgumentException(
						"Use RegistrationFields.CONTENT_URI instead.");
			case URI_MATCH_CHAT_MESSAGES_BASE:
				tableName = "recipient_messages";
				break;
			case URI_MATCH_NOTIFICATIONS:
                tableName = "notifications";
				break;
			case URI_MATCH_BREADCRUMB:
				tableName = "breadcrumb";
				break;
			case SHORT_DELIVERIES:
				tableName = "short_deliveries";
				break;
			case DELIVERIES:
				tableName = "deliveries";
				break;
			case TOD_BATCH:
				tableName = "tod_batch";
				break;
			default:
				final String errMsg = "Unknown URI: " + uri.toString();
				Log.e(TAG, errMsg);
				TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider insert default");
				TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider insert default " + errMsg);
				throw new IllegalArgumentException(errMsg);
		}
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update database path = " + db.getPath());
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update tableName = " + tableName);
		// With CONFLICT_REPLACE, an insert that breaks a unique or primary-key constraint deletes
		// the clashing row and inserts the new one instead of failing.
		final long rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// A row id of -1 means the insert failed. The method then returns null and notifies no
		// observers.
		if (rowId == -1) {
			return null;
		}
		if( result == null ) {
			// For example, an insert into breadcrumb that receives row 15 returns the breadcrumb
			// URI with /15 appended.
			result = ContentUris.withAppendedId(uri, rowId);
		}
		notifyResolver(result);
		// Messages are inserted through messages, but readers query recipients/<id>/messages. That
		// path is neither the inserted URI nor under it, so it is notified explicitly using
		// recipient_id_fk from the values.
		if (match == URI_MATCH_CHAT_MESSAGES_BASE) {
			notifyResolver(TransFloContract.RecipientMessages.getUriForMessages(
					values.getAsString("recipient_id_fk")));
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update uri = " + uri.toString());
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update selection = " + selection);
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update selectionArgs = " + Arrays.toString(selectionArgs));
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update thread = " + Thread.currentThread().getName());
		// After the switch, only the builder's table name, selection and arguments are read for
		// SQLiteDatabase.update, so ordering added by a case has no effect here.
		QueryUtils qu = new QueryUtils(selection, selectionArgs);
		String query;
		switch (sUriMatcher.match(uri)) {
			case URI_MATCH_RECIPIENTS:
				qu.setTableName("recipients");
				break;
			// Single-row paths add a key condition taken from the last segment to whatever
			// selection the caller passed.
			case URI_MATCH_RECIPIENT_ID:
				qu.addSelection("recipient_id", uri.getLastPathSegment());
				qu.setTableName("recipients");
				break;
			case URI_MATCH_REGISTRATION_FIELDS:
				appendWhereRecipientId(uri, qu);
				qu.setTableName("registration_fields");
				break;
			case URI_MATCH_REGISTRATION_FIELD_ID:
				appendWhereRecipientAndFieldId(uri, qu);
				qu.setTableName("registration_fields");
				break;
			case URI_MATCH_CHAT_ROOMS:
				qu.setTableName("recipient_rooms");
				break;
			case URI_MATCH_BREADCRUMB:
				qu.setTableName("breadcrumb");
				break;
			case SHORT_DELIVERIES:
				qu.setTableName("short_deliveries");
				break;
			case SHORT_DELIVERY_ID:
				query = TransFloContract.ShortDeliveries.getId(uri);
				qu.setTableName("short_deliveries")
						.setSelection("delivery_id =? ")
						.setSelectionArgs(new String[]{query});
				break;
			case URI_MATCH_NOTIFICATIONS:
				qu.setTableName("notifications");
				break;
			case URI_MATCH_NOTIFICATION_ID:
				qu.addSelection("notificationId", uri.getLastPathSegment());
				qu.setTableName("notifications");
				break;
			case SHORT_DELIVERIES_BY_RECIPIENT:
				query = TransFloContract.ShortDeliveries.getRecipient(uri);
				qu.setSelection("recipient_id =? ").setSelectionArgs(new String[]{query})
						.addOrderBy("short_deliveries","delivery_id",false)
						.setTableName("short_deliveries");
				break;
			case DELIVERIES:
				qu.setTableName("deliveries");
				break;
			case DELIVERY_ID:
				query = TransFloContract.Deliveries.getId(uri);
				qu.setTableName("deliveries")
						.setSelection("_id =? ")
						.setSelectionArgs(new String[]{query});
				break;
			case TOD_BATCH:
				qu.setTableName("tod_batch");
				break;
			case TOD_BATCH_DIVISION:
				query = TransFloContract.TOD_Batch.getDivisionId(uri);
				qu.setTableName("tod_batch")
						.setSelection("division_id =?")
						.setSelectionArgs(new String[]{query});
				break;
			default:
				String errMsg = "Unknown URI: " + uri.toString();
				Log.e(TAG, errMsg);
				TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update default ");
				TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update default " + errMsg);
				throw new IllegalArgumentException(errMsg);
		}
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update database path = " + db.getPath());
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider update tableName = " + qu.getTableName());
		int result = db.update(qu.getTableName(), values, qu.getSelection(),
				qu.getSelectionArgs());
		// Observers of the request URI are notified even when no row changed. This call is not
		// wrapped like notifyResolver, so an exception here reaches the caller.
		mContext.getContentResolver().notifyChange(uri, null);
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider delete uri = " + uri.toString());
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider delete selection = " + selection);
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider delete selection args = " + Arrays.toString(selectionArgs));
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider delete thread = " + Thread.currentThread().getName());
		// The builder works as in update: the case picks the table and narrows the caller's
		// selection, and the result is passed to SQLiteDatabase.delete.
		QueryUtils qu = new QueryUtils(selection, selectionArgs);
		String query;
		switch (sUriMatcher.match(uri)) {
			case URI_MATCH_RECIPIENTS:
				qu.setTableName("recipients");
				break;
			case URI_MATCH_RECIPIENT_ID:
				qu.addSelection("recipient_id", uri.getLastPathSegment());
				qu.setTableName("recipients");
				break;
			// Unlike update, the base registration-fields URI is accepted here and adds no
			// condition of its own, so only the caller's selection limits what is removed.
			case URI_MATCH_REGISTRATION_FIELDS_BASE:
				qu.setTableName("registration_fields");
				break;
			case URI_MATCH_REGISTRATION_FIELDS:
				appendWhereRecipientId(uri, qu);
				qu.setTableName("registration_fields");
				break;
			case URI_MATCH_REGISTRATION_FIELD_ID:
				appendWhereRecipientAndFieldId(uri, qu);
				qu.setTableName("registration_fields");
				break;
			case URI_MATCH_CHAT_ROOMS:
				qu.setTableName("recipient_rooms");
				break;
			case URI_MATCH_CHAT_MESSAGES:
				appendWhereRecipientId(uri, qu);
				qu.setTableName("recipient_messages");
				break;
			case URI_MATCH_NOTIFICATIONS:
				qu.setTableName("notifications");
				break;
			case URI_MATCH_NOTIFICATION_ID:
				qu.addSelection("notificationId", uri.getLastPathSegment());
				qu.setTableName("notifications");
				break;
			case URI_MATCH_BREADCRUMB:
				qu.setTableName("breadcrumb");
				break;
			case SHORT_DELIVERIES_BY_RECIPIENT:
				query = TransFloContract.ShortDeliveries.getRecipient(uri);
				qu.setSelection("recipient_id =? ").setSelectionArgs(new String[]{query})
						.addOrderBy("short_deliveries","delivery_id",false)
						.setTableName("short_deliveries");
				break;
			case SHORT_DELIVERIES:
				qu.setTableName("short_deliveries");
				break;
			case SHORT_DELIVERY_ID:
				query = TransFloContract.ShortDeliveries.getId(uri);
				qu.setTableName("short_deliveries")
						.setSelection("delivery_id =? ")
						.setSelectionArgs(new String[]{query});
				break;
			case DELIVERIES:
				qu.setTableName("deliveries");
				break;
			case DELIVERY_ID:
				query = TransFloContract.Deliveries.getId(uri);
				qu.setTableName("deliveries")
						.setSelection("_id =? ")
						.setSelectionArgs(new String[]{query});
				break;
			case TOD_BATCH:
				qu.setTableName("tod_batch");
				break;
			case TOD_BATCH_DIVISION:
				query = TransFloContract.TOD_Batch.getDivisionId(uri);
				qu.setTableName("tod_batch")
						.setSelection("division_id =?")
						.setSelectionArgs(new String[]{query});
				break;
			default:
				String errMsg = "Unknown URI: " + uri.toString();
				Log.e(TAG, errMsg);
				TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider delete default");
				TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider delete default " + errMsg);
				throw new IllegalArgumentException(errMsg);
		}
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider delete database path = " + db.getPath());
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider delete tableName = " + qu.getTableName());
		// Returns the number of rows removed, as reported by SQLiteDatabase.delete.
		final int result = db.delete(qu.getTableName(), qu.getSelection(), qu.getSelectionArgs());
		mContext.getContentResolver().notifyChange(uri, null);
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// An empty batch returns at once without opening the database.
		final int numOperations = operations.size();
		if (numOperations == 0) {
			return new ContentProviderResult[0];
		}
		final SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		// The operations call back into insert, update and delete on this thread, and those get
		// their database from the same helper, so their writes join this transaction.
		db.beginTransaction();
		ContentProviderResult[] results = new ContentProviderResult[numOperations];
		try {
			for (int i = 0; i < numOperations; i++) {
				// The results array is passed in so an operation can use back-references to the
				// outcome of earlier operations at lower indexes.
				results[i] = operations.get(i).apply(this, results, i);
			}
			// If any operation throws, this line is skipped and endTransaction rolls back all
			// earlier operations, so the batch applies all or nothing.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return results;
	}


	/** {@inheritDoc} */
	@Override
	public String getType(Uri uri) {
		TransFloApp.FileLogger.appendDatabaseLog("TransfloProvider getType uri = " + uri.toString());

		// Only the codes listed below have a MIME type. Others, such as notifications,
		// settlements, commands and single deliveries, reach default and throw.
		switch (sUriMatcher.match(uri)) {
			case URI_MATCH_RECIPIENTS:
				return TransFloContract.Recipients.CONTENT_TYPE;
			case URI_MATCH_RECIPIENT_ID:
				return TransFloContract.Recipients.CONTENT_TYPE_ITEM;
			case URI_MATCH_REGISTRATION_FIELDS_BASE:
			case URI_MATCH_REGISTRATION_FIELDS:
				return TransFloContract.RegistrationFields.CONTENT_TYPE;
			case URI_MATCH_REGISTRATION_FIELD_ID:
				return TransFloContract.RegistrationFields.CONTENT_TYPE_ITEM;
			case URI_MATCH_CHAT_ROOMS:
					return TransFloContract.RecipientRooms.CONTENT_TYPE;
			case URI_MATCH_CHAT_MESSAGES_BASE:
			case URI_MATCH_CHAT_MESSAGES:
				return TransFloContract.RecipientMessages.CONTENT_TYPE;
			case URI_MATCH_BREADCRUMB:
				return TransFloContract.Breadcrumb.CONTENT_TYPE;
			case SHORT_FILTERED_DELIVERIES:
			case SHORT_DELIVERIES_BY_RECIPIENT:
					return "vnd.android.cursor.dir/vnd.cloudlogistics.deliveries_by_state";
			case SHORT_DELIVERIES:
					return "vnd.android.cursor.dir/vnd.cloudlogistics.deliveries_by_state";
			case DELIVERIES:
					return "vnd.android.cursor.dir/vnd.cloudlogistics.delivery";
			case TOD_BATCH:
				return "vnd.android.cursor.dir/vnd.cloudlogistics.tod_batch";
			default:
				String errMsg = "Unknown URI: " + uri.toString();
				Log.e(TAG, errMsg);
				throw new IllegalArgumentException(errMsg);
		}
	}

	/**
	 * Lowercases the last path segment with Locale.ROOT, so the result does not depend on the
	 * device language, and removes every Unicode separator (\p{Z}, which includes spaces). It then
	 * splits on commas, so Invoice, Payroll becomes [invoice, payroll]. split keeps empty pieces
	 * between adjacent commas and drops trailing ones.
	 */
	private List<String> getFilterValues(Uri uri){
		String values = uri.getLastPathSegment();
		values = values.toLowerCase(Locale.ROOT);
		values = values.replaceAll("\\p{Z}", "");
		return Arrays.asList(values.split(","));
	}


	/**
	 * Runs a query with limit 0 to read the table's column names without fetching rows, and
	 * returns the stored spelling of the first name equal to column, ignoring case. The cursor is
	 * closed in finally, even on the early return. No match throws IllegalArgumentException, which
	 * query lets reach its caller.
	 */
	private String getShortDeliveriesColumn(SQLiteDatabase db, String column) {
		Cursor c = db.query("short_deliveries", null, null, null, null, null, null, "0");
		try {
			for (String name : c.getColumnNames()) {
				if (name.equalsIgnoreCase(column)) {
					return name;
				}
			}
		} finally {
			c.close();
		}
		throw new IllegalArgumentException("Unknown filter: " + column);
	}

	/**
	 * Applies the same normalisation as the Uri overload to a value the contract has already taken
	 * out of the URI.
	 */
	private List<String> getFilterValues(String filterValues){
		filterValues = filterValues.toLowerCase(Locale.ROOT);
		filterValues = filterValues.replaceAll("\\p{Z}", "");
		return Arrays.asList(filterValues.split(","));
	}


	/**
	 * Notification failures are logged as warnings instead of being thrown, so a successful insert
	 * still returns its URI.
	 */
	private void notifyResolver(Uri uri) {
		try {
			mContext.getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			Log.w(TAG, "notifyResolver: ", e);
		}
	}

	/**
	 * Recipient-scoped collection paths keep the recipient id in the second-to-last segment, which
	 * is matched against recipient_id_fk.
	 */
	private void appendWhereRecipientId(Uri uri, QueryUtils qu) {
		appendWhereParentId(uri, qu, "recipient_id_fk");
	}

	private void appendWhereRecipientAndFieldId(Uri uri, QueryUtils qu) {
		appendWhereParentIdAndChildId(uri, qu,
				"recipient_id_fk",
				"field_id");
	}

	/**
	 * For recipients/42/messages the path has three segments, so size-2 picks index 1, which is
	 * 42. This holds for any path whose parent id sits just before the final collection name.
	 */
	private void appendWhereParentId(Uri uri, QueryUtils qu, String parentKey) {
		final List<String> pathSegments = uri.getPathSegments();
		final String recipientId = pathSegments.get(pathSegments.size() - 2);
		qu.addSelection(parentKey, recipientId);
	}

	/**
	 * For recipients/42/recipient_registration_fields/7 the four segments give the parent 42 at
	 * size-3 and the child 7 as the last segment. Both are added as conditions on their keys.
	 */
	private void appendWhereParentIdAndChildId(Uri uri, QueryUtils qu, String parentKey,
											   String childKey) {
		final List<String> pathSegments = uri.getPathSegments();
		final String parentId = pathSegments.get(pathSegments.size() - 3);
		final String childId = uri.getLastPathSegment();
		qu.addSelection(parentKey, parentId);
		qu.addSelection(childKey, childId);
	}
}
