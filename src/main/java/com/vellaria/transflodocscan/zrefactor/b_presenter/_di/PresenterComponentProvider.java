/*
 * Holds one process-wide PresenterComponent in a static field, built by init from the given error
 * messages, analytics and network utility.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.util.NetworkUtil;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;

public class PresenterComponentProvider {

    /**
     * Stays null until init runs, so getPresenterComponent returns null before then. Calling init
     * again replaces the component, and with it its singletons.
     */
    private static PresenterComponent presenterComponent;

    public static void init(ErrorMessages errorMessages, Analytics analytics, NetworkUtil networkUtil){

        presenterComponent = DaggerPresenterComponent.builder()
                .modelModuleImpl(new ModelModuleImpl())
                .appModulePresenter(new AppModulePresenter(errorMessages, analytics, networkUtil))
                .build();

    }

    public static PresenterComponent getPresenterComponent(){
        return presenterComponent;
    }

}
