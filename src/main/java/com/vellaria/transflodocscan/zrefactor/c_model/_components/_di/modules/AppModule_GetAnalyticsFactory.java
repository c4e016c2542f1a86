/*
 * Supplies Analytics to Dagger from AppModule.getAnalytics(), through a factory holding the module
 * or a static call, and throws if the value is null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetAnalyticsFactory implements Factory<Analytics> {
  private final AppModule module;

  public AppModule_GetAnalyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Analytics get() {
    // AppModule.getAnalytics() returns the object given to the AppModule constructor, so this
    // gives back that same instance each time; a null argument there throws NullPointerException
    // here.
    return Preconditions.checkNotNull(module.getAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetAnalyticsFactory create(AppModule module) {
    return new AppModule_GetAnalyticsFactory(module);
  }

  /**
   * Same result and null check as get(), with the module passed in.
   */
  public static Analytics proxyGetAnalytics(AppModule instance) {
    return Preconditions.checkNotNull(instance.getAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
