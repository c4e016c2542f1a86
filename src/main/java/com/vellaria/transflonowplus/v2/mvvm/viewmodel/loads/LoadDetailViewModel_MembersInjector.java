/*
 * Fills the three injected fields of LoadDetailViewModel (registration model, link model and
 * string store) from Providers held since construction. The constructor and create build the same
 * object. injectMembers takes one value from each provider and writes it through the static
 * helpers. Each helper can also be called alone to set a single field.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.loads;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.link.LinkModel;
import com.vellaria.transflonowplus.v2.mvvm.model.registration.RegistrationModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadDetailViewModel_MembersInjector implements MembersInjector<LoadDetailViewModel> {
  private final Provider<RegistrationModel> registrationModelProvider;

  private final Provider<LinkModel> linkModelProvider;

  private final Provider<StringStore> stringStoreProvider;

  public LoadDetailViewModel_MembersInjector(Provider<RegistrationModel> registrationModelProvider,
      Provider<LinkModel> linkModelProvider, Provider<StringStore> stringStoreProvider) {
    this.registrationModelProvider = registrationModelProvider;
    this.linkModelProvider = linkModelProvider;
    this.stringStoreProvider = stringStoreProvider;
  }

  public static MembersInjector<LoadDetailViewModel> create(
      Provider<RegistrationModel> registrationModelProvider,
      Provider<LinkModel> linkModelProvider, Provider<StringStore> stringStoreProvider) {
    return new LoadDetailViewModel_MembersInjector(registrationModelProvider, linkModelProvider,
        stringStoreProvider);
  }

  @Override
  public void injectMembers(LoadDetailViewModel instance) {
    // Fields are set in the order registration, link, then string store. If a provider's get()
    // throws, the fields before it are already set and the later ones are not.
    injectRegistrationModel(instance, registrationModelProvider.get());
    injectLinkModel(instance, linkModelProvider.get());
    injectStringStore(instance, stringStoreProvider.get());
  }

  /**
   * These static helpers write the fields directly, so the fields in LoadDetailViewModel must stay
   * non-private and in this package.
   */
  public static void injectRegistrationModel(LoadDetailViewModel instance,
      RegistrationModel registrationModel) {
    instance.registrationModel = registrationModel;
  }

  public static void injectLinkModel(LoadDetailViewModel instance, LinkModel linkModel) {
    instance.linkModel = linkModel;
  }

  public static void injectStringStore(LoadDetailViewModel instance, StringStore stringStore) {
    instance.stringStore = stringStore;
  }
}
