/*
 * Dagger members injector that fills EldPanelViewModel's two @Inject fields from providers. It
 * assigns the fields directly, which works because they are package-private and this class is in
 * the same package.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.eld;

import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EldPanelViewModel_MembersInjector implements MembersInjector<EldPanelViewModel> {
  private final Provider<DOTModel> dotModelProvider;

  private final Provider<DOTStore> dotStoreProvider;

  public EldPanelViewModel_MembersInjector(Provider<DOTModel> dotModelProvider,
      Provider<DOTStore> dotStoreProvider) {
    this.dotModelProvider = dotModelProvider;
    this.dotStoreProvider = dotStoreProvider;
  }

  public static MembersInjector<EldPanelViewModel> create(Provider<DOTModel> dotModelProvider,
      Provider<DOTStore> dotStoreProvider) {
    return new EldPanelViewModel_MembersInjector(dotModelProvider, dotStoreProvider);
  }

  @Override
  public void injectMembers(EldPanelViewModel instance) {
    // Calls get on each provider once per injection, dotModel first and then dotStore.
    injectDotModel(instance, dotModelProvider.get());
    injectDotStore(instance, dotStoreProvider.get());
  }

  /**
   * The static setters can also be called on their own to fill a single field.
   */
  public static void injectDotModel(EldPanelViewModel instance, DOTModel dotModel) {
    instance.dotModel = dotModel;
  }

  public static void injectDotStore(EldPanelViewModel instance, DOTStore dotStore) {
    instance.dotStore = dotStore;
  }
}
