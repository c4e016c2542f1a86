/*
 * Fills the injectable fields of a DOTModel from five providers: the message receiver, message
 * dispatcher and string store through BaseModel's injector, then dotStore and dotCloudHelper
 * through its own static setters. Each injectMembers call asks every provider for a value, so
 * whether instances are shared depends on how the providers are scoped. The static setters assign
 * the model's fields directly, which requires those fields to stay package-visible rather than
 * private. DOTModel invokes this as the first step of its constructor.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DOTModel_MembersInjector implements MembersInjector<DOTModel> {
  private final Provider<MessageReceiver> messageReceiverProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<StringStore> stringStoreProvider;

  private final Provider<DOTStore> dotStoreProvider;

  private final Provider<DOTCloudHelper> dotCloudHelperProvider;

  public DOTModel_MembersInjector(Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider, Provider<DOTStore> dotStoreProvider,
      Provider<DOTCloudHelper> dotCloudHelperProvider) {
    this.messageReceiverProvider = messageReceiverProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.dotStoreProvider = dotStoreProvider;
    this.dotCloudHelperProvider = dotCloudHelperProvider;
  }

  public static MembersInjector<DOTModel> create(
      Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider, Provider<DOTStore> dotStoreProvider,
      Provider<DOTCloudHelper> dotCloudHelperProvider) {
    return new DOTModel_MembersInjector(messageReceiverProvider, messageDispatcherProvider, stringStoreProvider, dotStoreProvider, dotCloudHelperProvider);
  }

  @Override
  public void injectMembers(DOTModel instance) {
    // Base class members are set before DOTModel's own, and all five are set before DOTModel's
    // constructor reads dotStore.
    BaseModel_MembersInjector.injectMessageReceiver(instance, messageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    injectDotStore(instance, dotStoreProvider.get());
    injectDotCloudHelper(instance, dotCloudHelperProvider.get());
  }

  public static void injectDotStore(DOTModel instance, DOTStore dotStore) {
    instance.dotStore = dotStore;
  }

  public static void injectDotCloudHelper(DOTModel instance, DOTCloudHelper dotCloudHelper) {
    instance.dotCloudHelper = dotCloudHelper;
  }
}
