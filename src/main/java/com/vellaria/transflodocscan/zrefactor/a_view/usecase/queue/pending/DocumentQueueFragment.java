/*
 * Shows the pending upload queue. The presenter is created in onCreate; onViewCreated wires the
 * list, the adapter and the admin button, then asks the presenter to load. Send taps in a row go
 * to presenter.clickedSend. The presenter may answer with showMobileDataUploadDialog, whose
 * positive action comes back through clickedMobileDataUploadPositive with the same batch id. Every
 * list change passes updateUI as the commit callback, so the count header and empty label follow
 * the adapter's item count.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.pending;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.MobileDataUploadDialogFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.QueueActivityAdmin;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.pending.DocumentQueueContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.pending.DocumentQueuePresenterImpl;

import java.util.List;

public class DocumentQueueFragment extends BaseFragment implements DocumentQueueContract.DocumentQueueView {

    private DocumentQueueContract.DocumentQueuePresenter presenter;
    private DocumentQueueAdapter documentQueueAdapter;
    private AppCompatTextView documentCountHeader;
    private AppCompatTextView noDocuments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onViewCreated, so load and the send callback find a presenter.
        presenter =  new DocumentQueuePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_document_queue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView list = view.findViewById(R.id.queuedDocuments);
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));

        documentCountHeader = view.findViewById(R.id.documentCountHeader);
        noDocuments = view.findViewById(R.id.noDocuments);
        // Rows match by id. A row is redrawn when its state, kebab flag, title, size or date
        // changes.
        list.setAdapter(documentQueueAdapter = new DocumentQueueAdapter(new DiffUtil.ItemCallback<QueuedBatch>() {
            @Override
            public boolean areItemsTheSame(@NonNull QueuedBatch oldItem, @NonNull QueuedBatch newItem) {
                return newItem.getId().equals(oldItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull QueuedBatch oldItem, @NonNull QueuedBatch newItem) {
                return newItem.getState().equals(oldItem.getState()) && newItem.hasKebab() == oldItem.hasKebab()
                        && newItem.getTitle().equals(oldItem.getTitle()) && newItem.getSize().equals(oldItem.getSize())
                        && newItem.getDate().equals(oldItem.getDate());
            }
        }, batchId -> {
            // Rows report send taps here, and the fragment passes the id on unchanged.
            presenter.clickedSend(batchId);
        }));

        // Runs after setAdapter, so presenter callbacks that touch documentQueueAdapter find it
        // assigned.
        presenter.load();

        view.findViewById(R.id.admin).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), QueueActivityAdmin.class);
            startActivity(intent);

            // The current activity is finished after starting the admin screen, so going back does
            // not return to this queue.
            getActivity().finish();
        });
    }

    @Override
    public void setHeader(int documentsSize) {
        documentCountHeader.setText(getString(R.string.queued_documents_header, documentsSize));
    }

    @Override
    public void setBatches(List<QueuedBatch> queuedBatches) {
        // The initial list goes straight to submitList, while later changes go through the
        // adapter's update. Either way, updateUI runs only after the new list is committed.
        documentQueueAdapter.submitList(queuedBatches, () -> updateUI());
    }

    @Override
    public void updateBatches(List<QueuedBatch> queuedBatches) {
        documentQueueAdapter.update(queuedBatches, () -> updateUI());
    }

    @Override
    public void deleteBatch(QueuedBatch queuedBatch) {
        // updateUI runs after the removal commits, so deleting the last row shows the empty label
        // with a count of 0.
        documentQueueAdapter.delete(queuedBatch, () -> updateUI());
    }

    @Override
    public void showMobileDataUploadDialog(String batchId) {
        // The batch id is captured in the callback, so the positive answer refers to the batch
        // whose send was tapped. The dialog is tagged with its class's simple name.
        MobileDataUploadDialogFragment.getInstance(() -> {
            presenter.clickedMobileDataUploadPositive(batchId);
        }).show(getFragmentManager(), MobileDataUploadDialogFragment.class.getSimpleName());
    }

    private void updateUI() {
        setHeader(documentQueueAdapter.getItemCount());
        // Example: three rows give a header built from 3 and hide the label, while zero rows show
        // it.
        if(documentQueueAdapter.getItemCount() == 0) {
            noDocuments.setVisibility(View.VISIBLE);
        } else {
            noDocuments.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.detach();
    }
}
