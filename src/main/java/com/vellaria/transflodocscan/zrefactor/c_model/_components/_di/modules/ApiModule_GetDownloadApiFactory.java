/*
 * Turns ApiModule.getDownloadApi() into a Factory<DownloadApi> for Dagger, with get() on a held
 * module and a static proxy on a passed module, each failing on null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download.DownloadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetDownloadApiFactory implements Factory<DownloadApi> {
  private final ApiModule module;

  public ApiModule_GetDownloadApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DownloadApi get() {
    // Nothing is cached here: every get() asks the module again, so whether callers share one
    // DownloadApi depends on ApiModule. A null return throws NullPointerException.
    return Preconditions.checkNotNull(module.getDownloadApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_GetDownloadApiFactory create(ApiModule module) {
    return new ApiModule_GetDownloadApiFactory(module);
  }

  /**
   * Same null check as get(), but with no factory object, only the module passed in.
   */
  public static DownloadApi proxyGetDownloadApi(ApiModule instance) {
    return Preconditions.checkNotNull(instance.getDownloadApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
