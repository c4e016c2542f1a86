/*
 * Dagger members injector for RemoveUserSessionOperation. Each injectMembers call takes a
 * MessageDispatcher from the provider and assigns it straight to the instance's field. That direct
 * assignment works only because both classes share a package and the field is not private.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveUserSessionOperation_MembersInjector implements MembersInjector<RemoveUserSessionOperation> {
	private final Provider<MessageDispatcher> messageDispatcherProvider;

	public RemoveUserSessionOperation_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
		this.messageDispatcherProvider = messageDispatcherProvider;
	}

	public static MembersInjector<RemoveUserSessionOperation> create(Provider<MessageDispatcher> messageDispatcherProvider) {
		return new RemoveUserSessionOperation_MembersInjector(messageDispatcherProvider);
	}

	@Override
	public void injectMembers(RemoveUserSessionOperation instance) {
		injectMessageDispatcher(instance, messageDispatcherProvider.get());
	}

	public static void injectMessageDispatcher(RemoveUserSessionOperation instance, MessageDispatcher messageDispatcher) {
		instance.messageDispatcher = messageDispatcher;
	}
}
