/*
 * Shows the completed-uploads list as the view side of a presenter, which it creates in onCreate.
 * onViewCreated sets up the list and its diff callback, then asks the presenter to load. The
 * presenter then pushes rows through setBatches, updateBatches and deleteBatch, and asks for
 * header and empty-state updates through setHeader and updateUI. A resend click goes to the
 * presenter, which may ask for the mobile-data dialog; a yes there goes back to the presenter with
 * the same batch id. The presenter is detached in onDestroy.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.completed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.MobileDataUploadDialogFragment;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.completed.CompletedDocumentQueueContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.completed.CompletedDocumentQueuePresenterImpl;

import java.util.List;

public class DocumentQueueCompletedFragment extends BaseFragment implements CompletedDocumentQueueContract.CompletedDocumentView {

    private CompletedDocumentQueueContract.CompletedDocumentPresenter presenter;

    private RecyclerView batchesRecyclerView;

    private AppCompatTextView documentCountHeader;
    private AppCompatTextView noDocuments;

    private CompletedDocumentQueueAdapter completedDocumentQueueAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists; it is first used from onViewCreated.
        presenter = new CompletedDocumentQueuePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_document_queue_completed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        batchesRecyclerView = view.findViewById(R.id.completedDocuments);
        batchesRecyclerView.addItemDecoration(new DividerItemDecoration(batchesRecyclerView.getContext(), DividerItemDecoration.VERTICAL));

        documentCountHeader = view.findViewById(R.id.documentCountHeader);
        noDocuments = view.findViewById(R.id.noDocuments);

        // Rows match by id. Contents count as unchanged while the state and kebab flag match, so a
        // change in title, size or confirmation number alone does not rebind a row.
        completedDocumentQueueAdapter = new CompletedDocumentQueueAdapter(new DiffUtil.ItemCallback<CompletedBatch>() {
            @Override
            public boolean areItemsTheSame(@NonNull CompletedBatch oldItem, @NonNull CompletedBatch newItem) {
                return newItem.getId().equals(oldItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull CompletedBatch oldItem, @NonNull CompletedBatch newItem) {
                return newItem.getState().equals(oldItem.getState())
                        && newItem.hasKebab() == oldItem.hasKebab();
            }
        }, id -> {
            presenter.clickedResend(id);
        });

        batchesRecyclerView.setAdapter(completedDocumentQueueAdapter);

        // Loads only after the adapter is attached, so the batches the presenter sends have
        // somewhere to go.
        presenter.load();
    }

    @Override
    public void setHeader(int size) {
        // getString needs the fragment to be attached; a call that arrives while it is not
        // attached is ignored.
        if (isAdded()) {
            documentCountHeader.setText(getString(R.string.completed_documents_header,
                    size));
        }
    }

    @Override
    public void setBatches(List<CompletedBatch> batches) {
        completedDocumentQueueAdapter.update(batches, () -> {});
    }

    @Override
    public void updateBatches(List<CompletedBatch> batches) {
        // refreshUI runs from the adapter's completion callback, so it follows this update of the
        // list.
        completedDocumentQueueAdapter.update(batches, () -> {
            presenter.refreshUI();
        });
    }

    @Override
    public void updateUI(int hours) {
        // Counts the rows the adapter holds, not a list passed in by the presenter.
        setHeader(completedDocumentQueueAdapter.getItemCount());

        if (isAdded()) {
            if (completedDocumentQueueAdapter.getItemCount() == 0) {
                noDocuments.setVisibility(View.VISIBLE);
                // The plural form is chosen by hours and the number is also formatted into the
                // text: for example, 1 gives the singular form and 24 the plural.
                noDocuments.setText(getResources().getQuantityString(R.plurals.no_documents_uploaded_in_the_previous_x_hours, hours, hours));
            } else {
                noDocuments.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void deleteBatch(CompletedBatch completedBatch) {
        completedDocumentQueueAdapter.delete(completedBatch, () -> {});
    }

    @Override
    public void showMobileDataUploadDialog(String batchId) {
        // The listener captures batchId, so yes resends exactly the batch that was clicked.
        MobileDataUploadDialogFragment.getInstance(() -> presenter.clickedMobileDataUploadPositive(batchId))
                .show(getFragmentManager(), MobileDataUploadDialogFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
