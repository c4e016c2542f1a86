/*
 * Dagger members injector that sets the imageLoader field of a
 * BaseDocsListFragment.UploadsAdapter. injectMembers asks the provider for a loader on each call
 * and passes it to the static injectImageLoader, which writes the field; create is a factory
 * around the constructor.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDocsListFragment_UploadsAdapter_MembersInjector
    implements MembersInjector<BaseDocsListFragment.UploadsAdapter> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public BaseDocsListFragment_UploadsAdapter_MembersInjector(
      Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<BaseDocsListFragment.UploadsAdapter> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new BaseDocsListFragment_UploadsAdapter_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(BaseDocsListFragment.UploadsAdapter instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(BaseDocsListFragment.UploadsAdapter instance,
      TFImageLoader imageLoader) {
    // The field is written directly from this class, so the adapter's imageLoader must stay
    // visible to this package and must not be private.
    instance.imageLoader = imageLoader;
  }
}
