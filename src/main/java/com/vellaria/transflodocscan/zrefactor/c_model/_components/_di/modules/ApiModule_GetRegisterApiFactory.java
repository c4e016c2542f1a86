/*
 * Hands the RegisterApi from ApiModule.getRegisterApi() to Dagger as a Factory, with one instance
 * path and one static path, both of which refuse null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register.RegisterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetRegisterApiFactory implements Factory<RegisterApi> {
  private final ApiModule module;

  public ApiModule_GetRegisterApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public RegisterApi get() {
    // Each call reaches into the module afresh instead of reusing an earlier result. If
    // getRegisterApi() returns null, checkNotNull throws NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.getRegisterApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_GetRegisterApiFactory create(ApiModule module) {
    return new ApiModule_GetRegisterApiFactory(module);
  }

  /**
   * Lets a caller with only an ApiModule get the checked RegisterApi without building a factory.
   */
  public static RegisterApi proxyGetRegisterApi(ApiModule instance) {
    return Preconditions.checkNotNull(instance.getRegisterApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
