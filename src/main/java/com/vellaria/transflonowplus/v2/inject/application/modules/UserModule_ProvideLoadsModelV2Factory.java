/*
 * Supplies the LoadsModel from the mvvm.model.loads package through
 * UserModule.provideLoadsModelV2. It is a different class from the one the other loads factory
 * returns, despite the shared simple name. The method takes no inputs, so only the module is held.
 * get() delegates each time, and a null throws NullPointerException.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideLoadsModelV2Factory implements Factory<LoadsModel> {
  private final UserModule module;

  public UserModule_ProvideLoadsModelV2Factory(UserModule module) {
    this.module = module;
  }

  @Override
  public LoadsModel get() {
    return Preconditions.checkNotNull(
        module.provideLoadsModelV2(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideLoadsModelV2Factory create(UserModule module) {
    return new UserModule_ProvideLoadsModelV2Factory(module);
  }

  public static LoadsModel proxyProvideLoadsModelV2(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLoadsModelV2(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
