/*
 * Exposes StorageModule.getConfigTable() as a Factory<ConfigTable>, with an instance path and a
 * static path that both fail on a null value.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.ConfigTable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_GetConfigTableFactory implements Factory<ConfigTable> {
  private final StorageModule module;

  public StorageModule_GetConfigTableFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public ConfigTable get() {
    // Yields the ConfigTable passed to StorageModule's constructor on every call; a null one makes
    // checkNotNull throw NullPointerException here, at the point where a consumer asks for it.
    return Preconditions.checkNotNull(module.getConfigTable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_GetConfigTableFactory create(StorageModule module) {
    return new StorageModule_GetConfigTableFactory(module);
  }

  /**
   * Same checked lookup as get(), taking the module as an argument.
   */
  public static ConfigTable proxyGetConfigTable(StorageModule instance) {
    return Preconditions.checkNotNull(instance.getConfigTable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
