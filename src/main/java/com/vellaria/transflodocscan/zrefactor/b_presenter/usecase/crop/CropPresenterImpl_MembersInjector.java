/*
 * Implements Dagger's MembersInjector for CropPresenterImpl by filling its imageModel and
 * sessionModel fields from providers.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.crop;

import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CropPresenterImpl_MembersInjector implements MembersInjector<CropPresenterImpl> {
  private final Provider<ImageModel> imageModelProvider;

  private final Provider<SessionModel> sessionModelProvider;

  public CropPresenterImpl_MembersInjector(Provider<ImageModel> imageModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    this.imageModelProvider = imageModelProvider;
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<CropPresenterImpl> create(Provider<ImageModel> imageModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    return new CropPresenterImpl_MembersInjector(imageModelProvider, sessionModelProvider);
  }

  @Override
  public void injectMembers(CropPresenterImpl instance) {
    // Each call takes a value from each provider, imageModel first. Neither setter reads the other
    // field, so the order does not matter.
    injectImageModel(instance, imageModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * The static setters let one field be assigned alone. They depend on the presenter's fields
   * being visible from this package.
   */
  public static void injectImageModel(CropPresenterImpl instance, ImageModel imageModel) {
    instance.imageModel = imageModel;
  }

  public static void injectSessionModel(CropPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
