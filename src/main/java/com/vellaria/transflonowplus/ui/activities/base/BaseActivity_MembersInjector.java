/*
 * Fills a BaseActivity's injected fields from six Dagger providers. The constructor or create
 * stores the providers, and injectMembers takes one value from each and hands it to the matching
 * static setter. Each static setter assigns one field directly, so it can also be called on its
 * own with a value that already exists.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * The providers themselves are kept rather than their values, so every injectMembers call runs a
   * fresh get() on each one; whether that returns a new object depends on how the provider is
   * bound.
   */
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<DOTModel> dotModelProvider;

  private final Provider<DOTStore> dotStoreProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<AppUpdateStore> appUpdateStoreProvider;

  private final Provider<StringStore> stringStoreProvider;

  public BaseActivity_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<DOTModel> dotModelProvider, Provider<DOTStore> dotStoreProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider, Provider<StringStore> stringStoreProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.dotModelProvider = dotModelProvider;
    this.dotStoreProvider = dotStoreProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.appUpdateStoreProvider = appUpdateStoreProvider;
    this.stringStoreProvider = stringStoreProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<SessionModel> sessionModelProvider,
      Provider<DOTModel> dotModelProvider, Provider<DOTStore> dotStoreProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider, Provider<StringStore> stringStoreProvider) {
    // A plain factory that does the same thing as calling the constructor with the same six
    // providers.
    return new BaseActivity_MembersInjector(sessionModelProvider, dotModelProvider, dotStoreProvider, messageDispatcherProvider, appUpdateStoreProvider, stringStoreProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The session model goes into the BaseActionBarActivity field first, so the superclass member
    // is set before this class's own members. The next line calls get() a second time, so both
    // fields hold the same object only if the provider returns the same one each time.
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectDotModel(instance, dotModelProvider.get());
    injectDotStore(instance, dotStoreProvider.get());
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
    injectAppUpdateStore(instance, appUpdateStoreProvider.get());
    injectStringStore(instance, stringStoreProvider.get());
  }

  /**
   * Each setter assigns its field with no check, so a null value from a provider is stored as it
   * is.
   */
  public static void injectSessionModel(BaseActivity instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectDotModel(BaseActivity instance, DOTModel dotModel) {
    instance.dotModel = dotModel;
  }

  public static void injectDotStore(BaseActivity instance, DOTStore dotStore) {
    instance.dotStore = dotStore;
  }

  public static void injectMessageDispatcher(BaseActivity instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }

  public static void injectAppUpdateStore(BaseActivity instance, AppUpdateStore appUpdateStore) {
    instance.appUpdateStore = appUpdateStore;
  }

  public static void injectStringStore(BaseActivity instance, StringStore stringStore) {
    instance.stringStore = stringStore;
  }
}
