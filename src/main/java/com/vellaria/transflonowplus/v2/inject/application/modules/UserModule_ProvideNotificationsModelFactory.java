/*
 * Supplies a NotificationsModel by calling UserModule.provideNotificationsModel, which takes no
 * arguments, so the factory keeps only the module reference. get() goes back to the module on
 * every request and caches nothing. The static proxy does the same for a module passed in by the
 * caller. A null result throws NullPointerException.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideNotificationsModelFactory implements Factory<NotificationsModel> {
  private final UserModule module;

  public UserModule_ProvideNotificationsModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public NotificationsModel get() {
    return Preconditions.checkNotNull(
        module.provideNotificationsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideNotificationsModelFactory create(UserModule module) {
    return new UserModule_ProvideNotificationsModelFactory(module);
  }

  public static NotificationsModel proxyProvideNotificationsModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNotificationsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
