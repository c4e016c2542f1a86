/*
 * Supplies list rows from a cursor by handing each row's view creation and binding to a
 * DelegateAdapter picked by the integer in cursor column 2. The constructor fills a sparse array
 * of delegates keyed by that integer through AdapterInitializer, whose return value becomes the
 * view type count. Each newView and bindView call then goes to the delegate matching the row, with
 * isHighlighted as an overridable hook.
 */
package com.vellaria.transflonowplus.util.adapters.cursor;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.adapters.AdapterInitializer;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;

@SuppressWarnings("unused")
public class BaseDelegatingCursorAdapter extends CursorAdapter {

    private static final String TAG = Log.getNormalizedTag(BaseDelegatingCursorAdapter.class);

    private final SparseArray<DelegateAdapter> mDelegateAdapters;
    private final LayoutInflater mInflater;

    private int mViewTypeCount = -1;

    public BaseDelegatingCursorAdapter(Context context, Cursor c) {
        super(context, c, true);
        mDelegateAdapters = new SparseArray<>();
        mInflater = LayoutInflater.from(context);
        // The array starts empty, so every delegate found later comes from this call; the -1
        // default is replaced here before the list can ask for the count.
        mViewTypeCount = AdapterInitializer.initAdapters(getClass(), mDelegateAdapters);
    }

    public final LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public int getItemViewType(int position) {
        // getItem moves the shared cursor to position before column 2 is read, and the list
        // expects a value from 0 to getViewTypeCount() - 1.
        return ((Cursor) getItem(position)).getInt(2);
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    public boolean isHighlighted(Cursor cursor) {
        return false;
    }

    private DelegateAdapter getDelegate(int type) {
        // Returns null for a type with no registered delegate.
        return mDelegateAdapters.get(type);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        DelegateAdapter delegateAdapter = getDelegateAdapter(cursor);
        return delegateAdapter.newView(getInflater(), parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DelegateAdapter delegateAdapter = getDelegateAdapter(cursor);
        // One delegate serves every row of its type, so the flag is reset on each bind, before
        // binding, and no earlier row's state carries over.
        delegateAdapter.setHighlighted(isHighlighted(cursor));
        delegateAdapter.bindView(view, cursor);
    }

    private DelegateAdapter getDelegateAdapter(Cursor cursor) {
        return getDelegate(cursor.getInt(2));
    }
}
