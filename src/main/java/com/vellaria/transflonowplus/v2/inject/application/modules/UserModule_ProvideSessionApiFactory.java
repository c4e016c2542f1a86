/*
 * Supplies a SessionApi by resolving an Android Context from its provider and handing it to
 * UserModule.provideSessionApi. get() fetches the Context and calls the module on each invocation,
 * and holds no built instance. The static proxy takes a Context the caller already has. Either
 * path throws NullPointerException if the module returns null.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.session.SessionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideSessionApiFactory implements Factory<SessionApi> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  public UserModule_ProvideSessionApiFactory(UserModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionApi get() {
    // The Context is resolved anew from its provider at each call rather than captured when the
    // factory is constructed.
    return Preconditions.checkNotNull(
        module.provideSessionApi(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideSessionApiFactory create(UserModule module,
      Provider<Context> contextProvider) {
    return new UserModule_ProvideSessionApiFactory(module, contextProvider);
  }

  public static SessionApi proxyProvideSessionApi(UserModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSessionApi(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
