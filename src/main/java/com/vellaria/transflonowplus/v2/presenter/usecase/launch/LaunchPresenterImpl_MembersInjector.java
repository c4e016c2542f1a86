/*
 * Dagger members injector for LaunchPresenterImpl that sets its single package-visible
 * sessionModel field from a Provider.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.launch;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchPresenterImpl_MembersInjector implements MembersInjector<LaunchPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public LaunchPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<LaunchPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new LaunchPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(LaunchPresenterImpl instance) {
    // The provider is read on every call, so injecting two presenters gives each whatever instance
    // the component binding yields at that moment.
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves the presenter without
   * a session model.
   */
  public static void injectSessionModel(LaunchPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
