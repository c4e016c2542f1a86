/*
 * Dagger MembersInjector that fills DwDashboardActivity's injected fields from six Providers.
 * injectMembers first sets the fields of the base activity classes through
 * BaseActionBarActivity_MembersInjector and BaseActivity_MembersInjector, then sets this
 * activity's own messageDispatcher. Each injection calls get() separately, so whether the base
 * class and the subclass hold the same SessionModel or MessageDispatcher object depends on how
 * those providers are scoped.
 */
package com.vellaria.transflonowplus.drivewyze.ui.activity;

import com.vellaria.transflonowplus.ui.activities.base.BaseActionBarActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DwDashboardActivity_MembersInjector implements MembersInjector<DwDashboardActivity> {
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<DOTModel> dotModelProvider;

  private final Provider<DOTStore> dotStoreProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<AppUpdateStore> appUpdateStoreProvider;

  private final Provider<StringStore> stringStoreProvider;

  /**
   * The providers are stored in the same order as the parameters; create passes them through in
   * that order too.
   */
  public DwDashboardActivity_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<DOTModel> dotModelProvider, Provider<DOTStore> dotStoreProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider,
      Provider<StringStore> stringStoreProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.dotModelProvider = dotModelProvider;
    this.dotStoreProvider = dotStoreProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.appUpdateStoreProvider = appUpdateStoreProvider;
    this.stringStoreProvider = stringStoreProvider;
  }

  public static MembersInjector<DwDashboardActivity> create(
      Provider<SessionModel> sessionModelProvider, Provider<DOTModel> dotModelProvider,
      Provider<DOTStore> dotStoreProvider, Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider,
      Provider<StringStore> stringStoreProvider) {
    return new DwDashboardActivity_MembersInjector(sessionModelProvider, dotModelProvider, dotStoreProvider, messageDispatcherProvider, appUpdateStoreProvider, stringStoreProvider);
  }

  /**
   * The superclass fields are injected before the subclass field, matching the order of the class
   * hierarchy.
   */
  @Override
  public void injectMembers(DwDashboardActivity instance) {
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    // SessionModel is handed to both base injectors, each time from its own get() call.
    BaseActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, dotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, dotStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, appUpdateStoreProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  /**
   * Writes the field directly, which Dagger field injection can only do because
   * DwDashboardActivity.messageDispatcher is not private.
   */
  public static void injectMessageDispatcher(DwDashboardActivity instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
