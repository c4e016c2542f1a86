/*
 * Supplies StorageModule's DataBase to Dagger through get() on a held module or the static proxy
 * on a given one, each refusing null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.DataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_GetDataBaseFactory implements Factory<DataBase> {
  private final StorageModule module;

  public StorageModule_GetDataBaseFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DataBase get() {
    // Returns the first StorageModule constructor argument on every call, so all consumers share
    // it; a null one throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.getDataBase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_GetDataBaseFactory create(StorageModule module) {
    return new StorageModule_GetDataBaseFactory(module);
  }

  /**
   * Same result and null check as get(), on a module passed in.
   */
  public static DataBase proxyGetDataBase(StorageModule instance) {
    return Preconditions.checkNotNull(instance.getDataBase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
