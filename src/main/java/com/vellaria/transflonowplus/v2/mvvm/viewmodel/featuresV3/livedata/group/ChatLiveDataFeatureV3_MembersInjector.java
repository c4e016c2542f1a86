/*
 * Dagger MembersInjector for ChatLiveDataFeatureV3 that writes its three package-private fields,
 * chatModel, fleetModel and strings, each from its own Provider.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatLiveDataFeatureV3_MembersInjector implements MembersInjector<ChatLiveDataFeatureV3> {
  private final Provider<ChatModel> chatModelProvider;

  private final Provider<FleetModel> fleetModelProvider;

  private final Provider<StringStore> stringsProvider;

  /**
   * The constructor takes its providers in the order chat model, fleet model, string store, and
   * create passes them in that same order. Each Provider has a different type argument, so passing
   * them in the wrong order does not compile.
   */
  public ChatLiveDataFeatureV3_MembersInjector(Provider<ChatModel> chatModelProvider,
      Provider<FleetModel> fleetModelProvider, Provider<StringStore> stringsProvider) {
    this.chatModelProvider = chatModelProvider;
    this.fleetModelProvider = fleetModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<ChatLiveDataFeatureV3> create(Provider<ChatModel> chatModelProvider,
      Provider<FleetModel> fleetModelProvider, Provider<StringStore> stringsProvider) {
    return new ChatLiveDataFeatureV3_MembersInjector(chatModelProvider, fleetModelProvider, stringsProvider);
  }

  @Override
  public void injectMembers(ChatLiveDataFeatureV3 instance) {
    // Each provider is queried once per call, in the order chatModel, fleetModel, strings. All
    // three are set before the ChatLiveDataFeatureV3 constructor subscribes and before its lambda
    // reads fleetModel and strings.
    injectChatModel(instance, chatModelProvider.get());
    injectFleetModel(instance, fleetModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectChatModel(ChatLiveDataFeatureV3 instance, ChatModel chatModel) {
    instance.chatModel = chatModel;
  }

  public static void injectFleetModel(ChatLiveDataFeatureV3 instance, FleetModel fleetModel) {
    instance.fleetModel = fleetModel;
  }

  public static void injectStrings(ChatLiveDataFeatureV3 instance, StringStore strings) {
    instance.strings = strings;
  }
}
