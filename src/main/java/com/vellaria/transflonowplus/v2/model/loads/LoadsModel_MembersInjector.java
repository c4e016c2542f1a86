/*
 * Injects LoadsModel's userStore field from a Provider. injectMembers pulls a value from the
 * provider on each call, and the static injectUserStore sets the field directly, which works
 * because the field is package-private and this class shares its package.
 */
package com.vellaria.transflonowplus.v2.model.loads;

import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadsModel_MembersInjector implements MembersInjector<LoadsModel> {
  private final Provider<UserStore> userStoreProvider;

  public LoadsModel_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<LoadsModel> create(Provider<UserStore> userStoreProvider) {
    return new LoadsModel_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(LoadsModel instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(LoadsModel instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
