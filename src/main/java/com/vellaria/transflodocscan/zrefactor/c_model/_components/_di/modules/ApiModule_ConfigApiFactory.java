/*
 * Exposes ApiModule.configApi() as a Dagger Factory<ConfigApi>, through an instance that holds the
 * module or through a static call that takes one; both paths reject a null result.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ConfigApiFactory implements Factory<ConfigApi> {
  private final ApiModule module;

  public ApiModule_ConfigApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ConfigApi get() {
    // Keeps no copy of the result, so each get() calls configApi() again; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.configApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ConfigApiFactory create(ApiModule module) {
    return new ApiModule_ConfigApiFactory(module);
  }

  /**
   * Takes the module as an argument instead of a stored field, with the same null check as get().
   */
  public static ConfigApi proxyConfigApi(ApiModule instance) {
    return Preconditions.checkNotNull(instance.configApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
