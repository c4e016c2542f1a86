package com.vellaria.transflonowplus.v2.view.images;

import android.graphics.Bitmap;

import com.vellaria.transflonowplus.v2.mvvm.view.utils.BitmapUtils;
import com.squareup.picasso.Transformation;

/**
 * Transforms loaded bitmaps into circular bitmaps, using the image url as cache key.
 */
public class CircularTransformer implements Transformation {

  private final String url;

  public CircularTransformer(String url) {
    this.url = url;
  }

  @Override
  public Bitmap transform(Bitmap source) {
    return BitmapUtils.getCircularBitmap(source);
  }

  @Override
  public String key() {
    // Picasso folds this key into its cache key, so the url keeps the circular results of
    // different images apart.
    return url;
  }
}
