/*
 * Icon backed by a resource id that ignores the image loader entirely and sets the resource on the
 * ImageView directly and at once.
 */
package com.vellaria.transflonowplus.v2.model.menu.main;

import android.widget.ImageView;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

public class OverflowMenuSimpleResImage implements GridMenuImage {

    private final int resId;

    public OverflowMenuSimpleResImage(int resId) {
        this.resId           = resId;
    }

    @Override
    public void loadIcon(TFImageLoader imageLoader, ImageView target) {
        target.setImageResource(resId);
    }

}
