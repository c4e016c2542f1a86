package com.vellaria.transflonowplus.v2.model.menu.main;

import android.widget.ImageView;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

/**
 * The icon of an overflow menu entry; each kind knows how to put itself into an ImageView.
 */
public interface GridMenuImage {
    void loadIcon(TFImageLoader imageLoader, ImageView target);
}
