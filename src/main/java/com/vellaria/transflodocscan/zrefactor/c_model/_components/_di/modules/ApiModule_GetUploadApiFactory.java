/*
 * Adapts ApiModule.getUploadApi() into a Factory<UploadApi> for Dagger, callable on a held module
 * or statically on a given one, and fails on a null result.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetUploadApiFactory implements Factory<UploadApi> {
  private final ApiModule module;

  public ApiModule_GetUploadApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public UploadApi get() {
    // The module is called on every get() with no caching here; a null UploadApi makes
    // checkNotNull throw NullPointerException.
    return Preconditions.checkNotNull(module.getUploadApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_GetUploadApiFactory create(ApiModule module) {
    return new ApiModule_GetUploadApiFactory(module);
  }

  /**
   * Static twin of get() for a caller that already holds an ApiModule.
   */
  public static UploadApi proxyGetUploadApi(ApiModule instance) {
    return Preconditions.checkNotNull(instance.getUploadApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
