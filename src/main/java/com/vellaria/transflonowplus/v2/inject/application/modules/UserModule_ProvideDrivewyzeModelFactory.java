/*
 * Supplies the model bound by the matching no-argument provider method in UserModule, so the
 * module is the only state held. get() asks the module anew on each call and keeps no result. The
 * static proxy does the same against a module the caller supplies. If the module returns null,
 * checkNotNull throws NullPointerException.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideDrivewyzeModelFactory implements Factory<DrivewyzeModel> {
  private final UserModule module;

  public UserModule_ProvideDrivewyzeModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public DrivewyzeModel get() {
    return Preconditions.checkNotNull(
        module.provideDrivewyzeModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideDrivewyzeModelFactory create(UserModule module) {
    return new UserModule_ProvideDrivewyzeModelFactory(module);
  }

  public static DrivewyzeModel proxyProvideDrivewyzeModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDrivewyzeModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
