/*
 * Binds queued batches, those in PENDING or NOT_SENT state, to rows of the pending-queue list and
 * orders them by their stored timestamp. A PENDING row shows a progress spinner in place of the
 * state icon. Each row's kebab popup offers send and delete. Send is forwarded to the
 * OnSendBatchListener handed in by the fragment, and delete goes to the outer adapter's
 * two-argument delete. ViewHolder is an inner class so it can reach both.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.pending;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.util.MenuItemUtils;
import com.vellaria.transflodocscan.util.PopupMenuHelper;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BaseBatch;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BaseQueueBatchAdapter;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DocumentQueueAdapter extends BaseQueueBatchAdapter<QueuedBatch, DocumentQueueAdapter.ViewHolder>  {

    /**
     * Supplied by the fragment; it receives the id of the batch whose send item was tapped.
     */
    private OnSendBatchListener onSendBatchListener;

    protected DocumentQueueAdapter(@NonNull DiffUtil.ItemCallback<QueuedBatch> diffCallback, OnSendBatchListener onSendBatchListener) {
        super(diffCallback);

        this.onSendBatchListener = onSendBatchListener;
    }

    @NonNull
    @Override
    public DocumentQueueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dsl_document_queue_list_item, parent, false);

        return new DocumentQueueAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentQueueAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public boolean accept(BaseBatch batch) {
        return batch.getState() == Batch.STATE.PENDING || batch.getState() == Batch.STATE.NOT_SENT ;
    }

    @Override
    public void sort(List<QueuedBatch> batches) {
        // getCreatedTimestamp holds the last upload attempt when one is recorded, else the
        // creation time (see QueuedBatch.fromBatch). Rows therefore run oldest first by that
        // value, and the list passed in is sorted in place.
        Collections.sort(batches, (o1, o2) -> Long.compare(o1.getCreatedTimestamp(), o2.getCreatedTimestamp()));
    }

    @Override
    public List<QueuedBatch> deepCloneCurrentList() {
        // The current list is copied first, then each item is rebuilt with the copy constructor.
        // This gives new instances that carry the kebab flag.
        return CollectionUtils.map(new ArrayList<>(getCurrentList()), QueuedBatch::new);
    }

    public interface OnSendBatchListener {
        void onSend(String batchId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView icon;
        public ContentLoadingProgressBar inProgress;
        public AppCompatTextView title;
        public AppCompatTextView size;
        public AppCompatTextView date;
        public AppCompatImageView kebab;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.stateIcon);
            inProgress = itemView.findViewById(R.id.inProgress);
            title = itemView.findViewById(R.id.batchTitle);
            size = itemView.findViewById(R.id.batchSize);
            date = itemView.findViewById(R.id.batchDateCreated);
            kebab = itemView.findViewById(R.id.kebab);
        }

        public void bind(QueuedBatch queuedBatch) {
            title.setText(queuedBatch.getTitle());
            size.setText(queuedBatch.getSize());
            date.setText(queuedBatch.getDate());
            // The two views are opposites: PENDING shows only the spinner, and any other state,
            // such as NOT_SENT, shows only the icon.
            icon.setVisibility(queuedBatch.getState() != Batch.STATE.PENDING ? View.VISIBLE : View.GONE);
            inProgress.setVisibility(queuedBatch.getState() != Batch.STATE.PENDING ? View.GONE : View.VISIBLE);

            if(queuedBatch.hasKebab()) {
                setKebab(queuedBatch);
            } else {
                // Recycled holders must hide a kebab shown for an earlier batch; a GONE view takes
                // no clicks.
                kebab.setVisibility(View.GONE);
            }
        }

        private void setKebab(QueuedBatch queuedBatch) {
            kebab.setVisibility(View.VISIBLE);
            kebab.setOnClickListener(view -> {
                PopupMenu popup = new PopupMenu(view.getContext(), kebab);
                popup.inflate(R.menu.kebab_doc_queue_pending);

                MenuPopupHelper helper = new MenuPopupHelper(kebab.getContext(), (MenuBuilder) popup.getMenu(), kebab);
                helper.setForceShowIcon(true);
                // The send item's opacity is set from Connectivity's internet check at the moment
                // the popup opens. The click below is forwarded whatever that check returned.
                MenuItemUtils.toggleOpacity(popup.getMenu().findItem(R.id.send), Connectivity.hasInternet(PTCClient.getInstance().getContext()));
                PopupMenuHelper.setIconTintToAll(itemView.getContext(), popup, R.color.dslTextColorSecondary);
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.send) {
                        // The adapter only reports the id; what sending does is left to the
                        // listener.
                        onSendBatchListener.onSend(queuedBatch.getId());

                        return true;
                    }

                    if (item.getItemId() == R.id.delete) {
                        delete(itemView.getContext(), queuedBatch.getId());

                        return true;
                    }

                    // Items other than send and delete are left unhandled.
                    return false;
                });

                helper.show();
            });
        }
    }
}
