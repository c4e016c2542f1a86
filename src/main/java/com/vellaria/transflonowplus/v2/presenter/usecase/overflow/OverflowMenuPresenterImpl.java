/*
 * Presenter that forwards almost every overflow-menu call straight to the injected SessionModel,
 * which holds the menu list and the current fleet. The only exception is the sub-menu-by-dash-tag
 * request, which goes to the attached view. The session model is filled during construction, and
 * detaching swaps in a no-op view rather than clearing the reference.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.overflow;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;

import javax.inject.Inject;

public class OverflowMenuPresenterImpl extends MVPBasePresenter<OverflowMenuContract.OverflowMenuView> implements OverflowMenuContract.OverflowMenuPresenter {
    @Inject
    SessionModel sessionModel;

    public OverflowMenuPresenterImpl(OverflowMenuContract.OverflowMenuView view) {
        super(view);
        // Fills sessionModel right after super(view); every delegate below dereferences it, so
        // none of them may run before this line.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void detach() {
        // Attaching a NullOverflowMenuView instead of null keeps getView() non-null, so a late
        // loadSubMenuFromDashTag does nothing rather than throwing.
        attach(new OverflowMenuContract.NullOverflowMenuView());
    }

    @Override
    public int getMenuItemsCount() {
        return this.sessionModel.getOverflowMenuItemCount();
    }

    @Override
    public void loadMenuFromPosition(int menuPosition) {
        this.sessionModel.loadMenuList(menuPosition);
    }

    @Override
    public void loadMenuFromDashTag(String dashTag) {
        this.sessionModel.loadMenuList(dashTag);
    }

    @Override
    public void loadSubMenuFromDashTag(String dashTag) {
        // The only call that goes to the view rather than the session model, so it does not reload
        // the menu itself.
        getView().loadSubMenuFromDashTag(dashTag);
    }

    @Override
    public OverflowMenuItem getOverflowMenuItem(int menuPosition) {
        return this.sessionModel.getOverflowMenuItem(menuPosition);
    }

    @Override
    public String getCurrentFleetId() {
        return this.sessionModel.getCurrentFleetId();
    }

    @Override
    public void updateDrivewyzeItem() {
        this.sessionModel.updateDrivewyzeItem();
    }

    @Override
    public void updateAlkItem() {
        this.sessionModel.updateAlkItem();
    }
}
