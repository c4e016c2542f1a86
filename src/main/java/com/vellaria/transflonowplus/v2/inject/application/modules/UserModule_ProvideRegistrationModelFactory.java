/*
 * Supplies a RegistrationModel through UserModule.provideRegistrationModel, a method with no
 * parameters, so the module is the single field held. get() delegates on every call without
 * storing the result. The static proxy delegates to an instance the caller provides. If the module
 * yields null, checkNotNull raises NullPointerException instead.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.registration.RegistrationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideRegistrationModelFactory implements Factory<RegistrationModel> {
  private final UserModule module;

  public UserModule_ProvideRegistrationModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public RegistrationModel get() {
    return Preconditions.checkNotNull(
        module.provideRegistrationModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideRegistrationModelFactory create(UserModule module) {
    return new UserModule_ProvideRegistrationModelFactory(module);
  }

  public static RegistrationModel proxyProvideRegistrationModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRegistrationModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
