/*
 * Implements Dagger's MembersInjector for ContainerPresenterImpl by assigning its sessionModel and
 * imageModel fields from two providers. injectMembers takes one value from each provider and
 * passes it to the matching static setter.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container;

import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContainerPresenterImpl_MembersInjector implements MembersInjector<ContainerPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<ImageModel> imageModelProvider;

  public ContainerPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<ImageModel> imageModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.imageModelProvider = imageModelProvider;
  }

  public static MembersInjector<ContainerPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider, Provider<ImageModel> imageModelProvider) {
    return new ContainerPresenterImpl_MembersInjector(sessionModelProvider, imageModelProvider);
  }

  @Override
  public void injectMembers(ContainerPresenterImpl instance) {
    // get() runs on every injectMembers call, so whether presenters share one SessionModel depends
    // on how the provider is scoped.
    injectSessionModel(instance, sessionModelProvider.get());
    injectImageModel(instance, imageModelProvider.get());
  }

  /**
   * The setters write the fields directly, so those fields must stay non-private and visible from
   * this package.
   */
  public static void injectSessionModel(ContainerPresenterImpl instance,
      SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectImageModel(ContainerPresenterImpl instance, ImageModel imageModel) {
    instance.imageModel = imageModel;
  }
}
