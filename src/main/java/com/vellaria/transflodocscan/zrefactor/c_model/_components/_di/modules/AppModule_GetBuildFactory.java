/*
 * Gives Dagger the Build held by AppModule, through get() on a stored module or the static proxy
 * on one passed in, and rejects null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetBuildFactory implements Factory<Build> {
  private final AppModule module;

  public AppModule_GetBuildFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Build get() {
    // Yields the Build passed to the AppModule constructor on every call; if that argument was
    // null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.getBuild(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetBuildFactory create(AppModule module) {
    return new AppModule_GetBuildFactory(module);
  }

  /**
   * Static form of get() for callers holding an AppModule.
   */
  public static Build proxyGetBuild(AppModule instance) {
    return Preconditions.checkNotNull(instance.getBuild(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
