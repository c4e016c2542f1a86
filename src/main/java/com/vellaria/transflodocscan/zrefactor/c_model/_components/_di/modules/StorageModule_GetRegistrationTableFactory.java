/*
 * Wraps StorageModule.getRegistrationTable() as a Factory<RegistrationTable> for Dagger, with an
 * instance path through get() and a static path through the proxy, both rejecting a null result.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.RegistrationTable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_GetRegistrationTableFactory implements Factory<RegistrationTable> {
  private final StorageModule module;

  public StorageModule_GetRegistrationTableFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public RegistrationTable get() {
    // The getter returns the RegistrationTable given at StorageModule construction, so this yields
    // that same object each time; a null one throws NullPointerException with the message below
    // when the binding is first requested.
    return Preconditions.checkNotNull(module.getRegistrationTable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_GetRegistrationTableFactory create(StorageModule module) {
    return new StorageModule_GetRegistrationTableFactory(module);
  }

  /**
   * Static form of get() that needs only a StorageModule, with the same null check.
   */
  public static RegistrationTable proxyGetRegistrationTable(StorageModule instance) {
    return Preconditions.checkNotNull(instance.getRegistrationTable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
