/*
 * Fills a LoadsModel's injected fields from Dagger providers. It holds five providers: three for
 * the fields LoadsModel inherits from BaseModel and two for its own repositories. injectMembers
 * asks each provider for a value on every call and writes the base-class fields before the
 * subclass fields.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.loads;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.LoadsRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadsModel_MembersInjector implements MembersInjector<LoadsModel> {
  private final Provider<MessageReceiver> messageReceiverProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<StringStore> stringStoreProvider;

  private final Provider<LoadsRepo> loadsRepoProvider;

  private final Provider<FleetRepo> fleetRepoProvider;

  public LoadsModel_MembersInjector(Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider, Provider<LoadsRepo> loadsRepoProvider,
      Provider<FleetRepo> fleetRepoProvider) {
    this.messageReceiverProvider = messageReceiverProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.loadsRepoProvider = loadsRepoProvider;
    this.fleetRepoProvider = fleetRepoProvider;
  }

  /**
   * Static factory that gives the same result as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<LoadsModel> create(
      Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider, Provider<LoadsRepo> loadsRepoProvider,
      Provider<FleetRepo> fleetRepoProvider) {
    return new LoadsModel_MembersInjector(messageReceiverProvider, messageDispatcherProvider, stringStoreProvider, loadsRepoProvider, fleetRepoProvider);
  }

  /**
   * Each call asks every provider for a value, so the instance gets whatever the bindings supply
   * at that moment. The three BaseModel fields are handed to BaseModel_MembersInjector, and
   * LoadsModel's own fields are set afterwards.
   */
  @Override public void injectMembers(LoadsModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, messageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    injectLoadsRepo(instance, loadsRepoProvider.get());
    injectFleetRepo(instance, fleetRepoProvider.get());
  }

  /**
   * Assigns the field directly, so loadsRepo must stay visible inside this package and cannot be
   * made private.
   */
  public static void injectLoadsRepo(LoadsModel instance, LoadsRepo loadsRepo) {
    instance.loadsRepo = loadsRepo;
  }

  /**
   * Also a direct field write, so fleetRepo must stay visible inside this package as well.
   */
  public static void injectFleetRepo(LoadsModel instance, FleetRepo fleetRepo) {
    instance.fleetRepo = fleetRepo;
  }
}
