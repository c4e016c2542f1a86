/*
 * Fills the imageLoader field of an IconAndTextViewHolder from a Provider. The holder's
 * constructor triggers this through the app component, and because the field is package-private a
 * class in this package can assign it directly.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IconAndTextDelegate_IconAndTextViewHolder_MembersInjector implements MembersInjector<IconAndTextDelegate.IconAndTextViewHolder> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public IconAndTextDelegate_IconAndTextViewHolder_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<IconAndTextDelegate.IconAndTextViewHolder> create(Provider<TFImageLoader> imageLoaderProvider) {
    return new IconAndTextDelegate_IconAndTextViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(IconAndTextDelegate.IconAndTextViewHolder instance) {
    // Asks the provider for a loader on every call, so which instance each holder gets depends on
    // the provider.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(IconAndTextDelegate.IconAndTextViewHolder instance,
      TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
