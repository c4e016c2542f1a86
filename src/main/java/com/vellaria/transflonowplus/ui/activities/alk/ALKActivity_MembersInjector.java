/*
 * A Dagger MembersInjector that fills ALKActivity's injected fields from seven providers.
 * injectMembers first sets the fields declared on the base activity classes through their own
 * injectors, then ALKActivity's own messageDispatcher and modeManager. The static inject methods
 * write those package-private fields directly.
 */
package com.vellaria.transflonowplus.ui.activities.alk;

import com.vellaria.transflonowplus.ui.activities.base.BaseActionBarActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ALKActivity_MembersInjector implements MembersInjector<ALKActivity> {
  /**
   * One provider per injected type. get() is called separately for each field it fills.
   */
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<DOTModel> dotModelProvider;

  private final Provider<DOTStore> dotStoreProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<AppUpdateStore> appUpdateStoreProvider;

  private final Provider<StringStore> stringStoreProvider;

  private final Provider<UIModeManager> modeManagerProvider;

  public ALKActivity_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<DOTModel> dotModelProvider, Provider<DOTStore> dotStoreProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider, Provider<StringStore> stringStoreProvider,
      Provider<UIModeManager> modeManagerProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.dotModelProvider = dotModelProvider;
    this.dotStoreProvider = dotStoreProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.appUpdateStoreProvider = appUpdateStoreProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.modeManagerProvider = modeManagerProvider;
  }

  /**
   * A static factory that matches the constructor and takes the providers in the same order.
   */
  public static MembersInjector<ALKActivity> create(
      Provider<SessionModel> sessionModelProvider, Provider<DOTModel> dotModelProvider,
      Provider<DOTStore> dotStoreProvider, Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<AppUpdateStore> appUpdateStoreProvider, Provider<StringStore> stringStoreProvider,
      Provider<UIModeManager> modeManagerProvider) {
    return new ALKActivity_MembersInjector(sessionModelProvider, dotModelProvider, dotStoreProvider, messageDispatcherProvider, appUpdateStoreProvider, stringStoreProvider, modeManagerProvider);
  }

  @Override
  public void injectMembers(ALKActivity instance) {
    // Base-class fields are set first. ALKActivity's own two fields are set last. The message
    // dispatcher provider is asked once for the base field and once more for ALKActivity's field.
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, dotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, dotStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, appUpdateStoreProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
    injectModeManager(instance, modeManagerProvider.get());
  }

  /**
   * A plain field assignment, usable on its own to set messageDispatcher on an existing
   * ALKActivity.
   */
  public static void injectMessageDispatcher(ALKActivity instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }

  /**
   * Sets the UIModeManager that ALKActivity's isTablet reads when deciding whether to add the ELD
   * panel.
   */
  public static void injectModeManager(ALKActivity instance, UIModeManager modeManager) {
    instance.modeManager = modeManager;
  }
}
