/*
 * Icon backed by a drawable resource id, still routed through TFImageLoader's overflow-menu
 * loading rather than set on the view directly.
 */
package com.vellaria.transflonowplus.v2.model.menu.main;

import android.widget.ImageView;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

public class OverflowMenuResImage implements GridMenuImage {

    private final int resId;

    public OverflowMenuResImage(int resId) {
        this.resId           = resId;
    }


    @Override
    public void loadIcon(TFImageLoader imageLoader, ImageView target) {
        imageLoader.loadOverflowMenuIcon(resId, target);
    }

}
