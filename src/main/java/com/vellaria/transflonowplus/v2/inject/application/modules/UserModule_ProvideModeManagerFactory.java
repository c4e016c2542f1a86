/*
 * Supplies a UIModeManager by resolving an Env, a UserStore and a StringStore from their providers
 * and passing them to UserModule.provideModeManager. That binding has no scope, so each get()
 * resolves all three dependencies again and builds a separate manager. This class keeps none of
 * the results. The static proxy accepts the three dependencies already resolved.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideModeManagerFactory implements Factory<UIModeManager> {
  private final UserModule module;

  private final Provider<Env> envProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<StringStore> stringStoreProvider;

  public UserModule_ProvideModeManagerFactory(UserModule module, Provider<Env> envProvider,
      Provider<UserStore> userStoreProvider, Provider<StringStore> stringStoreProvider) {
    this.module = module;
    this.envProvider = envProvider;
    this.userStoreProvider = userStoreProvider;
    this.stringStoreProvider = stringStoreProvider;
  }

  @Override
  public UIModeManager get() {
    // Java evaluates arguments left to right, so the order of resolution is Env, then UserStore,
    // then StringStore. If the module returns null, checkNotNull throws NullPointerException with
    // the message below, and the null does not reach the caller.
    return Preconditions.checkNotNull(
        module.provideModeManager(envProvider.get(), userStoreProvider.get(), stringStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideModeManagerFactory create(UserModule module,
      Provider<Env> envProvider, Provider<UserStore> userStoreProvider,
      Provider<StringStore> stringStoreProvider) {
    return new UserModule_ProvideModeManagerFactory(module, envProvider, userStoreProvider, stringStoreProvider);
  }

  public static UIModeManager proxyProvideModeManager(UserModule instance, Env env,
      UserStore userStore, StringStore stringStore) {
    return Preconditions.checkNotNull(
        instance.provideModeManager(env, userStore, stringStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
