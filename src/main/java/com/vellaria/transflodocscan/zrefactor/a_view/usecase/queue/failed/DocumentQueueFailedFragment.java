/*
 * Shows the failed-upload queue as a list. The presenter is built in onCreate; onViewCreated wires
 * the RecyclerView and its diffing adapter and then asks the presenter to load. The presenter
 * answers through the view methods, and every list change passes updateUI as the adapter's commit
 * callback. That way the header count and the empty label are recomputed from the adapter once the
 * new list is in place.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.failed;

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
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.failed.FailedDocumentQueueContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.failed.FailedDocumentQueuePresenterImpl;

import java.util.List;

public class DocumentQueueFailedFragment extends BaseFragment implements FailedDocumentQueueContract.FailedDocumentView {

    private FailedDocumentQueueContract.FailedDocumentPresenter presenter;
    private FailedDocumentQueueAdapter documentQueueAdapter;
    private AppCompatTextView documentCountHeader;
    private AppCompatTextView noDocuments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here, before onViewCreated runs, so the presenter exists when load is called
        // below.
        presenter =  new FailedDocumentQueuePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_document_queue_failed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView list = view.findViewById(R.id.failedDocuments);
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));

        documentCountHeader = view.findViewById(R.id.documentCountHeader);
        noDocuments = view.findViewById(R.id.noDocuments);
        // Rows match by id. A row is redrawn when its state, kebab flag, title, size or date
        // changes.
        list.setAdapter(documentQueueAdapter = new FailedDocumentQueueAdapter(new DiffUtil.ItemCallback<FailedBatch>() {
            @Override
            public boolean areItemsTheSame(@NonNull FailedBatch oldItem, @NonNull FailedBatch newItem) {
                return newItem.getId().equals(oldItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull FailedBatch oldItem, @NonNull FailedBatch newItem) {
                return newItem.getState().equals(oldItem.getState()) && newItem.hasKebab() == oldItem.hasKebab()
                        && newItem.getTitle().equals(oldItem.getTitle()) && newItem.getSize().equals(oldItem.getSize())
                        && newItem.getDate().equals(oldItem.getDate());
            }
        }));

        // Called only after setAdapter, so a callback such as setBatches that arrives at once
        // finds documentQueueAdapter assigned.
        presenter.load();
    }

    @Override
    public void setHeader(int documentsSize) {
        // getString needs the fragment attached to a context, so the update is skipped when a
        // callback arrives while the fragment is detached.
        if(isAdded()) {
            documentCountHeader.setText(getString(R.string.failed_documents_header, documentsSize));
        }
    }

    @Override
    public void setBatches(List<FailedBatch> failedBatches) {
        // setBatches and update both go through the adapter's update. The header and empty label
        // are refreshed only in the commit callback, after the adapter's count reflects the new
        // list.
        documentQueueAdapter.update(failedBatches, () -> updateUI());
    }

    @Override
    public void update(List<FailedBatch> failedBatches) {
        documentQueueAdapter.update(failedBatches, () -> updateUI());
    }

    @Override
    public void displayNoDocuments() {
        // Only shows the label; the next updateUI hides it again once the adapter holds rows.
        noDocuments.setVisibility(View.VISIBLE);
    }

    private void updateUI() {
        setHeader(documentQueueAdapter.getItemCount());
        // Example: a delete that leaves zero rows sets the header from 0 and makes the label
        // VISIBLE, while any count above zero sets it GONE.
        noDocuments.setVisibility(documentQueueAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void delete(FailedBatch batch) {
        documentQueueAdapter.delete(batch, () -> updateUI());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenter's hold on this view when the fragment is destroyed.
        presenter.detach();
    }
}
