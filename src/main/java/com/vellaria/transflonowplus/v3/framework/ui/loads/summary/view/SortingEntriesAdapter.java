/*
 * Spinner adapter for sort options. It tracks its own selected position and shows a marker next to
 * that entry in the drop-down list. The closed spinner and the drop-down rows are built by one
 * shared method with different layouts. The selected position also decides which entry
 * getSelectedSortingEntry returns for sorting.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vellaria.transflonowplus.R;

import java.util.List;

final public class SortingEntriesAdapter extends ArrayAdapter<SortingEntriesAdapter.SortingEntry> {

    /**
     * Index into the entry list. It must be in range before getSelectedSortingEntry is called,
     * since getItem looks it up in the list.
     */
    private int selectedPosition;

    public SortingEntriesAdapter(@NonNull Context context, @NonNull List<SortingEntry> values, int selectedPosition) {
        // The resource id is 0 because initView inflates its own layouts instead of ArrayAdapter's
        // default.
        super(context, 0, values);

        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(parent, convertView, R.layout.list_item_sorting_entry_value, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final View view = initView(parent, convertView, R.layout.list_item_sorting_entry_dropdown, position);

        ImageView indicatorSelection = view.findViewById(R.id.selected_sorting_entry);
        if (indicatorSelection != null) {
            // INVISIBLE rather than GONE keeps every row's text lined up whether or not it is
            // marked.
            indicatorSelection.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        }

        return view;
    }

    public SortingEntry getSelectedSortingEntry() {
        return getItem(selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Notifying redraws the rows, so an open drop-down moves its marker to the new position.
        notifyDataSetChanged();
    }

    private View initView(ViewGroup parent, View convertView, int resourceId, int position) {
        // A passed-in convertView is reused as is, and only the text is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }

        SortingEntry item = getItem(position);

        TextView entryTextView = convertView.findViewById(R.id.sorting_entry);

        // Null checks let a layout without the text view, or a missing item, leave the row
        // unchanged instead of throwing.
        if (item != null && entryTextView != null) {
            entryTextView.setText(item.getName());
        }

        return convertView;
    }

    /**
     * Pairs the shown label with the numeric sort type that LoadsFragment passes to sortLoads.
     */
    final static public class SortingEntry {

        private final String name;
        private final int type;

        public SortingEntry(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
