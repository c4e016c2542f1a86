/*
 * Sets the drivewyzeModel and strings fields of DrivewyzeFeatureLiveDataV2 for Dagger.
 * injectMembers takes one value from each Provider, model first, and writes it into the
 * package-private field. The static per-field methods allow setting either field alone, and create
 * is a factory equivalent to the constructor.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrivewyzeFeatureLiveDataV2_MembersInjector implements MembersInjector<DrivewyzeFeatureLiveDataV2> {
  private final Provider<DrivewyzeModel> drivewyzeModelProvider;

  private final Provider<StringStore> stringsProvider;

  public DrivewyzeFeatureLiveDataV2_MembersInjector(
      Provider<DrivewyzeModel> drivewyzeModelProvider, Provider<StringStore> stringsProvider) {
    this.drivewyzeModelProvider = drivewyzeModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<DrivewyzeFeatureLiveDataV2> create(
      Provider<DrivewyzeModel> drivewyzeModelProvider, Provider<StringStore> stringsProvider) {
    return new DrivewyzeFeatureLiveDataV2_MembersInjector(drivewyzeModelProvider, stringsProvider);
  }

  @Override
  public void injectMembers(DrivewyzeFeatureLiveDataV2 instance) {
    injectDrivewyzeModel(instance, drivewyzeModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectDrivewyzeModel(DrivewyzeFeatureLiveDataV2 instance,
      DrivewyzeModel drivewyzeModel) {
    instance.drivewyzeModel = drivewyzeModel;
  }

  public static void injectStrings(DrivewyzeFeatureLiveDataV2 instance, StringStore strings) {
    instance.strings = strings;
  }
}
