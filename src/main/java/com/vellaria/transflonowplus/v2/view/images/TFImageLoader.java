package com.vellaria.transflonowplus.v2.view.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads images from URLs, URIs and resources into ImageViews, off the main thread.
 */
public interface TFImageLoader {
    void loadImage(Uri uri, ImageView imageView);

    void loadImage(String url, ImageView imageView);

    void loadImage(String url, int placeHolderId, ImageView imageView);

    void loadImage(String url, Drawable placeHolder, ImageView imageView);

    void loadImage(String url, int placeHolderId, int errorImageId, ImageView imageView);

    void loadImageFit(String url, ImageView imageView);

    void loadImageFit(String url, int placeholder, ImageView imageView);

    void loadImageFit(int img, ImageView imageView);

    void loadImageFitCenterInside(int imgId, ImageView imageView);

    void loadImageFitCenterInside(String url, ImageView imageView);

    void loadImageFitCenterInside(String url, int resId, ImageView imageView);

    void loadImageFitCenterInside(int resId, int placeholderId, ImageView imageView);

    void loadImageCenterCrop(String url, int resId, ImageView imageView);

    void loadOverflowMenuIcon(int resId, ImageView imageView);

    void loadOverflowMenuIcon(String iconUrl, ImageView imageView);

    void cancelLoad(ImageView imageView);

    void loadOverflowMenuIcon(String iconUrl, int resId, ImageView imageView);

    void loadCircleTransform(String iconUrl, int resId, ImageView imageView);
}
