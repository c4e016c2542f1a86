/*
 * Supplies a SessionModel from UserModule.provideSessionModel, which needs no inputs, so only the
 * module is stored. get() asks the module afresh each time and keeps nothing. The static proxy
 * performs the same call on a caller-supplied instance. A null return results in
 * NullPointerException with the message shown.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideSessionModelFactory implements Factory<SessionModel> {
  private final UserModule module;

  public UserModule_ProvideSessionModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public SessionModel get() {
    return Preconditions.checkNotNull(
        module.provideSessionModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideSessionModelFactory create(UserModule module) {
    return new UserModule_ProvideSessionModelFactory(module);
  }

  public static SessionModel proxyProvideSessionModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSessionModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
