/*
 * Dagger's member injector for ThumbnailAndDescriptionItemViewHolder. injectMembers takes a
 * TFImageLoader from its Provider and stores it in the holder's imageLoader field. create and the
 * constructor only keep the provider; no loader is fetched until a holder is injected.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector
    implements MembersInjector<ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector(
      Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector(
        imageLoaderProvider);
  }

  @Override
  public void injectMembers(
      ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder instance) {
    // Calls get() once per holder, so the provider's scope decides whether holders share a loader.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(
      ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder instance,
      TFImageLoader imageLoader) {
    // Writes the field directly, so imageLoader in the holder cannot be private.
    instance.imageLoader = imageLoader;
  }
}
