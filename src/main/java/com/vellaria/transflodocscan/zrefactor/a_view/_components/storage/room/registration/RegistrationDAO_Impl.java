/*
 * Stores and reads the registration auth token in the single-column RoomRegistration table through
 * Room. The constructor prepares the insert statement object once, insert wraps each write in its
 * own transaction, and get returns only the first stored row, or null when the table is empty.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class RegistrationDAO_Impl implements RegistrationDAO {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<RoomRegistration> insertionAdapterOfRoomRegistration;

    public RegistrationDAO_Impl(RoomDatabase __db) {
        this.db = __db;
        // INSERT OR ABORT fails the statement on a constraint conflict rather than replacing the
        // existing row; a null token is bound as SQL NULL.
        this.insertionAdapterOfRoomRegistration = new EntityInsertionAdapter<RoomRegistration>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `RoomRegistration` (`authToken`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomRegistration value) {
                if (value.authToken == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.authToken);
                }
            }
        };
    }

    @Override
    public void insert(final RoomRegistration registrationRoom) {
        this.db.assertNotSuspendingTransaction();
        // When the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfRoomRegistration.insert(registrationRoom);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public RoomRegistration get() {
        final String _sql = "SELECT * FROM RoomRegistration";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "authToken");
            final RoomRegistration _result;
            // With more than one stored token, only the first row the cursor returns is used; the
            // cursor and pooled statement are released in finally either way.
            if (_cursor.moveToFirst()) {
                final String _tmpAuthToken;
                _tmpAuthToken = _cursor.getString(_cursorIndexOfAuthToken);
                _result = new RoomRegistration(_tmpAuthToken);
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
