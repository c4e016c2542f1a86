/*
 * Dagger member injector for BottomNavVM that writes a SessionModel, taken from its provider, into
 * the view model's sessionModel field when injectMembers runs.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomNavVM_MembersInjector implements MembersInjector<BottomNavVM> {
  private final Provider<SessionModel> sessionModelProvider;

  public BottomNavVM_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<BottomNavVM> create(
      Provider<SessionModel> sessionModelProvider) {
    return new BottomNavVM_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(BottomNavVM instance) {
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * Static, so a caller can set the field with a given SessionModel without going through the
   * provider.
   */
  public static void injectSessionModel(BottomNavVM instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
