/*
 * Persists a single configuration record in the RoomConfig SQLite table through Room. The
 * constructor builds one statement object each for insert, delete by viewerURL and delete-all, and
 * the four DAO methods run them against the shared database. The recipient and behavior lists are
 * not stored as separate columns but as JSON text produced and parsed by JsonTypeConverter. Each
 * of the three writes runs inside its own transaction, and get reads back only the first row.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

@SuppressWarnings("unchecked")
public final class ConfigDAO_Impl implements com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config.ConfigDAO {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<RoomConfig> insertionAdapterOfRoomConfig;

    private final EntityDeletionOrUpdateAdapter<RoomConfig> deletionAdapterOfRoomConfig;

    private final SharedSQLiteStatement preparedStmtOfNuke;

    public ConfigDAO_Impl(RoomDatabase __db) {
        this.db = __db;
        // Binds viewerURL to the first placeholder and the two JSON strings to the second and
        // third, matching the column order in the INSERT text; INSERT OR ABORT makes a conflicting
        // row fail the statement instead of replacing it.
        this.insertionAdapterOfRoomConfig = new EntityInsertionAdapter<RoomConfig>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `RoomConfig` (`viewerURL`,`recipients`,`behavior`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomConfig value) {
                if (value.viewerURL == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.viewerURL);
                }
                final String _tmp = JsonTypeConverter.fromRoomRecipient(value.recipients);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1 = JsonTypeConverter.fromRoomBehavior(value.behavior);
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
            }
        };
        // Rows are matched on viewerURL alone, so only that field of the passed RoomConfig decides
        // which row is removed.
        this.deletionAdapterOfRoomConfig = new EntityDeletionOrUpdateAdapter<RoomConfig>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RoomConfig` WHERE `viewerURL` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomConfig value) {
                if (value.viewerURL == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.viewerURL);
                }
            }
        };
        // One statement object is reused across calls, so nuke must acquire it and hand it back
        // with release each time.
        this.preparedStmtOfNuke = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM RoomConfig";
                return _query;
            }
        };
    }

    @Override
    public void insert(final RoomConfig configRoom) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the write back, leaving the table unchanged.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfRoomConfig.insert(configRoom);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(final RoomConfig roomConfig) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deletionAdapterOfRoomConfig.handle(roomConfig);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void nuke() {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released only after it ends, inside finally,
        // so the statement goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = this.preparedStmtOfNuke.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfNuke.release(_stmt);
        }
    }

    @Override
    public RoomConfig get() {
        final String _sql = "SELECT * FROM RoomConfig";
        // Zero bind arguments because the query has no placeholders; the statement is released in
        // the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Columns are looked up by name, so the read throws if the table lacks any of the
            // three columns.
            final int _cursorIndexOfViewerURL = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerURL");
            final int _cursorIndexOfRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
            final int _cursorIndexOfBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "behavior");
            final RoomConfig _result;
            // Only the first row is read: after two inserts the second row is ignored, and an
            // empty table yields null.
            if (_cursor.moveToFirst()) {
                final String _tmpViewerURL;
                _tmpViewerURL = _cursor.getString(_cursorIndexOfViewerURL);
                final List<RoomRecipient> _tmpRecipients;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfRecipients);
                // The stored JSON text is parsed back into typed lists, reversing the conversion
                // done in the insert adapter's bind.
                _tmpRecipients = JsonTypeConverter.toRoomRecipients(_tmp);
                final List<RoomBehavior> _tmpBehavior;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBehavior);
                _tmpBehavior = JsonTypeConverter.toRoomBehavior(_tmp_1);
                _result = new RoomConfig(_tmpViewerURL,_tmpRecipients,_tmpBehavior);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
