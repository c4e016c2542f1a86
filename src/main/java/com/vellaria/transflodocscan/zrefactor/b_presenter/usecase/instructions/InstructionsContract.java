package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * The scanning instructions of the document being captured.
 */
public class InstructionsContract {

    public interface InstructionsView extends MVPView {

        void setInstructions(String title, String instructions);
    }

    public interface InstructionsPresenter extends MVPPresenter {

        void load();

        /**
         * Goes on to the next step of the session.
         */
        void next();
    }
}
