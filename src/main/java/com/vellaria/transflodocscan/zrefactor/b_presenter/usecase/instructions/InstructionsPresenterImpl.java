/*
 * Reads the session's current document to fill the instructions screen and hands the session's
 * state to the navigator to move on. Both methods ask the shared SessionModel each time they run,
 * so they follow whatever document and use case the session holds at that moment.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions;

import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

/**
 * Shows the scanning instructions of the current document and, as a step of the session, goes on
 * to the next one.
 */
public class InstructionsPresenterImpl extends BasePresenter<InstructionsContract.InstructionsView>
        implements InstructionsContract.InstructionsPresenter {

    /**
     * Set by the inject call in the constructor rather than by an argument; it stays null until
     * that call has run.
     */
    @Inject
    SessionModel sessionModel;

    private final Navigator navigator;

    public InstructionsPresenterImpl(InstructionsContract.InstructionsView view, Navigator navigator) {
        super(view);
        // Injection must finish here, before load or next touch sessionModel; super(view) comes
        // first as Java requires.
        PresenterComponentProvider.getPresenterComponent().inject(this);
        this.navigator = navigator;
    }

    @Override
    public void load() {
        Document document = sessionModel.getDocByUseCase();
        getView().setInstructions(document.getName(), document.getScanningInstructions());
    }

    @Override
    public void next() {
        // The navigator is given this presenter together with the use case and the current
        // document, both read fresh from the session.
        navigator.goTo(this, sessionModel.getUseCase(), sessionModel.getDocByUseCase());
    }
}
