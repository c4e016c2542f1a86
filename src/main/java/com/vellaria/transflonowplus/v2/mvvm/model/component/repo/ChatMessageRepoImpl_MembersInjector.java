/*
 * Sets ChatMessageRepoImpl's chatMessagesApi field from a Provider. injectMembers asks the
 * provider for a value on each call and passes it to the static injectChatMessagesApi, which
 * writes the field directly, so that field must stay non-private and in this package.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.component.repo;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api.ChatMessagesApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatMessageRepoImpl_MembersInjector implements MembersInjector<ChatMessageRepoImpl> {
  private final Provider<ChatMessagesApi> chatMessagesApiProvider;

  public ChatMessageRepoImpl_MembersInjector(Provider<ChatMessagesApi> chatMessagesApiProvider) {
    this.chatMessagesApiProvider = chatMessagesApiProvider;
  }

  public static MembersInjector<ChatMessageRepoImpl> create(
      Provider<ChatMessagesApi> chatMessagesApiProvider) {
    return new ChatMessageRepoImpl_MembersInjector(chatMessagesApiProvider);
  }

  @Override
  public void injectMembers(ChatMessageRepoImpl instance) {
    // The provider is asked anew on every injectMembers call.
    injectChatMessagesApi(instance, chatMessagesApiProvider.get());
  }

  public static void injectChatMessagesApi(ChatMessageRepoImpl instance,
      ChatMessagesApi chatMessagesApi) {
    instance.chatMessagesApi = chatMessagesApi;
  }
}
