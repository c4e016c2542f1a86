/*
 * Base list adapter for queue batch lists that merges incoming batches into the shown list and
 * hands the result to DiffUtil. update gets a copy of the current list from the subclass, swaps in
 * the incoming items, and sets the kebab flag on every item. It then lets the subclass sort and
 * submits only the items the subclass accepts. Deletion either drops one item from the shown list
 * or asks the user to confirm and then deletes through QueueManager.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueueBatchAdapter<T extends BaseBatch, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    protected BaseQueueBatchAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    /**
     * Items that equal entries in updatedList are removed first and then re-added, so the new
     * copies replace the old ones. The callback runs once the diffed list is committed.
     */
    public void update(@NonNull final List<T> updatedList, final Runnable commitCallback) {
        // Deep copy to ensure DiffUtil detect changes
        final List<T> mergedList = deepCloneCurrentList();

        // Replace the original with the new one
        mergedList.removeAll(updatedList);
        mergedList.addAll(updatedList);
        
        // Process kebab
        processKebab(mergedList);
        
        // Sort
        sort(mergedList);
        
        // Filter with the acceptable batches
        // Submit new list for UI update (diff util)
        submitList(CollectionUtils.filter(mergedList, this::accept), commitCallback);
    }

    /**
     * Sets the same value on every item: true only when no item is PENDING or SENT_PENDING. For
     * example, one PENDING batch among five clears the flag on all five, and the flag is decided
     * before filtering, so items the subclass hides still count.
     */
    private void processKebab(final List<T> batchList) {
        final List<T> pendingBatches = CollectionUtils.filter(batchList, batchListItem ->
                batchListItem.getState() == Batch.STATE.PENDING || batchListItem.getState() == Batch.STATE.SENT_PENDING);
        
        for (final T batchBaseItem : batchList) {
            batchBaseItem.setHasKebab(pendingBatches.isEmpty());
        }
    }

    public abstract boolean accept(final BaseBatch batch);

    /**
     * Removes the item from a copy of the shown list only; the queue itself is not changed.
     */
    public void delete(T batch, final Runnable deletionCallback) {
        final List<T> list = new ArrayList<>(getCurrentList());
        list.remove(batch);
        submitList(list, deletionCallback);
    }

    /**
     * Deletion runs only after the user confirms. A failed delete shows its error message as a
     * long toast, and a successful one changes nothing here.
     */
    protected void delete(final Context context, final String batchId) {
        new AlertDialog
                .Builder(context, R.style.AlertDialogStyle)
                .setMessage(R.string.dlg_msg_queue_delete_confirmation)
                .setPositiveButton(R.string.dlg_yes, (dialog, which) ->
                        QueueManager.getInstance()
                                .delete(batchId)
                                .subscribe(
                                        _doc -> {
                                            // Do nothing
                                        },
                                        err ->
                                                Toast.makeText(
                                                                context,
                                                                err.getMessage(),
                                                                Toast.LENGTH_LONG)
                                                        .show()))
                .setNegativeButton(R.string.dlg_no, (dialog, which) -> {
                    // Do nothing
                })
                .show();
    }

    public abstract void sort(List<T> batchListItems);

    public abstract List<T> deepCloneCurrentList();
}
