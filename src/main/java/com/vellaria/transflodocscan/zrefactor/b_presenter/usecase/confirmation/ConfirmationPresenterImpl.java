package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.confirmation;

import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

/**
 * Shows the confirmation number of the uploaded batch and opens the batch in the viewer, whose
 * link is the configured viewer URL followed by the confirmation number.
 */
public class ConfirmationPresenterImpl extends BasePresenter<ConfirmationContract.ConfirmationView>
        implements ConfirmationContract.ConfirmationPresenter {

    @Inject
    SessionModel sessionModel;

    private final String objectId;

    public ConfirmationPresenterImpl(ConfirmationContract.ConfirmationView view, String objectId) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        this.objectId = objectId;
    }

    @Override
    public void load() {
        getView().setData(objectId);
    }

    @Override
    public void onViewDocumentClicked() {
        getView().viewDocument(sessionModel.getBehavior().getString(Behavior.VIEWER_URI) + objectId);
    }
}
