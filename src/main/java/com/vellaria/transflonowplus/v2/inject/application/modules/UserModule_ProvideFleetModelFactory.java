/*
 * Supplies a FleetModel by calling UserModule.provideFleetModel, which takes nothing, so the
 * factory stores only the module. get() delegates on every request without caching. The static
 * proxy delegates for an instance the caller passes. A null from the module is turned into a
 * NullPointerException.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideFleetModelFactory implements Factory<FleetModel> {
  private final UserModule module;

  public UserModule_ProvideFleetModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public FleetModel get() {
    return Preconditions.checkNotNull(
        module.provideFleetModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideFleetModelFactory create(UserModule module) {
    return new UserModule_ProvideFleetModelFactory(module);
  }

  public static FleetModel proxyProvideFleetModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFleetModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
