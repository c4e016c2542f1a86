/*
 * Implements Dagger's MembersInjector for NotificationsRoute: it holds a provider of UIModeManager
 * and, on injectMembers, fetches one instance from it and writes it into the route's modeManager
 * field.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.route;

import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsRoute_MembersInjector implements MembersInjector<NotificationsRoute> {
  private final Provider<UIModeManager> modeManagerProvider;

  public NotificationsRoute_MembersInjector(Provider<UIModeManager> modeManagerProvider) {
    this.modeManagerProvider = modeManagerProvider;
  }

  public static MembersInjector<NotificationsRoute> create(
      Provider<UIModeManager> modeManagerProvider) {
    return new NotificationsRoute_MembersInjector(modeManagerProvider);
  }

  @Override
  public void injectMembers(NotificationsRoute instance) {
    // The provider is asked for a value on each call, so each injected instance gets whatever the
    // provider yields at that moment.
    injectModeManager(instance, modeManagerProvider.get());
  }

  public static void injectModeManager(NotificationsRoute instance, UIModeManager modeManager) {
    instance.modeManager = modeManager;
  }
}
