/*
 * Dagger MembersInjector that writes the package-private alkModel field of AlkLiveDataFeatureV3
 * from a Provider. Being in that class's package is what lets it assign the field directly.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.v2.mvvm.model.alk.AlkModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlkLiveDataFeatureV3_MembersInjector implements MembersInjector<AlkLiveDataFeatureV3> {
  private final Provider<AlkModel> alkModelProvider;

  public AlkLiveDataFeatureV3_MembersInjector(Provider<AlkModel> alkModelProvider) {
    this.alkModelProvider = alkModelProvider;
  }

  public static MembersInjector<AlkLiveDataFeatureV3> create(Provider<AlkModel> alkModelProvider) {
    return new AlkLiveDataFeatureV3_MembersInjector(alkModelProvider);
  }

  @Override
  public void injectMembers(AlkLiveDataFeatureV3 instance) {
    // The provider is queried on every call, so whether instances share one AlkModel depends on
    // the binding behind it.
    injectAlkModel(instance, alkModelProvider.get());
  }

  public static void injectAlkModel(AlkLiveDataFeatureV3 instance, AlkModel alkModel) {
    instance.alkModel = alkModel;
  }
}
