/*
 * Injects the loadsModel and strings fields of LoadsLiveDataV2 for Dagger. Each injectMembers call
 * pulls one value from each stored Provider and assigns the package-private field directly. The
 * static create factory and the per-field inject methods are alternative entry points that make
 * the same assignments.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadsLiveDataV2_MembersInjector implements MembersInjector<LoadsLiveDataV2> {
  private final Provider<LoadsModel> loadsModelProvider;

  private final Provider<StringStore> stringsProvider;

  public LoadsLiveDataV2_MembersInjector(Provider<LoadsModel> loadsModelProvider,
      Provider<StringStore> stringsProvider) {
    this.loadsModelProvider = loadsModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<LoadsLiveDataV2> create(Provider<LoadsModel> loadsModelProvider,
      Provider<StringStore> stringsProvider) {
    return new LoadsLiveDataV2_MembersInjector(loadsModelProvider, stringsProvider);
  }

  @Override
  public void injectMembers(LoadsLiveDataV2 instance) {
    injectLoadsModel(instance, loadsModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectLoadsModel(LoadsLiveDataV2 instance, LoadsModel loadsModel) {
    instance.loadsModel = loadsModel;
  }

  public static void injectStrings(LoadsLiveDataV2 instance, StringStore strings) {
    instance.strings = strings;
  }
}
