/*
 * Fills the injected fields of a DashboardV2Activity from six providers. injectMembers first runs
 * the base-class injectors for BaseActionBarActivity and BaseActivity. It then sets this
 * activity's own messageDispatcher and sessionModel fields through the static helpers. Each
 * assignment calls its provider's get() separately, so whether one object is shared depends on how
 * the provider is scoped.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2;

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

public final class DashboardV2Activity_MembersInjector implements MembersInjector<DashboardV2Activity> {
  /**
   * The session model provider feeds both base classes and this activity.
   */
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<DOTModel> dotModelProvider;

  private final Provider<DOTStore> dotStoreProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<AppUpdateStore> appUpdateStoreProvider;

  private final Provider<StringStore> stringStoreProvider;

  /**
   * Holds the providers only; nothing is read from them until injectMembers runs.
   */
  public DashboardV2Activity_MembersInjector(Provider<SessionModel> sessionModelProvider,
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

  /**
   * Static factory taking the same parameters, in the same order, as the constructor.
   */
  public static MembersInjector<DashboardV2Activity> create(
      Provider<SessionModel> sessionModelProvider, Provider<DOTModel> dotModelProvider,
      Provider<DOTStore> dotStoreProvider, Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider, Provider<StringStore> stringStoreProvider) {
    return new DashboardV2Activity_MembersInjector(sessionModelProvider, dotModelProvider, dotStoreProvider, messageDispatcherProvider, appUpdateStoreProvider, stringStoreProvider);
  }

  @Override
  public void injectMembers(DashboardV2Activity instance) {
    // Base-class fields are set before this class's own fields, going from superclass to subclass.
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, dotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, dotStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, appUpdateStoreProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    // The message dispatcher and session model are fetched again here for the activity's own
    // @Inject fields. This makes three get() calls on the session model provider in one injection.
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * Writes the field directly, which works because DashboardV2Activity declares it without private
   * and this class is in the same package.
   */
  public static void injectMessageDispatcher(DashboardV2Activity instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }

  public static void injectSessionModel(DashboardV2Activity instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
