/*
 * Declares the screen that shows one document to sign and the presenter behind it. The presenter's
 * on-methods take the user's choices, and the view's prompt and goTo methods are how the presenter
 * answers them.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * Viewing a document to sign, and adding or removing its signature.
 */
public class SignDocumentViewerContract {

    public interface SignDocumentViewer extends MVPView {

        void setTitle(String title);

        void setImage(String imagePath);

        /**
         * avaliable: whether the document already has a signature.
         */
        void setCollectSignatureView(boolean avaliable);

        void promptRemoveConfirmation();

        void promptDocumentHasNoSignature();

        /**
         * fileId says which file the offered choice applies to, so the answer can name that file
         * again.
         */
        void showSignatureWithMultipleChoice(long fileId);

        void goToSignatureScreen(long fileId);
    }

    public interface SignDocumentViewerPresenter extends MVPPresenter {

        void load();

        void onUseExistingSignatureSelected();

        void onCollectSignatureSelected();

        void onRemoveSignatureSelected();

        void onRemoveSignatureConfirmed();
    }
}
