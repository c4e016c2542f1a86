/*
 * Dagger members injector for GroupDialView. It holds a provider of the image loader, and on
 * injectMembers it takes one loader from that provider and writes it into the view's
 * package-visible imageLoader field.
 */
package com.vellaria.transflonowplus.v2.view.dials.group;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDialView_MembersInjector implements MembersInjector<GroupDialView> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public GroupDialView_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<GroupDialView> create(Provider<TFImageLoader> imageLoaderProvider) {
    return new GroupDialView_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(GroupDialView instance) {
    // get() is called once per injected view; whether views share one loader depends on how the
    // provider is bound.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(GroupDialView instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
