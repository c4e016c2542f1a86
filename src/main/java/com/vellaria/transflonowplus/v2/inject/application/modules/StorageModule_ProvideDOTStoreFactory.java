/*
 * Exposes the storage module's DOT store as a Factory, calling provideDOTStore with no inputs and
 * turning a null result into an exception.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;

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
public final class StorageModule_ProvideDOTStoreFactory implements Factory<DOTStore> {
    // Module that builds each store; set once in the constructor.
    private final StorageModule module;

    public StorageModule_ProvideDOTStoreFactory(StorageModule module) {
        this.module = module;
    }

    @Override
    public DOTStore get() {
        // Each get calls the module again, as this class keeps no instance; null throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideDOTStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StorageModule_ProvideDOTStoreFactory create(StorageModule module) {
        return new StorageModule_ProvideDOTStoreFactory(module);
    }

    // Same null-checked lookup, run on a module passed by the caller.
    public static DOTStore proxyProvideDOTStore(StorageModule instance) {
        return Preconditions.checkNotNull(instance.provideDOTStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
