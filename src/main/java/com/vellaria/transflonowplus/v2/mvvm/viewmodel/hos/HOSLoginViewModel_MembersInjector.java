/*
 * Fills the registrationModel field of a HOSLoginViewModel from a Provider. Each injectMembers
 * call takes one value from the provider and writes it through the static helper, which can also
 * be called on its own.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.hos;

import com.vellaria.transflonowplus.v2.mvvm.model.registration.RegistrationModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HOSLoginViewModel_MembersInjector implements MembersInjector<HOSLoginViewModel> {
  private final Provider<RegistrationModel> registrationModelProvider;

  public HOSLoginViewModel_MembersInjector(Provider<RegistrationModel> registrationModelProvider) {
    this.registrationModelProvider = registrationModelProvider;
  }

  public static MembersInjector<HOSLoginViewModel> create(
      Provider<RegistrationModel> registrationModelProvider) {
    return new HOSLoginViewModel_MembersInjector(registrationModelProvider);
  }

  @Override
  public void injectMembers(HOSLoginViewModel instance) {
    // get() is called on every injection, so whether view models share one instance depends on how
    // the provider is scoped.
    injectRegistrationModel(instance, registrationModelProvider.get());
  }

  public static void injectRegistrationModel(HOSLoginViewModel instance,
      RegistrationModel registrationModel) {
    // This writes the field directly, so the field in HOSLoginViewModel must stay visible to this
    // package.
    instance.registrationModel = registrationModel;
  }
}
