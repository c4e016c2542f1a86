/*
 * Sets the sessionModel field of an InstructionsPresenterImpl from a provider, asking it for a
 * value each time injectMembers runs. create wraps a provider in a new injector. The static
 * injectSessionModel assigns a given model directly, with no provider.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions;

import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstructionsPresenterImpl_MembersInjector
    implements MembersInjector<InstructionsPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public InstructionsPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<InstructionsPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new InstructionsPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(InstructionsPresenterImpl instance) {
    instance.sessionModel = sessionModelProvider.get();
  }

  public static void injectSessionModel(
      InstructionsPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
