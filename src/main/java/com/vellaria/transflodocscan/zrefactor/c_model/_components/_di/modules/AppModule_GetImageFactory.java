/*
 * Wraps AppModule.getImage() as a Factory<Image> for Dagger, with an instance path and a static
 * path that both throw on null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Image;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetImageFactory implements Factory<Image> {
  private final AppModule module;

  public AppModule_GetImageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Image get() {
    // Returns the Image given to AppModule's constructor each time; if that was null, this throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.getImage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetImageFactory create(AppModule module) {
    return new AppModule_GetImageFactory(module);
  }

  /**
   * Static version of get() that needs only the module instance.
   */
  public static Image proxyGetImage(AppModule instance) {
    return Preconditions.checkNotNull(instance.getImage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
