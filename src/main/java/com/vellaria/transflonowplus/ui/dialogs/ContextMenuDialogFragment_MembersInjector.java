/*
 * Dagger members injector that fills ContextMenuDialogFragment's two @Inject fields. create wraps
 * the two providers, and injectMembers asks each provider for a value on every call, then assigns
 * it through the static helpers, which write the package-visible fields directly.
 */
package com.vellaria.transflonowplus.ui.dialogs;

import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContextMenuDialogFragment_MembersInjector implements MembersInjector<ContextMenuDialogFragment> {
  /**
   * Providers are stored rather than values, so each injection takes whatever the provider
   * supplies at that moment.
   */
  private final Provider<ChestWrapper> chestWrapperProvider;

  private final Provider<UserStore> userStoreProvider;

  public ContextMenuDialogFragment_MembersInjector(
      Provider<ChestWrapper> chestWrapperProvider, Provider<UserStore> userStoreProvider) {
    this.chestWrapperProvider = chestWrapperProvider;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<ContextMenuDialogFragment> create(
      Provider<ChestWrapper> chestWrapperProvider, Provider<UserStore> userStoreProvider) {
    return new ContextMenuDialogFragment_MembersInjector(chestWrapperProvider, userStoreProvider);
  }

  @Override
  public void injectMembers(ContextMenuDialogFragment instance) {
    // chestWrapper is assigned first and userStore second; each provider's get is called once per
    // injected instance.
    injectChestWrapper(instance, chestWrapperProvider.get());
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectChestWrapper(ContextMenuDialogFragment instance,
      ChestWrapper chestWrapper) {
    instance.chestWrapper = chestWrapper;
  }

  public static void injectUserStore(ContextMenuDialogFragment instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
