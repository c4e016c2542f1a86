/*
 * Fills the injectable fields of ImageViewerActivity under Dagger's MembersInjector contract. It
 * holds one Provider per dependency, supplied through the constructor or the static create
 * factory. injectMembers calls get() on each provider and assigns the result. Inherited fields are
 * filled first, through the BaseActionBarActivity and BaseActivity injectors, then the activity's
 * own image loader.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import com.vellaria.transflonowplus.ui.activities.base.BaseActionBarActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageViewerActivity_MembersInjector implements MembersInjector<ImageViewerActivity> {
  /**
   * Providers are only read inside injectMembers, so every injection asks them again. Whether that
   * gives a shared or a new object depends on each provider's scope.
   */
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<DOTModel> dotModelProvider;

  private final Provider<DOTStore> dotStoreProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<AppUpdateStore> appUpdateStoreProvider;

  private final Provider<StringStore> stringStoreProvider;

  private final Provider<TFImageLoader> imageLoaderProvider;

  public ImageViewerActivity_MembersInjector(
      Provider<SessionModel> sessionModelProvider, Provider<DOTModel> dotModelProvider,
      Provider<DOTStore> dotStoreProvider, Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider, Provider<StringStore> stringStoreProvider,
      Provider<TFImageLoader> imageLoaderProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.dotModelProvider = dotModelProvider;
    this.dotStoreProvider = dotStoreProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.appUpdateStoreProvider = appUpdateStoreProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order. A swap of two same-shaped
   * providers here would inject the wrong object without any compile error only if their types
   * matched, and here they all differ.
   */
  public static MembersInjector<ImageViewerActivity> create(
      Provider<SessionModel> sessionModelProvider, Provider<DOTModel> dotModelProvider,
      Provider<DOTStore> dotStoreProvider, Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider, Provider<StringStore> stringStoreProvider,
      Provider<TFImageLoader> imageLoaderProvider) {
    return new ImageViewerActivity_MembersInjector(
        sessionModelProvider, dotModelProvider, dotStoreProvider, messageDispatcherProvider,
        appUpdateStoreProvider, stringStoreProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(ImageViewerActivity instance) {
    // The session model is requested twice: once for the field on the action-bar base class and
    // once for BaseActivity's own field. Each field gets the result of its own get() call.
    BaseActionBarActivity_MembersInjector.injectSessionModel(
        instance, sessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, dotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, dotStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(
        instance, messageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, appUpdateStoreProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    // The activity's own field is set last, after every inherited field.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes the field directly. The field has no private modifier, so this class has to stay in the
   * activity's package to reach it.
   */
  public static void injectImageLoader(ImageViewerActivity instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
