/*
 * Lists sent batches, including ones still pending, in a RecyclerView, building on a base adapter
 * that takes a DiffUtil callback. accept admits only the two sent states, sort puts the newest
 * upload first, and deepCloneCurrentList copies every row item. Each row shows a spinner instead
 * of its icon while the batch is pending. A row can also have a kebab menu offering resend, delete
 * and showing the confirmation number. Resend is handed to the listener given in the constructor.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.completed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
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
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.ConfirmationNrFragmentDialog;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;

import java.util.Collections;
import java.util.List;

class CompletedDocumentQueueAdapter extends BaseQueueBatchAdapter<CompletedBatch, CompletedDocumentQueueAdapter.ViewHolder> {

    /**
     * Set once in the constructor and called with no null check, so it must be non-null whenever
     * resend is chosen.
     */
    private OnReSendBatchListener onReSendBatchListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        public ContentLoadingProgressBar progress;
        public ImageView icon;
        public TextView title;
        public TextView size;
        public TextView confirmationNumber;
        public ImageView kebab;

        public ViewHolder(View itemView) {
            super(itemView);

            progress = itemView.findViewById(R.id.inProgress);
            icon = itemView.findViewById(R.id.stateIcon);
            title = itemView.findViewById(R.id.batchTitle);
            size = itemView.findViewById(R.id.batchSize);
            confirmationNumber = itemView.findViewById(R.id.batchConfirmationNumber);
            kebab = itemView.findViewById(R.id.kebab);
        }

        public void bind(CompletedBatch completedBatch) {
            title.setText(completedBatch.getTitle());
            size.setText(completedBatch.getSize());
            confirmationNumber.setText(completedBatch.getConfirmationNumber());
            // Pending rows hide the icon but keep its space, and show the spinner; other rows
            // remove the spinner from the layout.
            icon.setVisibility(completedBatch.getState() == Batch.STATE.SENT_PENDING ? View.INVISIBLE : View.VISIBLE);
            progress.setVisibility(completedBatch.getState() == Batch.STATE.SENT_PENDING ? View.VISIBLE : View.GONE);

            // Both branches set the kebab's visibility, so a recycled row never keeps the previous
            // batch's kebab.
            if(completedBatch.hasKebab()){
                setKebab(completedBatch);
            } else {
                kebab.setVisibility(View.GONE);
            }
        }

        private void setKebab(CompletedBatch completedBatch) {
            kebab.setVisibility(View.VISIBLE);
            kebab.setOnClickListener(v -> {
                // The popup is rebuilt on every click, so the resend item reflects connectivity at
                // that moment.
                PopupMenu popup = new PopupMenu(v.getContext(), kebab);
                popup.inflate(R.menu.kebab_doc_queue_completed);

                // The helper wraps the popup's own menu, so forcing icons here affects the same
                // items. The popup's click listener below handles them.
                MenuPopupHelper menuPopupHelper = new MenuPopupHelper(itemView.getContext(), (MenuBuilder) popup.getMenu(), this.kebab);
                menuPopupHelper.setForceShowIcon(true);

                // The resend item's appearance is toggled by whether the device has internet right
                // now.
                MenuItemUtils.toggleOpacity(popup.getMenu().findItem(R.id.resend),
                        Connectivity.hasInternet(PTCClient.getInstance().getContext()));

                PopupMenuHelper.setIconTintToAll(itemView.getContext(), popup, R.color.dslTextColorSecondary);

                popup.setOnMenuItemClickListener((menuItem) -> {
                    if (menuItem.getItemId() == R.id.resend) {
                        // Only the batch id leaves the adapter; the fragment passes it on to its
                        // presenter.
                        CompletedDocumentQueueAdapter.this.onReSendBatchListener.onResend(completedBatch.getId());
                        return true;
                    }

                    if (menuItem.getItemId() == R.id.delete) {
                        delete(itemView.getContext(), completedBatch.getId());
                        return true;
                    }

                    if (menuItem.getItemId() == R.id.confirmationNr) {
                        // Assumes the row's context is an AppCompatActivity, since the dialog
                        // needs its support fragment manager.
                        AppCompatActivity activity = (AppCompatActivity) itemView.getContext();

                        ConfirmationNrFragmentDialog.newInstance(completedBatch.getConfirmationNumber())
                                .show(activity.getSupportFragmentManager(), ConfirmationNrFragmentDialog.TAG);
                        return true;
                    }

                    // Any other item is left unhandled.
                    return false;
                });

                menuPopupHelper.show();
            });
        }
    }

    protected CompletedDocumentQueueAdapter(@NonNull DiffUtil.ItemCallback<CompletedBatch> diffCallback, OnReSendBatchListener onReSendBatchListener) {
        super(diffCallback);

        this.onReSendBatchListener = onReSendBatchListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dsl_document_queue_completed_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CompletedBatch completedBatch = getItem(position);
        holder.bind(completedBatch);
    }

    @Override
    public boolean accept(BaseBatch baseBatch) {
        // Only SENT and SENT_PENDING batches belong in this list; failed or not-sent ones are
        // refused.
        return baseBatch.getState() == Batch.STATE.SENT || baseBatch.getState() == Batch.STATE.SENT_PENDING;
    }

    @Override
    public void sort(List<CompletedBatch> list) {
        // Sorts by upload time, newest first. For example, times 100 and 200 sort as 200, then
        // 100. Long.compare avoids the overflow a subtraction could cause.
        Collections.sort(list, (o1, o2) -> Long.compare(o2.getUploadTimestamp(), o1.getUploadTimestamp()));
    }

    @Override
    public List<CompletedBatch> deepCloneCurrentList() {
        // Builds a new list of copies made with the copy constructor, so changes to the copies do
        // not touch the items the adapter is showing.
        return CollectionUtils.map(getCurrentList(), CompletedBatch::new);
    }

    public interface OnReSendBatchListener {
        void onResend(String batchId);
    }


}
