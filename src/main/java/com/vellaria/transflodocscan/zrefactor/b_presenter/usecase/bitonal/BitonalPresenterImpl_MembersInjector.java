/*
 * Fills the two injected fields of BitonalPresenterImpl from providers. On each injectMembers
 * call, every provider supplies an instance, image model first, and the instance is written
 * straight into the field. That direct write reaches package-private fields only because this
 * class sits in the presenter's package. The static inject methods set one field with an instance
 * the caller supplies.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.bitonal;

import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BitonalPresenterImpl_MembersInjector implements MembersInjector<BitonalPresenterImpl> {
  private final Provider<ImageModel> imageModelProvider;

  private final Provider<SessionModel> sessionModelProvider;

  public BitonalPresenterImpl_MembersInjector(Provider<ImageModel> imageModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    this.imageModelProvider = imageModelProvider;
    this.sessionModelProvider = sessionModelProvider;
  }

  /**
   * A factory that does exactly what the constructor does.
   */
  public static MembersInjector<BitonalPresenterImpl> create(
      Provider<ImageModel> imageModelProvider, Provider<SessionModel> sessionModelProvider) {
    return new BitonalPresenterImpl_MembersInjector(imageModelProvider, sessionModelProvider);
  }

  @Override
  public void injectMembers(BitonalPresenterImpl instance) {
    injectImageModel(instance, imageModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectImageModel(BitonalPresenterImpl instance, ImageModel imageModel) {
    instance.imageModel = imageModel;
  }

  public static void injectSessionModel(BitonalPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
