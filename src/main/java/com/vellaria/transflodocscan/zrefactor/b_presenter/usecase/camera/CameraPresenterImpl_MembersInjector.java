/*
 * Supplies CameraPresenterImpl's imageModel and sessionModel. injectMembers takes a fresh value
 * from each provider in turn and assigns it directly to the package-private field, so this class
 * must share the presenter's package. Each static method sets one field from a value the caller
 * passes, and create builds an injector from the two providers.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera;

import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraPresenterImpl_MembersInjector implements MembersInjector<CameraPresenterImpl> {
  private final Provider<ImageModel> imageModelProvider;

  private final Provider<SessionModel> sessionModelProvider;

  public CameraPresenterImpl_MembersInjector(Provider<ImageModel> imageModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    this.imageModelProvider = imageModelProvider;
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<CameraPresenterImpl> create(Provider<ImageModel> imageModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    return new CameraPresenterImpl_MembersInjector(imageModelProvider, sessionModelProvider);
  }

  @Override
  public void injectMembers(CameraPresenterImpl instance) {
    injectImageModel(instance, imageModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectImageModel(CameraPresenterImpl instance, ImageModel imageModel) {
    instance.imageModel = imageModel;
  }

  public static void injectSessionModel(CameraPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
