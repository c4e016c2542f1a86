/*
 * Sets ConfirmationPresenterImpl's single sessionModel field. Each injectMembers call takes one
 * instance from the provider and stores it directly in the package-private field. The static
 * injectSessionModel stores an instance the caller passes in.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.confirmation;

import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationPresenterImpl_MembersInjector implements MembersInjector<ConfirmationPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public ConfirmationPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  /**
   * Gives the same result as calling the constructor with this provider.
   */
  public static MembersInjector<ConfirmationPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new ConfirmationPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(ConfirmationPresenterImpl instance) {
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSessionModel(ConfirmationPresenterImpl instance,
      SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
