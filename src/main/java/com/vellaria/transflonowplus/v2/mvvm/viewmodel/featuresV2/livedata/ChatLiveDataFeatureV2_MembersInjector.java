/*
 * Fills the three injected fields of ChatLiveDataFeatureV2 for Dagger. Each injectMembers call
 * fetches one instance from each Provider, in the order chat model, fleet model, strings. It
 * assigns each one straight into the matching package-private field. The static inject methods let
 * a single field be set on its own, and create is a factory equivalent to the constructor.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatLiveDataFeatureV2_MembersInjector implements MembersInjector<ChatLiveDataFeatureV2> {
  private final Provider<ChatModel> chatModelProvider;

  private final Provider<FleetModel> fleetModelProvider;

  private final Provider<StringStore> stringsProvider;

  /**
   * Keeps the providers rather than their values, so each injection asks them again; whether that
   * yields a shared or a new object depends on how each provider is bound.
   */
  public ChatLiveDataFeatureV2_MembersInjector(Provider<ChatModel> chatModelProvider,
      Provider<FleetModel> fleetModelProvider, Provider<StringStore> stringsProvider) {
    this.chatModelProvider = chatModelProvider;
    this.fleetModelProvider = fleetModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<ChatLiveDataFeatureV2> create(Provider<ChatModel> chatModelProvider,
      Provider<FleetModel> fleetModelProvider, Provider<StringStore> stringsProvider) {
    return new ChatLiveDataFeatureV2_MembersInjector(chatModelProvider, fleetModelProvider, stringsProvider);
  }

  @Override
  public void injectMembers(ChatLiveDataFeatureV2 instance) {
    injectChatModel(instance, chatModelProvider.get());
    injectFleetModel(instance, fleetModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectChatModel(ChatLiveDataFeatureV2 instance, ChatModel chatModel) {
    instance.chatModel = chatModel;
  }

  public static void injectFleetModel(ChatLiveDataFeatureV2 instance, FleetModel fleetModel) {
    instance.fleetModel = fleetModel;
  }

  public static void injectStrings(ChatLiveDataFeatureV2 instance, StringStore strings) {
    instance.strings = strings;
  }
}
