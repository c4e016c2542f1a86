package com.vellaria.transflonowplus.ui.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A BaseFragment that shows a list, in the manner of a list fragment: the layout holds a ListView
 * with the id android.R.id.list and, optionally, an empty view with the id android.R.id.empty.
 * The adapter may be set before the view exists; it is attached once the list is found.
 */
public class BaseListFragment extends BaseFragment {

    private ListAdapter mAdapter;
    private ListView mList;
    private View mEmptyView;
    private CharSequence mEmptyText;
    /** Whether the list (rather than nothing, while loading) is shown. */
    private boolean mListShown = true;

    private final AdapterView.OnItemClickListener mOnClickListener =
            (parent, view, position, id) -> onListItemClick((ListView) parent, view, position, id);

    /**
     * Used when a subclass does not inflate its own layout: a plain list with an empty text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());

        ListView list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        root.addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView empty = new TextView(inflater.getContext());
        empty.setId(android.R.id.empty);
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureList();
    }

    @Override
    public void onDestroyView() {
        mList = null;
        mEmptyView = null;
        super.onDestroyView();
    }

    /**
     * Called when an item of the list is clicked; subclasses override it to react.
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    /**
     * Setting an adapter while the view exists also shows the list again.
     */
    public void setListAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        if (mList != null) {
            mList.setAdapter(adapter);
            setListShown(true);
        }
    }

    /**
     * Hides the list (and its empty view) while its content loads, or shows it again.
     */
    public void setListShown(boolean shown) {
        mListShown = shown;
        if (mList != null) {
            mList.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (mEmptyView != null && !shown) {
                mEmptyView.setVisibility(View.INVISIBLE);
            } else if (mEmptyView != null) {
                mList.setEmptyView(mEmptyView);
            }
        }
    }

    /**
     * The row at the position in the list's adapter.
     */
    public Object getItem(int position) {
        return mAdapter != null ? mAdapter.getItem(position) : null;
    }

    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    public ListView getListView() {
        ensureList();
        return mList;
    }

    /**
     * The text shown by the empty view (when it is a TextView) while the list has no rows.
     */
    public void setEmptyText(CharSequence text) {
        mEmptyText = text;
        ensureList();
        if (mEmptyView instanceof TextView) {
            ((TextView) mEmptyView).setText(text);
        }
    }

    private void ensureList() {
        if (mList != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            return;
        }

        View listView = root instanceof ListView ? root : root.findViewById(android.R.id.list);
        // Without a list in the layout there is nothing to bind; getListView() then gives null.
        if (!(listView instanceof ListView)) {
            return;
        }
        mList = (ListView) listView;

        mEmptyView = root.findViewById(android.R.id.empty);
        if (mEmptyView != null) {
            if (mEmptyText != null && mEmptyView instanceof TextView) {
                ((TextView) mEmptyView).setText(mEmptyText);
            }
            mList.setEmptyView(mEmptyView);
        }

        mList.setOnItemClickListener(mOnClickListener);
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        }
        if (!mListShown) {
            setListShown(false);
        }
    }
}
