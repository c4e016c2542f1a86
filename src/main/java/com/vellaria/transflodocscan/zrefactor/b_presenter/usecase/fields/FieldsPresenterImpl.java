/*
 * Shows and submits the index fields for the current session. load fills the view with the
 * session's fields, a title chosen by use case and, if the document has them, instructions. submit
 * validates the entered pairs through SessionModel, stores them and moves on through Navigator;
 * continueAnyway stores them without validating or navigating.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import java.util.List;

import javax.inject.Inject;

public class FieldsPresenterImpl extends BasePresenter<FieldsContract.FieldsView> implements FieldsContract.FieldsPresenter {
    @Inject
    SessionModel sessionModel;

    /**
     * Passed in by the caller rather than injected; used only after a successful submit.
     */
    Navigator navigator;

    public FieldsPresenterImpl(FieldsContract.FieldsView view, Navigator navigator){
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        this.navigator = navigator;
    }

    @Override
    public void load() {
        List<Field> fields = sessionModel.getFileFields();
        getView().setFields(fields);
        getView().setTitle(getTitle());
        if(sessionModel.getDocByUseCase().hasInstructions()){
            getView().showInstructions();
        }
    }

    /**
     * Use cases 0 and 1 share the doc-scan title. Any value other than 0 to 3 throws, so load
     * fails for an unknown use case.
     */
    private int getTitle(){
        int useCase = sessionModel.getUseCase();
        switch (useCase){
            case 2:
                return R.string.title_activity_accident_fields;
            case 3:
                return R.string.title_activity_claim_fields;
            case 0:
            case 1:
                return R.string.title_activity_doc_scan_fields;
            default:
                throw new IllegalArgumentException(getClass().getSimpleName());
        }
    }

    @Override
    public void submit(List<Pair<String, String>> fileFields) {
        // Fields are saved only inside the success callback, so a rejected submission leaves the
        // session's fields unchanged.
        sessionModel.validateIndexFields(fileFields, success -> {
            sessionModel.setFileFields(fileFields);
            navigator.goTo(this, sessionModel.getUseCase(), sessionModel.getDocByUseCase());
        }, throwable -> {
            getView().setAlert(throwable.getMessage(), "Error");
        });
    }

    /**
     * Skips validation and does not navigate; the caller must move on by other means.
     */
    public void continueAnyway(List<Pair<String, String>> fileFields){
        sessionModel.setFileFields(fileFields);
    }

    @Override
    public void detach() {
        attach(null);
    }
}
