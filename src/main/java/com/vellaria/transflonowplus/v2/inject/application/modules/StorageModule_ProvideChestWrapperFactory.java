/*
 * Exposes the storage module's chest wrapper as a Factory, calling provideChestWrapper with no
 * inputs and throwing if it returns null.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the StorageModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class StorageModule_ProvideChestWrapperFactory implements Factory<ChestWrapper> {
    // Module that creates each wrapper; fixed at construction.
    private final StorageModule module;

    public StorageModule_ProvideChestWrapperFactory(StorageModule module) {
        this.module = module;
    }

    @Override
    public ChestWrapper get() {
        // The module runs again on every get, since nothing is cached here; a null wrapper throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideChestWrapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StorageModule_ProvideChestWrapperFactory create(StorageModule module) {
        return new StorageModule_ProvideChestWrapperFactory(module);
    }

    // Static path for callers holding a module but no factory.
    public static ChestWrapper proxyProvideChestWrapper(StorageModule instance) {
        return Preconditions.checkNotNull(instance.provideChestWrapper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
