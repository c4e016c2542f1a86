/*
 * Dagger members injector for CollectSignaturePresenterImpl: it keeps providers for ImageModel and
 * SessionModel, and in injectMembers it takes an instance from each and assigns it to the
 * presenter's matching field, the image model first.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.signature;

import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectSignaturePresenterImpl_MembersInjector
    implements MembersInjector<CollectSignaturePresenterImpl> {
  private final Provider<ImageModel> imageModelProvider;

  private final Provider<SessionModel> sessionModelProvider;

  public CollectSignaturePresenterImpl_MembersInjector(Provider<ImageModel> imageModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    this.imageModelProvider = imageModelProvider;
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<CollectSignaturePresenterImpl> create(
      Provider<ImageModel> imageModelProvider, Provider<SessionModel> sessionModelProvider) {
    return new CollectSignaturePresenterImpl_MembersInjector(imageModelProvider, sessionModelProvider);
  }

  @Override
  public void injectMembers(CollectSignaturePresenterImpl instance) {
    // Both providers are asked again on every call, so whether instances are shared across
    // presenters depends on how the providers are scoped.
    injectImageModel(instance, imageModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * The static setters can be called on their own to assign one field without going through a
   * provider; they work because the fields are not private and share the package.
   */
  public static void injectImageModel(CollectSignaturePresenterImpl instance,
      ImageModel imageModel) {
    instance.imageModel = imageModel;
  }

  public static void injectSessionModel(CollectSignaturePresenterImpl instance,
      SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
