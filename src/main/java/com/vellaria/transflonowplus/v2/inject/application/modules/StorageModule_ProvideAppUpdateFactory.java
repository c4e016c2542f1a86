/*
 * Exposes the storage module's app-update store as a Factory, calling provideAppUpdate with no
 * inputs and rejecting a null result with an exception.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore;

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
public final class StorageModule_ProvideAppUpdateFactory implements Factory<AppUpdateStore> {
    // Module that builds each store; assigned once.
    private final StorageModule module;

    public StorageModule_ProvideAppUpdateFactory(StorageModule module) {
        this.module = module;
    }

    @Override
    public AppUpdateStore get() {
        // Calls the module on every get, with no caching in this class; a null store throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideAppUpdate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StorageModule_ProvideAppUpdateFactory create(StorageModule module) {
        return new StorageModule_ProvideAppUpdateFactory(module);
    }

    // Runs the same null-checked call against a module supplied by the caller.
    public static AppUpdateStore proxyProvideAppUpdate(StorageModule instance) {
        return Preconditions.checkNotNull(instance.provideAppUpdate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
