package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ExternalAppInfo;

/**
 * The screen that hosts a scan session from its start to its end.
 */
public class ContainerContract {

    public interface ContainerView extends MVPView {
    }

    public interface ContainerPresenter extends MVPPresenter {

        /**
         * Starts the session from the launch data and opens its first step.
         */
        void load();

        /**
         * The app to return to when the session ends, or null.
         */
        ExternalAppInfo getExternalAppInfo();
    }
}
