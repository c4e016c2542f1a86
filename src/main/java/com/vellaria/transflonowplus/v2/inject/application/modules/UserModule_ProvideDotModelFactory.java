/*
 * Supplies a DOTModel from UserModule.provideDotModel, a no-argument method, so the module is the
 * factory's sole field. Every get() call goes back to the module, and nothing is cached here. The
 * static proxy works on a passed-in instance. A null result throws NullPointerException.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideDotModelFactory implements Factory<DOTModel> {
  private final UserModule module;

  public UserModule_ProvideDotModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public DOTModel get() {
    return Preconditions.checkNotNull(
        module.provideDotModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideDotModelFactory create(UserModule module) {
    return new UserModule_ProvideDotModelFactory(module);
  }

  public static DOTModel proxyProvideDotModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDotModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
