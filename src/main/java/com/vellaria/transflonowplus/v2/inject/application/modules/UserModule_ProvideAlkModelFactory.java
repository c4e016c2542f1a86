/*
 * Supplies an AlkModel by calling UserModule.provideAlkModel, which needs no inputs, so only the
 * module is held. get() calls the module on every request and stores nothing itself. The static
 * proxy does the same for a given module instance. A null from the module throws
 * NullPointerException.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.alk.AlkModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideAlkModelFactory implements Factory<AlkModel> {
  private final UserModule module;

  public UserModule_ProvideAlkModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public AlkModel get() {
    return Preconditions.checkNotNull(
        module.provideAlkModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideAlkModelFactory create(UserModule module) {
    return new UserModule_ProvideAlkModelFactory(module);
  }

  public static AlkModel proxyProvideAlkModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAlkModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
