/*
 * Wires the storage layer into the dependency graph. The constructor opens one SharedPreferences
 * file, which the user, DOT and app-update stores all share, and passes each of them the same
 * authority string. The chest and provider wrappers are built from the stored Context. Their
 * single instances are then fed into both the user store and the fleet store. Every method is
 * marked @Singleton, so within a component each store or wrapper is created at most once.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStoreImpl;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStoreImpl;
import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStoreImpl;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStoreImpl;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;
import com.vellaria.transflonowplus.v2.view.storage.wrappers.ChestWrapperImpl;
import com.vellaria.transflonowplus.v2.view.storage.wrappers.ProviderWrapperImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class StorageModule {
    /**
     * Opened once in the constructor; every store that takes preferences gets this same object.
     */
    private final SharedPreferences sharedPreferences;
    private final Context context;
    /**
     * Passed unchanged to the user, DOT and app-update stores; this class never reads it.
     */
    private final String authority;

    /**
     * prefsName and mode go straight to Context.getSharedPreferences, so the file is opened here,
     * before any provider method runs.
     */
    public StorageModule(Context context, String prefsName, int mode, String authority) {
        this.sharedPreferences = context.getSharedPreferences(prefsName, mode);
        this.authority = authority;
        // Kept only so the two wrapper providers can build their objects from it later.
        this.context = context;
    }

    /**
     * Needs both wrappers, so the graph builds them through provideChestWrapper and provideWrapper
     * before this runs.
     */
    @Provides
    @Singleton
    UserStore provideUserStore(ChestWrapper keyStore, ProviderWrapper providerWrapper) {
        return new UserStoreImpl(sharedPreferences, authority, keyStore, providerWrapper);
    }

    /**
     * Unlike the user store, this one gets no preferences or authority, only the two shared
     * wrappers.
     */
    @Provides
    @Singleton
    FleetStore userFleetStore(ChestWrapper keyStore, ProviderWrapper providerWrapper) {
        return new FleetStoreImpl(keyStore, providerWrapper);
    }

    @Provides
    @Singleton
    DOTStore provideDOTStore() {
        // Shares the preferences file and authority with the user and app-update stores.
        return new DOTStoreImpl(sharedPreferences, authority);
    }

    @Provides
    @Singleton
    ChestWrapper provideChestWrapper() {
        // Being @Singleton, this single wrapper is shared by the user store and the fleet store.
        return new ChestWrapperImpl(context);
    }

    @Provides
    @Singleton
    ProviderWrapper provideWrapper() {
        // One instance per component, passed to both the user and fleet stores.
        return new ProviderWrapperImpl(context);
    }

    @Provides
    @Singleton
    AppUpdateStore provideAppUpdate(){
        // Reuses the same preferences object and authority as the other preference-backed stores.
        return new AppUpdateStoreImpl(sharedPreferences,authority);
    }
}
