/*
 * Provides the ErrorHandler stored in AppModule to Dagger, with an instance path and a static path
 * that both refuse a null value.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetErrorHandlerFactory implements Factory<ErrorHandler> {
  private final AppModule module;

  public AppModule_GetErrorHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ErrorHandler get() {
    // Returns the same ErrorHandler each time, namely the last constructor argument of AppModule;
    // a null there makes this call throw NullPointerException instead of passing null on to
    // consumers.
    return Preconditions.checkNotNull(module.getErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetErrorHandlerFactory create(AppModule module) {
    return new AppModule_GetErrorHandlerFactory(module);
  }

  /**
   * Works without a factory object: same call and null check on the given module.
   */
  public static ErrorHandler proxyGetErrorHandler(AppModule instance) {
    return Preconditions.checkNotNull(instance.getErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
