/*
 * Turns a left or right swipe on a notification row into a delete of that item through the
 * adapter; dragging to reorder is turned off.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private final BaseNotificationsListAdapter adapter;

    public SwipeToDeleteCallback(BaseNotificationsListAdapter adapter) {
        // Zero drag directions turns off reordering, and both horizontal swipe directions count as
        // delete.
        super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false means a drag never moves an item.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // NO_POSITION occurs when the row has already been removed or its layout is pending.
        // Skipping it avoids calling deleteItem with an invalid index.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.deleteItem(adapterPosition);
    }
}
