/*
 * Supplies a LinkModel via UserModule.provideLinkModel, which has no parameters, so just the
 * module is kept. get() calls it on each request and keeps nothing. The static proxy calls it on a
 * given instance. A null return triggers NullPointerException with the message shown.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.link.LinkModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideLinkModelFactory implements Factory<LinkModel> {
  private final UserModule module;

  public UserModule_ProvideLinkModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public LinkModel get() {
    return Preconditions.checkNotNull(
        module.provideLinkModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideLinkModelFactory create(UserModule module) {
    return new UserModule_ProvideLinkModelFactory(module);
  }

  public static LinkModel proxyProvideLinkModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLinkModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
