/*
 * Fills SessionModel's three injected fields from their Providers. injectMembers pulls one value
 * from each provider per call, in the order userStore, fleetStore, uiModeManager. Each static
 * inject method assigns a single field directly, which works because SessionModel's fields are
 * package-private and this class shares its package.
 */
package com.vellaria.transflonowplus.v2.model.session;

import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionModel_MembersInjector implements MembersInjector<SessionModel> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<FleetStore> fleetStoreProvider;

  private final Provider<UIModeManager> uiModeManagerProvider;

  public SessionModel_MembersInjector(Provider<UserStore> userStoreProvider,
      Provider<FleetStore> fleetStoreProvider, Provider<UIModeManager> uiModeManagerProvider) {
    this.userStoreProvider = userStoreProvider;
    this.fleetStoreProvider = fleetStoreProvider;
    this.uiModeManagerProvider = uiModeManagerProvider;
  }

  // Static factory equivalent to calling the constructor with the same three providers.
  public static MembersInjector<SessionModel> create(Provider<UserStore> userStoreProvider,
      Provider<FleetStore> fleetStoreProvider, Provider<UIModeManager> uiModeManagerProvider) {
    return new SessionModel_MembersInjector(userStoreProvider, fleetStoreProvider, uiModeManagerProvider);
  }

  @Override
  public void injectMembers(SessionModel instance) {
    // Nothing is cached here, so injecting the same instance twice asks each provider again and
    // replaces all three fields.
    injectUserStore(instance, userStoreProvider.get());
    injectFleetStore(instance, fleetStoreProvider.get());
    injectUiModeManager(instance, uiModeManagerProvider.get());
  }

  public static void injectUserStore(SessionModel instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectFleetStore(SessionModel instance, FleetStore fleetStore) {
    instance.fleetStore = fleetStore;
  }

  public static void injectUiModeManager(SessionModel instance, UIModeManager uiModeManager) {
    instance.uiModeManager = uiModeManager;
  }
}
