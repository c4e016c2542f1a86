/*
 * Sets the session model field of a UIModeRoute. injectMembers takes a value from the provider on
 * each call and passes it to injectSessionModel, which assigns the field directly.
 */
package com.vellaria.transflonowplus.v2.view.mode;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIModeRoute_MembersInjector implements MembersInjector<UIModeRoute> {
  private final Provider<SessionModel> sessionModelProvider;

  public UIModeRoute_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  /**
   * Wraps the provider as given; the provider is not called until injectMembers runs.
   */
  public static MembersInjector<UIModeRoute> create(Provider<SessionModel> sessionModelProvider) {
    return new UIModeRoute_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(UIModeRoute instance) {
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSessionModel(UIModeRoute instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
