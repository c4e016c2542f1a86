/*
 * Dagger members injector for HomeActivity. It holds one Provider per dependency, and
 * injectMembers asks each provider for a value and writes it into the activity. Fields declared by
 * superclasses are set through the static helpers of BaseActionBarActivity_MembersInjector and
 * BaseActivity_MembersInjector, and only notificationsModel is written directly here. Apart from
 * the seven providers, the injector keeps no state.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import com.vellaria.transflonowplus.ui.activities.base.BaseActionBarActivity_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each provider is kept for the injector's lifetime and queried again on every injectMembers
   * call, so every injection gets whatever that provider's get() returns at that moment.
   */
  private final Provider<com.vellaria.transflonowplus.v2.model.session.SessionModel>
      sessionModelProvider;

  private final Provider<com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel>
      dotModelProvider;

  private final Provider<com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore>
      dotStoreProvider;

  private final Provider<com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher>
      messageDispatcherProvider;

  private final Provider<com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore>
      appUpdateStoreProvider;

  private final Provider<com.vellaria.transflonowplus.v2.model.framework.strings.StringStore>
      stringStoreProvider;

  private final Provider<com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel>
      notificationsModelProvider;

  /**
   * Stores the providers without null checks, so a null provider fails only later, when
   * injectMembers calls get() on it.
   */
  public HomeActivity_MembersInjector(
      Provider<com.vellaria.transflonowplus.v2.model.session.SessionModel> sessionModelProvider,
      Provider<com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel> dotModelProvider,
      Provider<com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore> dotStoreProvider,
      Provider<com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher> messageDispatcherProvider,
      Provider<com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore> appUpdateStoreProvider,
      Provider<com.vellaria.transflonowplus.v2.model.framework.strings.StringStore> stringStoreProvider,
      Provider<com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel> notificationsModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.dotModelProvider = dotModelProvider;
    this.dotStoreProvider = dotStoreProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.appUpdateStoreProvider = appUpdateStoreProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.notificationsModelProvider = notificationsModelProvider;
  }

  /**
   * Static factory that forwards its seven providers, in the same order, to the constructor.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<com.vellaria.transflonowplus.v2.model.session.SessionModel> sessionModelProvider,
      Provider<com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel> dotModelProvider,
      Provider<com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore> dotStoreProvider,
      Provider<com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher> messageDispatcherProvider,
      Provider<com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore> appUpdateStoreProvider,
      Provider<com.vellaria.transflonowplus.v2.model.framework.strings.StringStore> stringStoreProvider,
      Provider<com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel> notificationsModelProvider) {
    return new HomeActivity_MembersInjector(sessionModelProvider, dotModelProvider, dotStoreProvider, messageDispatcherProvider, appUpdateStoreProvider, stringStoreProvider, notificationsModelProvider);
  }

  /**
   * Fields are written in order: the superclass fields first, then HomeActivity's own
   * notificationsModel. Each line calls get() once, so one injection makes eight provider calls in
   * all for seven providers.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    // The session model is requested twice, once for each superclass injector. If the provider is
    // unscoped, the two fields can receive different objects, because javax.inject Provider.get()
    // may build a new instance on each call.
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector.injectDotModel(instance, dotModelProvider.get());
    com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector.injectDotStore(instance, dotStoreProvider.get());
    com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector.injectAppUpdateStore(instance, appUpdateStoreProvider.get());
    com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    injectNotificationsModel(instance, notificationsModelProvider.get());
  }

  /**
   * Public and static, so it can set the field on any HomeActivity without an injector instance.
   * Assigning the field directly requires notificationsModel to be visible to this package.
   */
  public static void injectNotificationsModel(HomeActivity instance,
      NotificationsModel notificationsModel) {
    instance.notificationsModel = notificationsModel;
  }
}
