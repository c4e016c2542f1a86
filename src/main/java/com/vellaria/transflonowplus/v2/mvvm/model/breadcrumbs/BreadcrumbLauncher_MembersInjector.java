/*
 * Gives a BreadcrumbLauncher its LoadsModel. The provider is stored at creation and queried once
 * per injectMembers call, and the static injectLoadsModel writes the package-private field
 * directly.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs;

import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreadcrumbLauncher_MembersInjector implements MembersInjector<BreadcrumbLauncher> {
  private final Provider<LoadsModel> loadsModelProvider;

  public BreadcrumbLauncher_MembersInjector(Provider<LoadsModel> loadsModelProvider) {
    this.loadsModelProvider = loadsModelProvider;
  }

  public static MembersInjector<BreadcrumbLauncher> create(Provider<LoadsModel> loadsModelProvider) {
    return new BreadcrumbLauncher_MembersInjector(loadsModelProvider);
  }

  @Override
  public void injectMembers(BreadcrumbLauncher instance) {
    injectLoadsModel(instance, loadsModelProvider.get());
  }

  public static void injectLoadsModel(BreadcrumbLauncher instance, LoadsModel loadsModel) {
    instance.loadsModel = loadsModel;
  }
}
