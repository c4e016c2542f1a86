/*
 * Icon that loads from a URL through TFImageLoader, passing the placeholder resource for the
 * loader to show; the url and placeholder are fixed for each instance.
 */
package com.vellaria.transflonowplus.v2.model.menu.main;

import android.widget.ImageView;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

public class OverflowMenuNetImage implements GridMenuImage {

    private final String url;
    private final int placeHolder;

    public OverflowMenuNetImage(String url, int placeHolder) {
        this.url             = url;
        this.placeHolder     = placeHolder;
    }

    @Override
    public void loadIcon(TFImageLoader imageLoader, ImageView target) {
        imageLoader.loadOverflowMenuIcon(url, placeHolder, target);
    }

}
