/*
 * Supplies the image loader by asking its provider for a Context and handing it to the image
 * module's tfImageLoader method. A null result is refused with an exception. The static proxy does
 * the same for a caller that already holds a module and Context.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the ImageModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ImageModule_TfImageLoaderFactory implements Factory<TFImageLoader> {
    private final ImageModule module;

    // Queried each time get runs, not stored as a Context at construction.
    private final Provider<Context> contextProvider;

    public ImageModule_TfImageLoaderFactory(ImageModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public TFImageLoader get() {
        // The Context is resolved, then tfImageLoader is called; a null loader throws
        // NullPointerException with this message, and this class keeps no copy.
        return Preconditions.checkNotNull(module.tfImageLoader(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ImageModule_TfImageLoaderFactory create(ImageModule module,
                                                          Provider<Context> contextProvider) {
        return new ImageModule_TfImageLoaderFactory(module, contextProvider);
    }

    // Direct call path with a caller-supplied Context instead of the provider.
    public static TFImageLoader proxyTfImageLoader(ImageModule instance, Context context) {
        return Preconditions.checkNotNull(instance.tfImageLoader(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
