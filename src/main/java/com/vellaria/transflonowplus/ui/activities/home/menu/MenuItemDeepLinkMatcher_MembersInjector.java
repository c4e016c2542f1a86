/*
 * Fills the stringStore field of a MenuItemDeepLinkMatcher from a provider, following Dagger's
 * MembersInjector contract: injectMembers works on an already constructed instance, and the static
 * injectStringStore writes the field directly.
 */
package com.vellaria.transflonowplus.ui.activities.home.menu;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuItemDeepLinkMatcher_MembersInjector implements MembersInjector<MenuItemDeepLinkMatcher> {
  private final Provider<StringStore> stringStoreProvider;

  public MenuItemDeepLinkMatcher_MembersInjector(Provider<StringStore> stringStoreProvider) {
    this.stringStoreProvider = stringStoreProvider;
  }

  public static MembersInjector<MenuItemDeepLinkMatcher> create(
      Provider<StringStore> stringStoreProvider) {
    return new MenuItemDeepLinkMatcher_MembersInjector(stringStoreProvider);
  }

  @Override
  public void injectMembers(MenuItemDeepLinkMatcher instance) {
    // Calls the provider on each injection; whether each matcher gets the same store depends on
    // the provider's scope.
    injectStringStore(instance, stringStoreProvider.get());
  }

  public static void injectStringStore(MenuItemDeepLinkMatcher instance, StringStore stringStore) {
    instance.stringStore = stringStore;
  }
}
