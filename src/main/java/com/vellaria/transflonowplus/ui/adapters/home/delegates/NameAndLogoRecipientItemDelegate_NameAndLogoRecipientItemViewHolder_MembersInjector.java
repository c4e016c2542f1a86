/*
 * Dagger's member injector for NameAndLogoRecipientItemViewHolder. It sets the holder's
 * imageLoader field from a Provider of TFImageLoader. injectMembers asks the provider for a value
 * on each call, so the provider's scope decides whether holders share one loader.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector
    implements MembersInjector<NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector(
      Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(
      NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(
      NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder instance,
      TFImageLoader imageLoader) {
    // Writes the field directly, which is why imageLoader in the holder is package-private and
    // this class sits in the same package.
    instance.imageLoader = imageLoader;
  }
}
