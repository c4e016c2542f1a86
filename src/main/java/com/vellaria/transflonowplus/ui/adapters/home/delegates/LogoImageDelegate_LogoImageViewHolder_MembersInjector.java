/*
 * Assigns a TFImageLoader from a Provider into LogoImageViewHolder's package-private imageLoader
 * field; the holder's constructor triggers this through the app component before the field is
 * used.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoImageDelegate_LogoImageViewHolder_MembersInjector implements MembersInjector<LogoImageDelegate.LogoImageViewHolder> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public LogoImageDelegate_LogoImageViewHolder_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<LogoImageDelegate.LogoImageViewHolder> create(Provider<TFImageLoader> imageLoaderProvider) {
    return new LogoImageDelegate_LogoImageViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(LogoImageDelegate.LogoImageViewHolder instance) {
    // Takes a value from the provider on each injection, so the instance a holder gets depends on
    // how the provider is scoped.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(LogoImageDelegate.LogoImageViewHolder instance,
      TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
