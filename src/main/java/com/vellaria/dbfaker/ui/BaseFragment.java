/*
 * Lists every row of one table of the SQLite file whose path comes in the fragment arguments,
 * rebuilding the list on each resume, and deletes a row on long press when the arguments allow
 * writes. The subclass supplies only the table name; load fills two parallel lists (row ids and
 * display text) that deleteRow relies on to map a list position back to a rowid.
 */
package com.vellaria.dbfaker.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of one table of the database at the path MockActivity hands over, one line per
 * row as "column=value". Unless editing is blocked, a long press deletes a row.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Rowid of each shown row, at the same index as the adapter's text, so a list position from a
     * long press maps to the row to delete.
     */
    private final List<Long> rowIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView header;

    /**
     * The table this view shows.
     */
    protected abstract String getTableName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(getContext());
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemLongClickListener((parent, view, position, id) -> deleteRow(position));
        root.addView(header);
        // Height 0 with weight 1 lets the list take all the height left under the header.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private String getDbPath() {
        return getArguments() == null ? null : getArguments().getString(MockActivity.DB_PATH_EXTRA);
    }

    private boolean isEditBlocked() {
        // Missing arguments or a missing flag both count as blocked, so writing needs the flag set
        // to false explicitly.
        return getArguments() == null || getArguments().getBoolean(MockActivity.BLOCK_EDIT_EXTRA, true);
    }

    private SQLiteDatabase open() {
        // Opened read-only when editing is blocked; every call opens a new connection that the
        // caller closes through try-with-resources.
        return SQLiteDatabase.openDatabase(getDbPath(), null,
                isEditBlocked() ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE);
    }

    private void load() {
        adapter.clear();
        rowIds.clear();
        try (SQLiteDatabase db = open();
             Cursor cursor = db.rawQuery("SELECT rowid AS _rowid, * FROM " + getTableName(), null)) {
            while (cursor.moveToNext()) {
                rowIds.add(cursor.getLong(0));
                StringBuilder row = new StringBuilder();
                // Column 0 is the rowid alias added by the query, so display starts at column 1; a
                // null value prints as the text null.
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    if (i > 1) {
                        row.append('\n');
                    }
                    row.append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
                }
                adapter.add(row.toString());
            }
            header.setText(getTableName() + ": " + rowIds.size() + " rows");
        } catch (SQLiteException | IllegalStateException e) {
            header.setText(getTableName() + ": " + e.getMessage());
        }
    }

    private boolean deleteRow(int position) {
        if (isEditBlocked()) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
        try (SQLiteDatabase db = open()) {
            db.delete(getTableName(), "rowid = ?", new String[]{String.valueOf(rowIds.get(position))});
        } catch (SQLiteException e) {
            header.setText(getTableName() + ": " + e.getMessage());
            return true;
        }
        load();
        return true;
    }
}
