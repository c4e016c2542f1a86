/*
 * Wraps AppModulePresenter.getErrorMessages as a Dagger Factory that yields ErrorMessages on
 * demand. Each get() call asks the module again, and so does the static proxyGetErrorMessages,
 * which needs only a module instance. Both pass the result through Preconditions.checkNotNull, so
 * a null from the module fails at once with a fixed message. create is the static constructor.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModulePresenter_GetErrorMessagesFactory
        implements Factory<ErrorMessages> {
    private final AppModulePresenter module;

    public AppModulePresenter_GetErrorMessagesFactory(
            AppModulePresenter module
    ) {
        this.module = module;
    }

    @Override
    public ErrorMessages get() {
        return Preconditions.checkNotNull(
                module.getErrorMessages(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static AppModulePresenter_GetErrorMessagesFactory create(
            AppModulePresenter module
    ) {
        return new AppModulePresenter_GetErrorMessagesFactory(module);
    }

    public static ErrorMessages proxyGetErrorMessages(
            AppModulePresenter instance
    ) {
        return Preconditions.checkNotNull(
                instance.getErrorMessages(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
