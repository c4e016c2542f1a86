/*
 * Dagger member injector for VMMessages that takes a ChatModel from its provider and stores it in
 * the view model's chatModel field during injectMembers.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.chat;

import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VMMessages_MembersInjector implements MembersInjector<VMMessages> {
  private final Provider<ChatModel> chatModelProvider;

  public VMMessages_MembersInjector(Provider<ChatModel> chatModelProvider) {
    this.chatModelProvider = chatModelProvider;
  }

  public static MembersInjector<VMMessages> create(Provider<ChatModel> chatModelProvider) {
    return new VMMessages_MembersInjector(chatModelProvider);
  }

  @Override
  public void injectMembers(VMMessages instance) {
    injectChatModel(instance, chatModelProvider.get());
  }

  /**
   * Static form lets a caller set chatModel directly without a provider.
   */
  public static void injectChatModel(VMMessages instance, ChatModel chatModel) {
    instance.chatModel = chatModel;
  }
}
