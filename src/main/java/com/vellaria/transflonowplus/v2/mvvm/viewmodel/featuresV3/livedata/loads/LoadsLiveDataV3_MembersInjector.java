/*
 * Dagger MembersInjector for LoadsLiveDataV3. It keeps a Provider for LoadsModel and one for
 * StringStore, and when injectMembers runs it takes a value from each and assigns it to the
 * target's loadsModel and strings fields. The static inject methods perform the same single
 * assignments without building an injector.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.loads;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadsLiveDataV3_MembersInjector implements MembersInjector<LoadsLiveDataV3> {
  private final Provider<LoadsModel> loadsModelProvider;

  private final Provider<StringStore> stringsProvider;

  public LoadsLiveDataV3_MembersInjector(Provider<LoadsModel> loadsModelProvider,
      Provider<StringStore> stringsProvider) {
    this.loadsModelProvider = loadsModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<LoadsLiveDataV3> create(Provider<LoadsModel> loadsModelProvider,
      Provider<StringStore> stringsProvider) {
    return new LoadsLiveDataV3_MembersInjector(loadsModelProvider, stringsProvider);
  }

  @Override
  public void injectMembers(LoadsLiveDataV3 instance) {
    // get() is called again for every instance injected; nothing is cached here.
    injectLoadsModel(instance, loadsModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectLoadsModel(LoadsLiveDataV3 instance, LoadsModel loadsModel) {
    instance.loadsModel = loadsModel;
  }

  public static void injectStrings(LoadsLiveDataV3 instance, StringStore strings) {
    instance.strings = strings;
  }
}
