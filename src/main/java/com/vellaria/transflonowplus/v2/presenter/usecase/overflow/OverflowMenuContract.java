/*
 * Overflow menu contract. The presenter exposes the menu as a count plus items fetched by index,
 * and reloads it by position or dash tag. Sub-menu requests are passed on to the view, which
 * offers both a dash-tag and a position variant.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.overflow;

import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

public interface OverflowMenuContract {

    public interface OverflowMenuPresenter extends MVPPresenter<OverflowMenuView> {
        OverflowMenuItem getOverflowMenuItem(int index);

        int getMenuItemsCount();

        void loadMenuFromDashTag(String dashTag);

        void loadMenuFromPosition(int menuPosition);

        void loadSubMenuFromDashTag(String dashTag);

        void updateAlkItem();

        void updateDrivewyzeItem();

        String getCurrentFleetId();
    }

    public interface OverflowMenuView extends MVPView {
        void loadSubMenuFromDashTag(String dashTag);

        void loadSubMenuFromPosition(int menuPosition);
    }

    /**
     * No-op view, including the inherited MVPView methods; OverflowMenuPresenterImpl.detach
     * attaches one so that later getView() calls have no effect.
     */
    public static class NullOverflowMenuView extends MVPView.NullView implements OverflowMenuView {
        @Override
        public void loadSubMenuFromPosition(int menuPosition) {
        }

        @Override
        public void loadSubMenuFromDashTag(String dashTag) {
        }
    }
}
