/*
 * Assigns a TFImageLoader to DashboardV3Fragment's injected field, taking the value from a
 * Provider each time injection runs.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardV3Fragment_MembersInjector implements MembersInjector<DashboardV3Fragment> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public DashboardV3Fragment_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<DashboardV3Fragment> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new DashboardV3Fragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(DashboardV3Fragment instance) {
    // Asks the provider for an instance on each injection. Whether that returns a shared or a new
    // loader depends on how the provider is bound.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(DashboardV3Fragment instance, TFImageLoader imageLoader) {
    // Works only because the fragment's field is package-private and this class is in the same
    // package.
    instance.imageLoader = imageLoader;
  }
}
