/*
 * Lists documents awaiting signature and lets the user sign, re-sign, clear or view each one.
 * SignDocumentsPresenterImpl owns the list: the adapter asks it for the row count and each row's
 * number, title, description, thumbnail path, id and signed state, and passes row clicks back to
 * it. The presenter in turn calls refreshFiles, setRecipientName and the two signature navigation
 * methods. A private Picasso instance loads thumbnails from onCreate to onDestroy, and the Next
 * action and the leave prompt also defer to the presenter.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.signed;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.NavigatorImpl;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.collectsignature.CollectSignatureFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.viewer.SignDocumentViewerFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.SherlockRecycleLayout;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.SherlockRecycleView;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.TFDialog;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign.SignDocumentsContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign.SignDocumentsPresenterImpl;
import com.squareup.picasso.Picasso;

public class SignDocumentsFragment extends ToolbarFragment implements SignDocumentsContract.SignDocumentsView {

    /**
     * Created in onCreate and read by the adapter for every row, so it exists before any row
     * binds.
     */
    private SignDocumentsContract.SignDocumentsPresenter presenter;
    /**
     * Assigned in onViewCreated; refreshFiles reaches the adapter through it, so it is null until
     * the view exists.
     */
    private SherlockRecycleLayout sherlockRecycleLayout;
    /**
     * A fresh instance from Picasso.Builder, owned by this fragment; onDestroy shuts it down.
     */
    private Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SignDocumentsPresenterImpl(this, new NavigatorImpl(getActivity()));
        picasso = new Picasso.Builder(getContext()).build();
    }

    @Override
    public void onDestroy() {
        // Releases this fragment's own Picasso instance before the base teardown; other screens'
        // loaders are unaffected.
        picasso.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_sign_documents, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Next has no logic here; the presenter decides what follows.
        setActionButton(getString(R.string.action_next), clickedView -> presenter.onNextClicked());

        sherlockRecycleLayout = ((SherlockRecycleLayout) view.findViewById(R.id.rv));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // The adapter is attached before presenter.load(). If load() calls refreshFiles right
        // away, getAdapter() would be null were these steps swapped.
        SherlockRecycleView recycleView = sherlockRecycleLayout.getRecyclerView();
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(new DocumentsRecycleAdapter());

        presenter.load();
    }

    @Override
    public void setRecipientName(String name) {
        ((TextView) getView().findViewById(R.id.tv_recipient)).setText(name);
    }

    @Override
    public void refreshFiles() {
        // Rebinds every row from presenter data; with no per-item change events, a single
        // signature change redraws the whole list.
        sherlockRecycleLayout.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean showLeaveConfirmation() {
        // A prompt is wanted only while the presenter reports files, so an empty list lets the
        // user leave without one.
        return presenter.hasFiles();
    }

    @Override
    public void showSignatureWithMultipleChoice(long id) {
        // Existing hands the id back to the presenter. New opens the collect screen with the same
        // id under the key id. Dismissing the dialog chooses neither.
        new TFDialog.Builder<>(getContext())
                .setNegative(getString(R.string.dlg_existing), dialog1 ->
                        presenter.onUseExistingSignatureSelected(id))
                .setPositive(getString(R.string.dlg_new), dialog1 ->
                        ContainerActivity.getNavigation().withMainFragment(CollectSignatureFragment.class)
                                .withExtra("id", id).go(getContext()))
                .setTitle(getString(R.string.dlg_title_apply_signature))
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public void goToSignatureScreen(long id) {
        // Same destination and extra key as the New choice above, but reached directly without the
        // dialog.
        ContainerActivity.getNavigation()
                .withMainFragment(CollectSignatureFragment.class)
                .withExtra("id", id)
                .go(getContext());
    }

    /**
     * Holds no data of its own; each count and row value is read from the presenter at bind time.
     */
    private class DocumentsRecycleAdapter extends RecyclerView.Adapter<DocumentsRecycleAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext())
                    .inflate(R.layout.rv_signed_document_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tvIndex.setText(presenter.getNumber(position));
            holder.tvTitle.setText(presenter.getTitle(position));
            // Rows without a description collapse the text with GONE so it takes no space. A
            // recycled row needs the VISIBLE branch to undo that.
            if (TextUtils.isEmpty(presenter.getDescription(position))) {
                holder.tvDesc.setVisibility(View.GONE);
            } else {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(presenter.getDescription(position));
            }

            // Signed rows tint the signature icon green and show the remove icon. Unsigned rows
            // tint it gray and hide remove with INVISIBLE, which still keeps its space in the
            // layout.
            if (presenter.isSigned(position)) {
                holder.ivSignature.setColorFilter(Color.GREEN);
                holder.ivRemove.setVisibility(View.VISIBLE);
            } else {
                holder.ivSignature.setColorFilter(Color.GRAY);
                holder.ivRemove.setVisibility(View.INVISIBLE);
            }

            // fit() scales to the thumbnail view's measured size, and centerInside keeps the whole
            // image visible without cropping.
            picasso.load(presenter.getThumbPath(position)).fit().centerInside().into(holder.ivThumb);

            // The listeners capture the position from this bind, so a click reports the index the
            // row had when last bound. Removal asks for confirmation, and only OK calls the
            // presenter.
            holder.ivRemove.setOnClickListener(view1 ->
                    new TFDialog.Builder<>(view1.getContext())
                            .setNegative(getString(R.string.dlg_cancel))
                            .setPositive(getString(R.string.dlg_ok), dialogInterface ->
                                    presenter.onRemoveSignatureSelected(position))
                            .setMsg(getString(R.string.dlg_msg_clear_signature))
                            .setTitle(getString(R.string.dlg_title_clear_signature))
                            .create()
                            .show());

            // Opens the viewer with the document id from the presenter, not the list position.
            holder.itemView.setOnClickListener(view1 ->
                    ContainerActivity.getNavigation()
                            .withMainFragment(SignDocumentViewerFragment.class)
                            .withExtra("id", presenter.getId(position))
                            .go(getContext()));

            holder.ivSignature.setOnClickListener(view1 ->
                    presenter.onSignatureSelected(position));

        }

        @Override
        public int getItemCount() {
            // An empty presenter list yields zero rows.
            return presenter.getCount();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per inflated row and reused on every rebind of this holder.
             */
            private TextView tvIndex;
            private TextView tvTitle;
            private TextView tvDesc;
            private ImageView ivThumb;
            private ImageView ivSignature;
            private ImageView ivRemove;

            public ViewHolder(View itemView) {
                super(itemView);
                tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_description);
                ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
                ivSignature = (ImageView) itemView.findViewById(R.id.iv_signature);
                ivRemove = (ImageView) itemView.findViewById(R.id.iv_remove);
            }
        }
    }
}
