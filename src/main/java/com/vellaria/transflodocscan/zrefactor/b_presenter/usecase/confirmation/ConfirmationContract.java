package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.confirmation;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * The confirmation shown after an upload.
 */
public class ConfirmationContract {

    public interface ConfirmationView extends MVPView {

        /**
         * Shows the confirmation number of the uploaded batch.
         */
        void setData(String id);

        void viewDocument(String url);
    }

    public interface ConfirmationPresenter extends MVPPresenter {

        void load();

        void onViewDocumentClicked();
    }
}
