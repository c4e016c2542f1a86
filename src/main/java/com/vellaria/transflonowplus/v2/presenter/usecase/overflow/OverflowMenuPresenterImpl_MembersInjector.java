/*
 * Dagger members injector for OverflowMenuPresenterImpl that assigns its sessionModel field from a
 * Provider; the presenter's constructor triggers it through the app component.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.overflow;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverflowMenuPresenterImpl_MembersInjector implements MembersInjector<OverflowMenuPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public OverflowMenuPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<OverflowMenuPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new OverflowMenuPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(OverflowMenuPresenterImpl instance) {
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * Static setter that assigns the field directly, usable without a provider; it performs no check
   * on the value passed.
   */
  public static void injectSessionModel(OverflowMenuPresenterImpl instance,
      SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
