/*
 * Dagger module that supplies a single TFImageLoader per component, implemented by
 * PicassoImageLoader.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the image loader, backed by the process-wide Picasso instance.
 */
@Module
public class ImageModule {

    @Provides @Singleton
    TFImageLoader tfImageLoader(Context context) {
        // Picasso.with returns the shared Picasso instance, so every loader built from it uses the
        // same cache and threads.
        return new PicassoImageLoader(Picasso.with(context));
    }
}
