/*
 * Provides the BatchTable held by StorageModule to Dagger, either via get() on a stored module or
 * via the static proxy on a passed one; both reject null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_GetBatchTableFactory implements Factory<BatchTable> {
  private final StorageModule module;

  public StorageModule_GetBatchTableFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public BatchTable get() {
    // StorageModule.getBatchTable() returns its constructor argument, so each call gives back that
    // one table; if it was null, this throws NullPointerException with the message below instead
    // of injecting null.
    return Preconditions.checkNotNull(module.getBatchTable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_GetBatchTableFactory create(StorageModule module) {
    return new StorageModule_GetBatchTableFactory(module);
  }

  /**
   * Static equivalent of get(), usable with just a StorageModule in hand.
   */
  public static BatchTable proxyGetBatchTable(StorageModule instance) {
    return Preconditions.checkNotNull(instance.getBatchTable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
