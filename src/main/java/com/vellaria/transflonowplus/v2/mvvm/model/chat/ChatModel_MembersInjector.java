package com.vellaria.transflonowplus.v2.mvvm.model.chat;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a ChatModel's injected fields. The BaseModel fields come first, then chatRepo.
 */
public final class ChatModel_MembersInjector implements MembersInjector<ChatModel> {
  private final Provider<MessageReceiver> messageReceiverProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<StringStore> stringStoreProvider;

  private final Provider<ChatMessageRepo> chatRepoProvider;

  public ChatModel_MembersInjector(Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider, Provider<ChatMessageRepo> chatRepoProvider) {
    this.messageReceiverProvider = messageReceiverProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  public static MembersInjector<ChatModel> create(
      Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider, Provider<ChatMessageRepo> chatRepoProvider) {
    return new ChatModel_MembersInjector(messageReceiverProvider, messageDispatcherProvider, stringStoreProvider, chatRepoProvider);
  }

  @Override public void injectMembers(ChatModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, messageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    injectChatRepo(instance, chatRepoProvider.get());
  }

  public static void injectChatRepo(ChatModel instance, ChatMessageRepo chatRepo) {
    instance.chatRepo = chatRepo;
  }
}
