/*
 * Dagger members injector that sets BaseActionBarActivity's sessionModel field. injectMembers asks
 * the provider for a value on each call and assigns it through the static injectSessionModel.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActionBarActivity_MembersInjector implements MembersInjector<BaseActionBarActivity> {
  private final Provider<SessionModel> sessionModelProvider;

  public BaseActionBarActivity_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<BaseActionBarActivity> create(
      Provider<SessionModel> sessionModelProvider) {
    return new BaseActionBarActivity_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(BaseActionBarActivity instance) {
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * Writes the field directly, so sessionModel must stay non-private and in this package for this
   * to compile.
   */
  public static void injectSessionModel(BaseActionBarActivity instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
