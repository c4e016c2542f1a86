package com.vellaria.transflonowplus.v2.mvvm.view.component.repo.db;

import android.database.Cursor;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.local.LoadsTable;

/**
 * Reads the local "loads" table.
 */
public class LoadsDBHelper {

    private static final String STATE_IN_TRANSIT = "InTransit";

    /**
     * True when a stored load is in transit, whatever the case of its state. Errors reach the
     * caller.
     */
    public boolean hasTrackableLoads() {
        try (Cursor cursor = Database.getDatabase(TransFloApp.instance).getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + LoadsTable.TABLE_NAME + " WHERE "
                        + LoadsTable.COLUMN_LOAD_STATE + " = ? COLLATE NOCASE",
                new String[]{STATE_IN_TRANSIT})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }
}
