/*
 * Fills the injected fields of a ModernCustomActionBar from two providers: the message dispatcher
 * declared by CustomActionBar and the image loader declared by the subclass. injectMembers asks
 * each provider for a value on every call and sets the parent's field first through
 * CustomActionBar_MembersInjector. The static create and injectImageLoader methods let callers
 * build the injector or set that one field directly.
 */
package com.vellaria.transflonowplus.v2.view.toolbar;

import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar_MembersInjector;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModernCustomActionBar_MembersInjector implements MembersInjector<ModernCustomActionBar> {
    private final Provider<MessageDispatcher> messageDispatcherProvider;

    private final Provider<TFImageLoader> imageLoaderProvider;

    public ModernCustomActionBar_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider, Provider<TFImageLoader> imageLoaderProvider) {
        this.messageDispatcherProvider = messageDispatcherProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static MembersInjector<ModernCustomActionBar> create(Provider<MessageDispatcher> messageDispatcherProvider, Provider<TFImageLoader> imageLoaderProvider) {
        return new ModernCustomActionBar_MembersInjector(messageDispatcherProvider, imageLoaderProvider);
    }

    @Override
    public void injectMembers(ModernCustomActionBar instance) {
        CustomActionBar_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }

    public static void injectImageLoader(ModernCustomActionBar instance, TFImageLoader imageLoader) {
        // Direct field write, possible because imageLoader has package visibility and both classes
        // share a package.
        instance.imageLoader = imageLoader;
    }
}
