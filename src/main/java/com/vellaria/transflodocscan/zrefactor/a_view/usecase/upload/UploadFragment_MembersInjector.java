/*
 * Fills UploadFragment's errorHandler field from a Provider. injectMembers calls get() once for
 * each fragment it injects and passes the result to the static injectErrorHandler, which writes
 * the package-visible field.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.upload;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadFragment_MembersInjector implements MembersInjector<UploadFragment> {
  private final Provider<ErrorHandler> errorHandlerProvider;

  public UploadFragment_MembersInjector(Provider<ErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<UploadFragment> create(Provider<ErrorHandler> errorHandlerProvider) {
    return new UploadFragment_MembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(UploadFragment instance) {
    // Each call fetches from the provider anew, so whether fragments share one handler depends on
    // how the provider is bound.
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectErrorHandler(UploadFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
