/*
 * Stores and loads RoomBatch rows in the RoomBatch table through Room, implementing BatchDAO. Each
 * write wraps one adapter or shared statement in its own transaction and marks it successful only
 * after the statement returns, so an exception leaves endTransaction to roll the change back.
 * Plain string fields bind as text or NULL and the three longs bind as integers. The upload
 * report, document list and two maps are turned into JSON text by JsonTypeConverter on write and
 * parsed back on read. Adapters and shared statements are built once in the constructor and
 * reused, while reads take a pooled query and release it, with the cursor, in finally.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BatchDAO_Impl implements BatchDAO {
  // Database that all adapters and statements are bound to; it also supplies the begin,
  // mark-successful and end transaction calls that every write method uses.
  private final RoomDatabase __db;

  // Insert adapter whose placeholder order 1..12 must match both the column list in its INSERT
  // text and the order of its bind calls.
  private final EntityInsertionAdapter<RoomBatch> __insertionAdapterOfRoomBatch;

  // Deletes by primary key only; every other field of the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<RoomBatch> __deletionAdapterOfRoomBatch;

  // Rewrites all twelve columns of the row matched by id.
  private final EntityDeletionOrUpdateAdapter<RoomBatch> __updateAdapterOfRoomBatch;

  // Reusable compiled statement for delete(String); each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that empties the whole table for clear().
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Builds every adapter and shared statement once against the given database; they hold the SQL
  // and binding rules used by all later calls.
  public BatchDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomBatch = new EntityInsertionAdapter<RoomBatch>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting an id that already exists fails the statement with a constraint
        // error instead of replacing the row, and the exception then skips
        // setTransactionSuccessful in add, so its transaction rolls back.
        return "INSERT OR ABORT INTO `RoomBatch` (`id`,`fleetId`,`path`,`email`,`state`,`size`,`createdTimestamp`,`attemptUploadTimestamp`,`uploadReport`,`documents`,`fleetFieldMap`,`metadataMap`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomBatch value) {
        // Placeholders are numbered from 1 in the same order as the column list; a null reference
        // field is written as SQL NULL rather than as an empty string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFleetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFleetId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getState() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getState());
        }
        // Primitive longs can't be null, so size and both timestamps always bind as integers; a
        // value of 0 is stored as 0, not NULL.
        stmt.bindLong(6, value.getSize());
        stmt.bindLong(7, value.getCreatedTimestamp());
        stmt.bindLong(8, value.getAttemptUploadTimestamp());
        // The report object is stored as one JSON text column and read back through
        // toRoomUploadReport with the same Gson mapping, so the field names of RoomUploadReport
        // act as the JSON keys.
        final String _tmp = JsonTypeConverter.fromRoomUploadReport(value.getUploadReport());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = JsonTypeConverter.fromRoomDocuments(value.getDocuments());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // Both maps share the same string-to-string converter; for example a map holding a=1 is
        // stored as the text {"a":"1"}.
        final String _tmp_2 = JsonTypeConverter.fromMap(value.getFleetFieldMap());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3 = JsonTypeConverter.fromMap(value.getMetadataMap());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfRoomBatch = new EntityDeletionOrUpdateAdapter<RoomBatch>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so a RoomBatch with the right id but stale other fields still
        // deletes the row; if no row matches, zero rows are removed and no error is raised.
        return "DELETE FROM `RoomBatch` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomBatch value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRoomBatch = new EntityDeletionOrUpdateAdapter<RoomBatch>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id too, with the same value bound again for the WHERE clause, so
        // the key itself doesn't change; a row that doesn't exist is simply not updated and
        // nothing is inserted.
        return "UPDATE OR ABORT `RoomBatch` SET `id` = ?,`fleetId` = ?,`path` = ?,`email` = ?,`state` = ?,`size` = ?,`createdTimestamp` = ?,`attemptUploadTimestamp` = ?,`uploadReport` = ?,`documents` = ?,`fleetFieldMap` = ?,`metadataMap` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomBatch value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFleetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFleetId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getState() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getState());
        }
        stmt.bindLong(6, value.getSize());
        stmt.bindLong(7, value.getCreatedTimestamp());
        stmt.bindLong(8, value.getAttemptUploadTimestamp());
        final String _tmp = JsonTypeConverter.fromRoomUploadReport(value.getUploadReport());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = JsonTypeConverter.fromRoomDocuments(value.getDocuments());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2 = JsonTypeConverter.fromMap(value.getFleetFieldMap());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3 = JsonTypeConverter.fromMap(value.getMetadataMap());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // Slot 13 is the WHERE id: for a batch with id b1 both slot 1 and slot 13 get b1, so the
        // row keyed b1 is overwritten and keeps b1 as its key.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the delete adapter, but takes the bare id so callers need no RoomBatch
        // object.
        final String _query = "DELETE FROM RoomBatch WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM RoomBatch";
        return _query;
      }
    };
  }

  @Override
  public void add(final RoomBatch batch) {
    // Room check that this blocking call isn't being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Begin before the write and end in finally: unless setTransactionSuccessful was reached, the
    // end call rolls back, so an insert that throws leaves no row behind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomBatch.insert(batch);
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, committing if the transaction was marked successful and rolling back
      // otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoomBatch roomBatch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of removed rows is not passed on, so deleting a row that isn't there is silent.
      __deletionAdapterOfRoomBatch.handle(roomBatch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RoomBatch roomBatch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Both update overloads share this one adapter, so each writes all twelve columns, not only
      // the changed ones.
      __updateAdapterOfRoomBatch.handle(roomBatch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<RoomBatch> roomBatch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are updated inside one transaction, so if one update throws, none of the list's
      // changes are kept; an empty list runs no statements.
      __updateAdapterOfRoomBatch.handleMultiple(roomBatch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and given back only in finally,
    // so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null id binds NULL, and since id = NULL is never true in SQL, nothing is deleted.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is dropped; on an empty table this removes zero rows without
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public RoomBatch get(final String id) {
    final String _sql = "SELECT * FROM RoomBatch WHERE id= ?";
    // Pooled query object with one argument slot; it has to be released in finally so it goes back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied; null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before any row is read; an absent column throws
      // rather than reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfAttemptUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptUploadTimestamp");
      final int _cursorIndexOfUploadReport = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadReport");
      final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
      final int _cursorIndexOfFleetFieldMap = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetFieldMap");
      final int _cursorIndexOfMetadataMap = CursorUtil.getColumnIndexOrThrow(_cursor, "metadataMap");
      final RoomBatch _result;
      // Only the first row is read; with id as primary key there is at most one, and no row gives
      // a null result.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpFleetId;
        if (_cursor.isNull(_cursorIndexOfFleetId)) {
          _tmpFleetId = null;
        } else {
          _tmpFleetId = _cursor.getString(_cursorIndexOfFleetId);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final long _tmpSize;
        // Read without an isNull check, since these columns are only ever written as integers by
        // the adapters above.
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpCreatedTimestamp;
        _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        final long _tmpAttemptUploadTimestamp;
        _tmpAttemptUploadTimestamp = _cursor.getLong(_cursorIndexOfAttemptUploadTimestamp);
        final RoomUploadReport _tmpUploadReport;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadReport)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUploadReport);
        }
        // A NULL column reaches the converter as null, and Gson returns null for null input, so
        // the batch has no report; otherwise the JSON text is parsed back into a RoomUploadReport.
        _tmpUploadReport = JsonTypeConverter.toRoomUploadReport(_tmp);
        final List<RoomDocument> _tmpDocuments;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDocuments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDocuments);
        }
        // For example a column holding [] becomes an empty list, while a NULL column becomes a
        // null list.
        _tmpDocuments = JsonTypeConverter.toRoomDocuments(_tmp_1);
        final Map<String, String> _tmpFleetFieldMap;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFleetFieldMap)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFleetFieldMap);
        }
        _tmpFleetFieldMap = JsonTypeConverter.toMap(_tmp_2);
        final Map<String, String> _tmpMetadataMap;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMetadataMap)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMetadataMap);
        }
        _tmpMetadataMap = JsonTypeConverter.toMap(_tmp_3);
        // Argument order follows the RoomBatch constructor, with fleetId before path.
        _result = new RoomBatch(_tmpId,_tmpFleetId,_tmpPath,_tmpEmail,_tmpState,_tmpSize,_tmpCreatedTimestamp,_tmpAttemptUploadTimestamp,_tmpUploadReport,_tmpDocuments,_tmpFleetFieldMap,_tmpMetadataMap);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor is closed and query released on every exit, including exceptions thrown while
      // parsing JSON.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RoomBatch> getAll() {
    final String _sql = "SELECT * FROM RoomBatch";
    // Zero argument slots, since this query binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfAttemptUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptUploadTimestamp");
      final int _cursorIndexOfUploadReport = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadReport");
      final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
      final int _cursorIndexOfFleetFieldMap = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetFieldMap");
      final int _cursorIndexOfMetadataMap = CursorUtil.getColumnIndexOrThrow(_cursor, "metadataMap");
      // Capacity is preset to the row count; an empty table yields an empty list, never null.
      final List<RoomBatch> _result = new ArrayList<RoomBatch>(_cursor.getCount());
      // The cursor starts before the first row, so each row becomes one RoomBatch; with no ORDER
      // BY, the list follows whatever order SQLite returns.
      while(_cursor.moveToNext()) {
        final RoomBatch _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpFleetId;
        if (_cursor.isNull(_cursorIndexOfFleetId)) {
          _tmpFleetId = null;
        } else {
          _tmpFleetId = _cursor.getString(_cursorIndexOfFleetId);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpCreatedTimestamp;
        _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        final long _tmpAttemptUploadTimestamp;
        _tmpAttemptUploadTimestamp = _cursor.getLong(_cursorIndexOfAttemptUploadTimestamp);
        final RoomUploadReport _tmpUploadReport;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadReport)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUploadReport);
        }
        _tmpUploadReport = JsonTypeConverter.toRoomUploadReport(_tmp);
        final List<RoomDocument> _tmpDocuments;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDocuments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDocuments);
        }
        _tmpDocuments = JsonTypeConverter.toRoomDocuments(_tmp_1);
        final Map<String, String> _tmpFleetFieldMap;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFleetFieldMap)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFleetFieldMap);
        }
        _tmpFleetFieldMap = JsonTypeConverter.toMap(_tmp_2);
        final Map<String, String> _tmpMetadataMap;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMetadataMap)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMetadataMap);
        }
        _tmpMetadataMap = JsonTypeConverter.toMap(_tmp_3);
        _item = new RoomBatch(_tmpId,_tmpFleetId,_tmpPath,_tmpEmail,_tmpState,_tmpSize,_tmpCreatedTimestamp,_tmpAttemptUploadTimestamp,_tmpUploadReport,_tmpDocuments,_tmpFleetFieldMap,_tmpMetadataMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
