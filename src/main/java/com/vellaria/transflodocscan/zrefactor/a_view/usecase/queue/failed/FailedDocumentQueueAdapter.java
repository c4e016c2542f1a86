/*
 * Binds failed batches to list rows through a diffing adapter that the fragment constructs with
 * its diff callback. accept admits only FAILED batches, sort orders them by upload-attempt time,
 * and delete resubmits a copy of the list without the given batch. Each row's kebab icon opens a
 * popup whose delete item calls the outer adapter's two-argument delete with the row's context and
 * id. That call is why ViewHolder is an inner class.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.failed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.PopupMenuHelper;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BaseBatch;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BaseQueueBatchAdapter;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FailedDocumentQueueAdapter extends BaseQueueBatchAdapter<FailedBatch, FailedDocumentQueueAdapter.ViewHolder>  {

    protected FailedDocumentQueueAdapter(@NonNull DiffUtil.ItemCallback<FailedBatch> diffCallback) {
        super(diffCallback);
    }

    @NonNull
    @Override
    public FailedDocumentQueueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dsl_document_queue_failed_list_item, parent, false);

        return new FailedDocumentQueueAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FailedDocumentQueueAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public void delete(FailedBatch failedBatch, Runnable onCommit) {
        // The current list is copied into a mutable list before removing, because the list the
        // adapter exposes is read-only. remove matches by FailedBatch.equals, that is by id. If no
        // row has that id, the same contents are resubmitted and onCommit still runs.
        List<FailedBatch> mutableList = new ArrayList<>(getCurrentList());
        mutableList.remove(failedBatch);

        submitList(mutableList, onCommit);
    }

    @Override
    public boolean accept(BaseBatch batch) {
        return batch.getState() == Batch.STATE.FAILED ;
    }

    @Override
    public void sort(List<FailedBatch> batches) {
        // Sorts in place, ascending, oldest attempt first. Timestamps 300, 100, 200 become 100,
        // 200, 300.
        Collections.sort(batches, (o1, o2) -> Long.compare(o1.getUploadTimestamp(), o2.getUploadTimestamp()));
    }

    @Override
    public List<FailedBatch> deepCloneCurrentList() {
        // Each item is rebuilt through the copy constructor, so the result holds new instances
        // with the same fields and kebab flag.
        return CollectionUtils.map(getCurrentList(), FailedBatch::new);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView size;
        public TextView date;
        public ImageView kebab;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.batchTitle);
            size = itemView.findViewById(R.id.batchSize);
            date = itemView.findViewById(R.id.batchDateLastUpload);
            kebab = itemView.findViewById(R.id.kebab);
        }

        public void bind(FailedBatch failedBatch) {
            title.setText(failedBatch.getTitle());
            size.setText(failedBatch.getSize());
            date.setText(failedBatch.getDate());

            if(failedBatch.hasKebab()) {
                setKebab(failedBatch);
            } else {
                // Holders are recycled, so one that showed the kebab for an earlier batch must
                // hide it here. A GONE view takes no clicks, so its old listener cannot fire.
                kebab.setVisibility(View.GONE);
            }
        }

        private void setKebab(FailedBatch failedBatch) {
            kebab.setVisibility(View.VISIBLE);
            kebab.setOnClickListener(view -> {
                PopupMenu popup = new PopupMenu(view.getContext(), kebab);
                popup.inflate(R.menu.kebab_doc_queue_failed);

                MenuPopupHelper helper = new MenuPopupHelper(itemView.getContext(), (MenuBuilder) popup.getMenu(), kebab);
                // forceShowIcon makes the menu item icons visible. The PopupMenu still owns the
                // menu, so its item click listener below handles taps shown through this helper.
                helper.setForceShowIcon(true);
                PopupMenuHelper.setIconTintToAll(itemView.getContext(), popup, R.color.dslTextColorSecondary);
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.delete) {
                        delete(itemView.getContext(), failedBatch.getId());
                        return true;
                    }

                    return false;
                });

                helper.show();
            });
        }
    }
}
