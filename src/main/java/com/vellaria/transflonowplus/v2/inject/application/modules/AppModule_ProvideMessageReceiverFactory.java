/*
 * Exposes the app module's message receiver as a Factory, calling provideMessageReceiver with no
 * inputs and turning a null result into an exception.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the AppModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AppModule_ProvideMessageReceiverFactory implements Factory<MessageReceiver> {
    // Module that builds each receiver; kept for the life of this factory.
    private final AppModule module;

    public AppModule_ProvideMessageReceiverFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MessageReceiver get() {
        // No instance is stored here, so each get runs the module method again; a null receiver
        // throws NullPointerException with the text below.
        return Preconditions.checkNotNull(module.provideMessageReceiver(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideMessageReceiverFactory create(AppModule module) {
        return new AppModule_ProvideMessageReceiverFactory(module);
    }

    // Runs the same null-checked call on a module handed in by the caller.
    public static MessageReceiver proxyProvideMessageReceiver(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideMessageReceiver(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
