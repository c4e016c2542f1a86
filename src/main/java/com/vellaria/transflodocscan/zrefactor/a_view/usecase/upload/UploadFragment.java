/*
 * Shows the upload confirmation screen, with page, photo and signature counts, the recipient, and
 * Discard and Send buttons. The presenter is built in onCreate, after field injection, and
 * onViewCreated starts it with load(). From then on the presenter fills the screen through the
 * set* callbacks and reports outcomes through the show*, goTo* and finish callbacks. The add
 * buttons reopen the matching files screen and clear the back stack to it. A successful send opens
 * the confirmation screen. A failure can show a missing-document-type warning, offer to queue the
 * batch, or hand a no-connection case to the injected ErrorHandler.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.upload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.confirmation.ConfirmationFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.documents.DocumentsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.photos.PhotosFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.signatures.SignaturesFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.TFDialog;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.upload.UploadContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.upload.UploadPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorHandler;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

import javax.inject.Inject;

public class UploadFragment extends ToolbarFragment implements UploadContract.UploadView
{
    /**
     * Package-visible rather than private, because UploadFragment_MembersInjector assigns this
     * field directly. It is null until the inject call in onCreate runs.
     */
    @Inject ErrorHandler errorHandler;

    private UploadContract.UploadPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection has to run before anything reaches showNoInternetConnection, which
        // dereferences errorHandler.
        ComponentProvider.getInstance().getAppComponent().inject(this);
        // Built here so the presenter exists before onViewCreated calls load() and before any
        // button listener can fire.
        presenter = new UploadPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dsl_fragment_upload, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Discard only asks for confirmation. Only the positive choice has an action, which ends
        // the screen through finishActivity, so backing out of the dialog leaves everything as it
        // was.
        view.findViewById(R.id.btDiscard).setOnClickListener(v ->
                new TFDialog.Builder<>(getContext())
                        .setTitle(getString(R.string.dlg_title_confirm))
                        .setMsg(getString(R.string.dlg_msg_discard))
                        .setPositive(dialog -> finishActivity())
                        .create().show());

        view.findViewById(R.id.btSend).setOnClickListener(v ->
            presenter.onSendClicked());

        setTitle(getString(R.string.title_activity_upload_confirmation));
        // Called last, after the listeners and title are set, because the presenter's callbacks
        // look up views through getView(), which returns the view once onCreateView has returned.
        presenter.load();
    }

    @Override
    public void setDocuments(int count)
    {
        // The count and its add button become visible only when the presenter reports documents.
        TextView tvPageCount = (TextView) getView().findViewById(R.id.tvPageCount);
        Button btAddPages = (Button) getView().findViewById(R.id.btAddPages);

        tvPageCount.setVisibility(View.VISIBLE);
        // The first count picks the plural form and the second fills the number placeholder. For
        // example, 1 selects the singular text and 3 selects the plural text showing 3.
        tvPageCount.setText(getResources().getQuantityString(R.plurals
                .upload_confirmation_plural_number_pages, count, count));

        btAddPages.setVisibility(View.VISIBLE);
        btAddPages.setOnClickListener(v -> goToDocuments());
    }

    @Override
    public void setPhotos(int count)
    {
        TextView tvPhotosCount = (TextView) getView().findViewById(R.id.tvPhotosCount);
        Button btAddPhotos = (Button) getView().findViewById(R.id.btAddPhotos);

        tvPhotosCount.setVisibility(View.VISIBLE);
        tvPhotosCount.setText(getResources().getQuantityString(R.plurals
                .upload_confirmation_plural_number_photos, count, count));

        btAddPhotos.setVisibility(View.VISIBLE);
        // Opens the photos screen with the back stack cleared to it, the same way goToDocuments
        // does for pages.
        btAddPhotos.setOnClickListener(v -> ContainerActivity.getNavigation()
                .withMainFragment(PhotosFragment.class)
                .withClearBackStackToTarget()
                .go(getContext()));
    }

    @Override
    public void setSignatures(int count)
    {
        TextView tvSignatureCount = (TextView) getView().findViewById(R.id.tvSignatureCount);
        Button btAddSignatures = (Button) getView().findViewById(R.id.btAddSignatures);

        tvSignatureCount.setVisibility(View.VISIBLE);
        tvSignatureCount.setText(getResources().getQuantityString(R.plurals
                .upload_confirmation_plural_number_signatures, count, count));

        btAddSignatures.setVisibility(View.VISIBLE);
        btAddSignatures.setOnClickListener(v -> ContainerActivity.getNavigation()
                .withMainFragment(SignaturesFragment.class)
                .withClearBackStackToTarget()
                .go(getContext()));
    }

    @Override
    public void setRecipient(String recipientId, String recipientName)
    {
        ((TextView) getView().findViewById(R.id.tvRecipientName)).setText(recipientName);
        ((TextView) getView().findViewById(R.id.tvRecipientId)).setText(recipientId);
    }

    @Override
    public void goToConfirmationView(String response)
    {
        // The send response travels to the confirmation screen under "extra.object.id". Unlike the
        // add buttons, this navigation does not clear the back stack.
        ContainerActivity.getNavigation()
                .withMainFragment(ConfirmationFragment.class)
                .withExtra("extra.object.id", response)
                .go(getContext());
    }

    @Override
    public void showWarning(String messages, int count)
    {
        // The title's plural form is chosen by count, while messages is inserted into the message
        // template through String.format. "Add more" goes back to the documents screen, and
        // "continue anyway" lets the presenter carry on with the send.
        new TFDialog.Builder<>(getContext())
                .setTitle(getResources().getQuantityString(R.plurals.dlg_title_doc_type_missing,
                        count))
                .setMsg(String.format(getString(R.string.dlg_msg_missing_doc_type), messages))
                .setNegative(getString(R.string.dlg_add_more), dialog -> goToDocuments())
                .setPositive(getString(R.string.dlg_continue_anyway), dialog ->
                        presenter.onContinueAnywayClicked())
                .create().show();
    }

    @Override
    public void showAddToBatch(Batch batch)
    {
        // Shown when an upload fails. Confirming queues the batch through the presenter, shows a
        // toast and ends the screen. Cancel has no action, so the user stays on the screen and can
        // send again.
        new TFDialog.Builder<>(getContext())
                .setMsg("Unable to upload, would you like to add to the upload queue or cancel " +
                        "and try again?")
                .setNegative(getString(R.string.dlg_cancel))
                .setPositive("Add To Document Queue", dialog -> {
                    presenter.addToQueue(batch);
                    Toast.makeText(getContext(), "Batch Added To Queue Successfully.",
                            Toast.LENGTH_LONG).show();
                    finishActivity();
                })
                .create().show();
    }

    @Override
    public void showNoInternetConnection()
    {
        // Passes the host activity so the handler can present the no-connection case against it.
        errorHandler.handleNoInternetConnection(getActivity());
    }

    /**
     * Shared by the add-pages button and the negative choice of the missing-type warning, so both
     * land on the same documents screen.
     */
    private void goToDocuments()
    {
        ContainerActivity.getNavigation().withMainFragment(DocumentsFragment.class)
                .withClearBackStackToTarget().go(getContext());
    }

    @Override
    public void finish()
    {
        // The presenter ends the screen by finishing the host activity directly.
        getActivity().finish();
    }
}
