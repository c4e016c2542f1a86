/*
 * Drives the upload screen from the injected session model. load pushes the per-category file
 * counts and the recipient into the view. onSendClicked either reports that there is no connection
 * or submits with a document-type check. That submission ends in one of four callbacks: success,
 * error, a batch to queue, or a list of types to warn about. If the user continues past the
 * warning, onContinueAnywayClicked submits without the check and hands any returned batch straight
 * to the queue. Every callback except the queue hand-off clears the progress state before it
 * updates the view.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.upload;

import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.util.NetworkUtil;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Recipient;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

public class UploadPresenterImpl extends BasePresenter<UploadContract.UploadView>
        implements UploadContract.UploadPresenter {

    /**
     * Filled by the component's inject call in the constructor, so it is null before that call
     * returns.
     */
    @Inject SessionModel sessionModel;

    public UploadPresenterImpl(UploadContract.UploadView view) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
    }

    @Override public void load() {
        Recipient recipient = sessionModel.getRecipient();
        int documents = sessionModel.getFilesByType("Document").size();
        int photos = sessionModel.getFilesByType("Photo").size();
        int signatures = sessionModel.getFilesByType("Signature").size();

        // Categories with no files are never pushed, which leaves the view's default for them in
        // place.
        if (documents > 0) {
            getView().setDocuments(documents);
        }
        if (photos > 0) {
            getView().setPhotos(photos);
        }
        if (signatures > 0) {
            getView().setSignatures(signatures);
        }
        getView().setRecipient(recipient.getRecipientId(), recipient.getName());
    }

    @Override public void onSendClicked() {
        // Offline submission is only possible when the document queue is allowed
        if (!NetworkUtil.isNetworkAvailable() && !PTCClient.getInstance().isAllowDocumentQueue()) {
            getView().showNoInternetConnection();
        } else {
            getView().setInProgress(true);
            // The four callbacks handle success, failure, a batch that could not be sent now, and
            // the list of document types the check flagged.
            sessionModel.submitWithDocTypeCheck(
                    this::onSubmitSuccess,
                    this::onSubmitError,
                    this::showAddToBatch,
                    (docTypes) -> {
                        getView().setInProgress(false);
                        // Builds one line per flagged type. A type with a subtype gives "id name",
                        // and one without gives an empty line. For example, two types where only
                        // the first has subtype id A and name B give "A B\n\n" with a size of 2.
                        StringBuilder sb = new StringBuilder();
                        for (Type t : docTypes) {
                            if (t.hasSubType()) {
                                sb.append(t.getSubType().getId())
                                        .append(" ")
                                        .append(t.getSubType().getName());
                            }
                            sb.append("\n");
                        }
                        getView().showWarning(sb.toString(), docTypes.size());
                    });
        }
    }

    /**
     * Runs after the warning is dismissed and skips the type check. A returned batch is queued
     * directly, with no offer shown to the user.
     */
    @Override public void onContinueAnywayClicked() {
        getView().setInProgress(true);
        sessionModel.submit(this::onSubmitSuccess, this::onSubmitError, this::addToQueue);
    }

    @Override public void addToQueue(Batch batch) {
        QueueManager.getInstance().add(batch);
    }

    /**
     * Offers to add the batch only when the document queue is allowed. Otherwise the user sees the
     * no-connection notice.
     */
    private void showAddToBatch(Batch batch) {
        getView().setInProgress(false);
        if (PTCClient.getInstance().isAllowDocumentQueue()) {
            getView().showAddToBatch(batch);
        } else {
            getView().showNoInternetConnection();
        }
    }

    @Override public void detach() {
        super.attach(null);
    }

    private void onSubmitSuccess(PTCUploadReport report) {
        getView().setInProgress(false);
        // The confirmation screen opens with the report's object id unless the session asks for it
        // to be hidden.
        if (!sessionModel.hideConfirmationView()) {
            getView().goToConfirmationView(report.getObjectId());
        }
    }

    private void onSubmitError(Throwable t) {
        getView().setInProgress(false);
        // The alert has an empty title and uses the exception's message as its body.
        getView().setAlert("", t.getMessage());
    }

}
