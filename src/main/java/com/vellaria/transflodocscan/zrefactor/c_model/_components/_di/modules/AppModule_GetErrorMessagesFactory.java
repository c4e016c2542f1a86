/*
 * Feeds AppModule.getErrorMessages() to Dagger as a Factory<ErrorMessages>, with get() on a held
 * module and a static proxy, both failing on null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetErrorMessagesFactory implements Factory<ErrorMessages> {
  private final AppModule module;

  public AppModule_GetErrorMessagesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ErrorMessages get() {
    // The getter returns the ErrorMessages given at AppModule construction, so every call yields
    // that one object; a null one throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.getErrorMessages(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetErrorMessagesFactory create(AppModule module) {
    return new AppModule_GetErrorMessagesFactory(module);
  }

  /**
   * Static equivalent of get(), taking the module as an argument instead of a field.
   */
  public static ErrorMessages proxyGetErrorMessages(AppModule instance) {
    return Preconditions.checkNotNull(instance.getErrorMessages(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
