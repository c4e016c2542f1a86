/*
 * Implements TFImageLoader on top of a Picasso instance, with one overload per combination of
 * source (Uri, URL string or resource id), placeholder, error image and scaling. Most methods
 * build a Picasso request and hand it to into(imageView). The URL-with-resource variants instead
 * show the resource directly when the URL is null or blank. persistent() lazily builds one shared
 * loader whose Picasso uses an LruCache sized from TransFloApp.instance.
 */
package com.vellaria.transflonowplus.v2.view.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vellaria.transflonowplus.TransFloApp;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoImageLoader implements TFImageLoader {
  private static TFImageLoader persistentInstance;

  public final Picasso picasso;

  public PicassoImageLoader(Picasso picasso) {
    this.picasso = picasso;
    // Turns off Picasso's debug indicators, the colored corner markers that show whether an image
    // came from memory, disk or network, on every Picasso passed in.
    picasso.setIndicatorsEnabled(false);
  }

  @Override
  public void loadImage(Uri uri, ImageView imageView) {
    picasso.load(uri).into(imageView);
  }

  @Override
  public void loadImage(String url, ImageView imageView) {
    picasso.load(url).into(imageView);
  }

  @Override
  public void loadImage(String url, int placeHolderId, ImageView imageView) {
    picasso.load(url).placeholder(placeHolderId).into(imageView);
  }

  @Override
  public void loadImage(String url, Drawable placeHolder, ImageView imageView) {
    picasso.load(url).placeholder(placeHolder).into(imageView);
  }

  @Override
  public void loadImage(String url, int placeHolderId, int errorImageId, ImageView imageView) {
    RequestCreator requestCreator = picasso.load(url);
    // Pass a placeholder image only if one is given
    if(placeHolderId > 0) {
      requestCreator.placeholder(placeHolderId);
    }
    // Pass an error image only if one is given, as Picasso rejects a zero resource id.
    if(errorImageId > 0) {
      requestCreator.error(errorImageId);
    }
    requestCreator.into(imageView);
  }

  @Override
  public void loadImageFit(String url, ImageView imageView) {
    picasso.load(url).fit().into(imageView);
  }

  @Override
  public void loadImageFit(String url, int placeholder, ImageView imageView) {
    picasso.load(url).fit().placeholder(placeholder).into(imageView);
  }

  @Override
  public void loadImageFit(int img, ImageView imageView) {
    picasso.load(img).fit().into(imageView);
  }

  @Override
  public void loadImageFitCenterInside(int imgId, ImageView imageView) {
    // Bypasses Picasso and sets the resource at once, so the view's own scaleType governs how it
    // is drawn.
    imageView.setImageResource(imgId);
  }

  @Override
  public void loadImageFitCenterInside(String url, ImageView imageView) {
    picasso.load(url)
        .fit()
        .centerInside()
        .into(imageView);
  }

  @Override
  public void loadImageFitCenterInside(String url, int resId, ImageView imageView) {
    // A null, empty or whitespace-only URL, such as "  ", skips Picasso and shows resId directly.
    // Otherwise resId serves as the placeholder while the URL loads.
    if (url == null || url.trim().isEmpty()) {
      loadImageFitCenterInside(resId, imageView);
      return;
    }

    picasso.load(url)
        .placeholder(resId)
        .fit()
        .centerInside()
        .into(imageView);
  }

  @Override
  public void loadImageFitCenterInside(int resId, int placeholderId, ImageView imageView) {
    picasso.load(resId)
        .placeholder(placeholderId)
        .fit()
        .centerInside()
        .into(imageView);
  }

  @Override
  public void loadImageCenterCrop(String url, int resId, ImageView imageView) {
    if (url == null || url.trim().isEmpty()) {
      // Falls back to the same direct resource display as the center-inside variant, so the
      // fallback image is not center-cropped.
      loadImageFitCenterInside(resId, imageView);
      return;
    }

    picasso.load(url)
        .placeholder(resId)
        .fit()
        .centerCrop()
        .into(imageView);
  }

  @Override
  public void loadOverflowMenuIcon(int resId, ImageView imageView) {
    loadImageFitCenterInside(resId, imageView);
  }

  @Override
  public void loadOverflowMenuIcon(String iconUrl, ImageView imageView) {
    loadImageFitCenterInside(iconUrl, imageView);
  }

  @Override
  public void cancelLoad(ImageView imageView) {
    // Stops any Picasso request still targeting this view so that a late result does not replace
    // what the view now shows.
    picasso.cancelRequest(imageView);
  }

  @Override
  public void loadOverflowMenuIcon(String iconUrl, int resId, ImageView imageView) {
    loadImageFitCenterInside(iconUrl, resId, imageView);
  }

  @Override
  public void loadCircleTransform(String iconUrl, int resId, ImageView imageView) {
    // A null or blank url shows the resource instead, like the trim checks above.
    if(TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(iconUrl.trim())) {
      imageView.setImageResource(resId);
    } else {
      // CircularTransformer crops the image to a circle after fit and centerInside. Its key is the
      // URL, which Picasso uses to cache the transformed result apart from the plain one.
      picasso.load(iconUrl)
          .placeholder(resId)
          .fit()
          .centerInside()
          .transform(new CircularTransformer(iconUrl))
          .into(imageView);
    }
  }

  public static TFImageLoader persistent() {
    // The first call builds the Picasso and the loader; later calls return the same instance, so
    // all of its users share one memory cache.
    if (persistentInstance == null) {

      final Picasso picasso = new Picasso.Builder(TransFloApp.instance)
          .memoryCache(new LruCache(TransFloApp.instance))
          .build();
      persistentInstance = new PicassoImageLoader(picasso);
    }
    return persistentInstance;
  }
}
