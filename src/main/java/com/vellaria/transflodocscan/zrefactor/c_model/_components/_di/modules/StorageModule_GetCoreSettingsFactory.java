/*
 * Hands the CoreSettings stored in StorageModule to Dagger, through a factory holding the module
 * or through a static call, and throws if it is null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_GetCoreSettingsFactory implements Factory<CoreSettings> {
  private final StorageModule module;

  public StorageModule_GetCoreSettingsFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public CoreSettings get() {
    // Returns the last StorageModule constructor argument unchanged each time; if that argument
    // was null, this throws NullPointerException with the message below rather than passing null
    // on.
    return Preconditions.checkNotNull(module.getCoreSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_GetCoreSettingsFactory create(StorageModule module) {
    return new StorageModule_GetCoreSettingsFactory(module);
  }

  /**
   * Static version of get() for callers that hold the module and need no factory instance.
   */
  public static CoreSettings proxyGetCoreSettings(StorageModule instance) {
    return Preconditions.checkNotNull(instance.getCoreSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
