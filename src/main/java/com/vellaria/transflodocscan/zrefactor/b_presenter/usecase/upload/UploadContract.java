/*
 * Declares the two sides of the upload screen. The view shows file counts, the recipient, a
 * warning, a batch offer, a no-connection notice and a confirmation. The presenter loads that data
 * and handles the send, continue and queue actions.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.upload;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

public class UploadContract {

    public interface UploadView extends MVPView {

        void goToConfirmationView(String confirmationId);

        void setDocuments(int size);

        void setPhotos(int size);

        void setSignatures(int size);

        void setRecipient(String recipientId, String name);

        void showAddToBatch(Batch batch);

        /**
         * docTypes holds one line per flagged type, and size is the number of those types, so the
         * text and the count always match.
         */
        void showWarning(String docTypes, int size);

        void finish();

        void showNoInternetConnection();
    }

    public interface UploadPresenter {

        void onSendClicked();

        void addToQueue(Batch batch);

        void onContinueAnywayClicked();

        void load();
    }

}
