/*
 * Dagger members injector that fills the registrationModel and sessionModel fields of an IMW.
 * injectMembers resolves both providers on each call, registration model first, then session
 * model. The static inject methods assign one field directly with no provider, so they also work
 * when an instance is built by hand. Because the fields are assigned from this class, IMW cannot
 * declare them private.
 */
package com.vellaria.transflodocscan.zrefactor.integration.registration;

import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IMW_MembersInjector implements MembersInjector<IMW> {
  private final Provider<RegistrationModel> registrationModelProvider;

  private final Provider<SessionModel> sessionModelProvider;

  public IMW_MembersInjector(Provider<RegistrationModel> registrationModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    this.registrationModelProvider = registrationModelProvider;
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<IMW> create(
      Provider<RegistrationModel> registrationModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    return new IMW_MembersInjector(registrationModelProvider, sessionModelProvider);
  }

  @Override
  public void injectMembers(IMW instance) {
    // get() runs on every injection, so whether two IMW objects share a model depends on how each
    // provider is scoped.
    injectRegistrationModel(instance, registrationModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectRegistrationModel(IMW instance,
      RegistrationModel registrationModel) {
    instance.registrationModel = registrationModel;
  }

  public static void injectSessionModel(IMW instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
