/*
 * Supplies the LoadsModel from the model.loads package, not the same-named class in
 * mvvm.model.loads, by calling UserModule.provideLoadsModel. That method needs no inputs, so the
 * module is the only field. get() delegates on each call with no caching. A null result throws
 * NullPointerException.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideLoadsModelFactory implements Factory<LoadsModel> {
  private final UserModule module;

  public UserModule_ProvideLoadsModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public LoadsModel get() {
    return Preconditions.checkNotNull(
        module.provideLoadsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideLoadsModelFactory create(UserModule module) {
    return new UserModule_ProvideLoadsModelFactory(module);
  }

  public static LoadsModel proxyProvideLoadsModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLoadsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
