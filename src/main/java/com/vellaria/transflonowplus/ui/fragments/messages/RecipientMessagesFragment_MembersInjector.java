/*
 * Dagger members injector that sets RecipientMessagesFragment's chatModel field from a Provider.
 * injectMembers asks the provider on each call, and the static injectChatModel assigns the field
 * directly.
 */
package com.vellaria.transflonowplus.ui.fragments.messages;

import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecipientMessagesFragment_MembersInjector implements MembersInjector<RecipientMessagesFragment> {
	private final Provider<ChatModel> chatModelProvider;

	public RecipientMessagesFragment_MembersInjector(Provider<ChatModel> chatModelProvider) {
		this.chatModelProvider = chatModelProvider;
	}

	public static MembersInjector<RecipientMessagesFragment> create(Provider<ChatModel> chatModelProvider) {
		return new RecipientMessagesFragment_MembersInjector(chatModelProvider);
	}

	@Override
	public void injectMembers(RecipientMessagesFragment instance) {
		// Whether repeated calls yield a shared ChatModel depends on how the provider is bound.
		injectChatModel(instance, this.chatModelProvider.get());
	}

	public static void injectChatModel(RecipientMessagesFragment instance, ChatModel chatModel) {
		instance.chatModel = chatModel;
	}
}
