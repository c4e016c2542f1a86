/*
 * Dagger module that hands three objects, each given once through its constructor, to the
 * presenter graph: error messages, analytics and a network utility. Each @Provides method returns
 * the same stored instance on every call, so all injection points share one object of each kind.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.util.NetworkUtil;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModulePresenter {

    private final Analytics analytics;
    private final ErrorMessages errorMessages;
    private final NetworkUtil networkUtil;

    public AppModulePresenter(final ErrorMessages errorMessages, final Analytics analytics, final NetworkUtil networkUtil) {
        this.errorMessages = errorMessages;
        this.analytics = analytics;
        this.networkUtil = networkUtil;
    }

    @Provides
    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }

    @Provides
    public Analytics getAnalytics() {
        return analytics;
    }

    @Provides
    public NetworkUtil getNetworkUtil() {
        return networkUtil;
    }
}
