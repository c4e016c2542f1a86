/*
 * Dagger MembersInjector that sets the package-private dotModel field of ELDLiveDataV3. It takes a
 * fresh value from the provider on each injectMembers call, and sharing that class's package is
 * what allows the direct write.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld;

import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ELDLiveDataV3_MembersInjector implements MembersInjector<ELDLiveDataV3> {
  private final Provider<DOTModel> dotModelProvider;

  public ELDLiveDataV3_MembersInjector(Provider<DOTModel> dotModelProvider) {
    this.dotModelProvider = dotModelProvider;
  }

  public static MembersInjector<ELDLiveDataV3> create(Provider<DOTModel> dotModelProvider) {
    return new ELDLiveDataV3_MembersInjector(dotModelProvider);
  }

  @Override
  public void injectMembers(ELDLiveDataV3 instance) {
    injectDotModel(instance, dotModelProvider.get());
  }

  /**
   * Being static, it can be called with a DOTModel already in hand, without an injector instance.
   * It assigns the field with no null check.
   */
  public static void injectDotModel(ELDLiveDataV3 instance, DOTModel dotModel) {
    instance.dotModel = dotModel;
  }
}
