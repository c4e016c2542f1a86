/*
 * Fills FleetSwapViewHolder's image loader: injectMembers asks the provider for a TFImageLoader on
 * each call and passes it to injectImageLoader, which writes the holder's package-visible field.
 * The static create and injectImageLoader let callers build the injector, or set the field without
 * one.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.fleetswap;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FleetSwapViewHolder_MembersInjector implements MembersInjector<FleetSwapViewHolder> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public FleetSwapViewHolder_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<FleetSwapViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new FleetSwapViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(FleetSwapViewHolder instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(FleetSwapViewHolder instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
