/*
 * Dagger MembersInjector that sets the package-private drivewyzeModel field of
 * DrivewyzeFeatureLiveDataV3 from a Provider. It takes a fresh value on each injectMembers call.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrivewyzeFeatureLiveDataV3_MembersInjector implements MembersInjector<DrivewyzeFeatureLiveDataV3> {
  private final Provider<DrivewyzeModel> drivewyzeModelProvider;

  public DrivewyzeFeatureLiveDataV3_MembersInjector(
      Provider<DrivewyzeModel> drivewyzeModelProvider) {
    this.drivewyzeModelProvider = drivewyzeModelProvider;
  }

  public static MembersInjector<DrivewyzeFeatureLiveDataV3> create(
      Provider<DrivewyzeModel> drivewyzeModelProvider) {
    return new DrivewyzeFeatureLiveDataV3_MembersInjector(drivewyzeModelProvider);
  }

  @Override
  public void injectMembers(DrivewyzeFeatureLiveDataV3 instance) {
    injectDrivewyzeModel(instance, drivewyzeModelProvider.get());
  }

  /**
   * Can also be called on its own with a DrivewyzeModel already in hand. It assigns the field
   * unchecked, so a null value makes the constructor's subscribe call throw a
   * NullPointerException.
   */
  public static void injectDrivewyzeModel(DrivewyzeFeatureLiveDataV3 instance,
      DrivewyzeModel drivewyzeModel) {
    instance.drivewyzeModel = drivewyzeModel;
  }
}
