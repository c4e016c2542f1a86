package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * The documents downloaded from the server, to view and sign.
 */
public class SignDocumentsContract {

    public interface SignDocumentsView extends MVPView {

        void setTitle(String title);

        void setRecipientName(String name);

        void refreshFiles();

        /**
         * Offers to reuse the saved signature or draw a new one for the document with this id.
         */
        void showSignatureWithMultipleChoice(long id);

        void goToSignatureScreen(long id);
    }

    public interface SignDocumentsPresenter extends MVPPresenter {

        void load();

        void onNextClicked();

        void onRemoveSignatureSelected(int pos);

        int getCount();

        String getNumber(int pos);

        String getTitle(int pos);

        String getDescription(int pos);

        String getThumbPath(int pos);

        long getId(int pos);

        boolean isSigned(int pos);

        void onSignatureSelected(int pos);

        void onUseExistingSignatureSelected(long fileId);

        boolean hasFiles();
    }
}
