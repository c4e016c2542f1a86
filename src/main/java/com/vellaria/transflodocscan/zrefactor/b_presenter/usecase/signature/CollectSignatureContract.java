package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.signature;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * Drawing a signature.
 */
public class CollectSignatureContract {

    public interface CollectSignatureView extends MVPView {

        /**
         * Asks whether the signature is saved for later documents or used once.
         */
        void showSignatureUsageOptions();
    }

    public interface CollectSignaturePresenter extends MVPPresenter {

        void onNextClicked(String name, boolean signed, byte[] data);

        void onCacheSignature(byte[] data);

        void onCreateSingleUseSignature(byte[] data);
    }
}
