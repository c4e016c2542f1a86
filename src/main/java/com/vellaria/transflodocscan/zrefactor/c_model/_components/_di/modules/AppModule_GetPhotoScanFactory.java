/*
 * Turns AppModule.getPhotoScan() into a Factory<PhotoScan> for Dagger, usable on a held module or
 * statically on a given one, with a null check on both paths.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.PhotoScan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetPhotoScanFactory implements Factory<PhotoScan> {
  private final AppModule module;

  public AppModule_GetPhotoScanFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PhotoScan get() {
    // Gives back the PhotoScan passed to AppModule on every call; a null one throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.getPhotoScan(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetPhotoScanFactory create(AppModule module) {
    return new AppModule_GetPhotoScanFactory(module);
  }

  /**
   * Same result and null check as get(), for a module supplied directly.
   */
  public static PhotoScan proxyGetPhotoScan(AppModule instance) {
    return Preconditions.checkNotNull(instance.getPhotoScan(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
