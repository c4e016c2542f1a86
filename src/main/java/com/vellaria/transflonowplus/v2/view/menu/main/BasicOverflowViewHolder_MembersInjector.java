/*
 * Sets the image loader field of a BasicOverflowViewHolder. injectMembers takes a value from the
 * provider on each call and hands it to the static injectImageLoader, which assigns the field
 * directly.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicOverflowViewHolder_MembersInjector implements MembersInjector<BasicOverflowViewHolder> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public BasicOverflowViewHolder_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<BasicOverflowViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new BasicOverflowViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(BasicOverflowViewHolder instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes the field directly, which is why imageLoader in the holder is package-private rather
   * than private.
   */
  public static void injectImageLoader(BasicOverflowViewHolder instance,
      TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
