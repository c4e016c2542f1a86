/*
 * Dagger members injector for ProfilePresenterImpl that assigns its sessionModel and env fields
 * from two Providers. injectMembers sets the session model first, then the environment.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.profile;

import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenterImpl_MembersInjector implements MembersInjector<ProfilePresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<Env> envProvider;

  public ProfilePresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<Env> envProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.envProvider = envProvider;
  }

  public static MembersInjector<ProfilePresenterImpl> create(
      Provider<SessionModel> sessionModelProvider, Provider<Env> envProvider) {
    return new ProfilePresenterImpl_MembersInjector(sessionModelProvider, envProvider);
  }

  @Override
  public void injectMembers(ProfilePresenterImpl instance) {
    injectSessionModel(instance, sessionModelProvider.get());
    injectEnv(instance, envProvider.get());
  }

  /**
   * The two static setters write package-visible fields directly, so each can be used alone
   * without the providers and with no check on the value.
   */
  public static void injectSessionModel(ProfilePresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectEnv(ProfilePresenterImpl instance, Env env) {
    instance.env = env;
  }
}
