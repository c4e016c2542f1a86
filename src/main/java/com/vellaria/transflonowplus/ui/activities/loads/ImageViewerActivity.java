/*
 * Shows one image in a zoomable TouchImageView. The image URI comes from the intent data and a
 * thumbnail Bitmap from the THUMB_EXTRA extra. Both are kept in fields and written to the saved
 * state, so a recreated activity reloads the same image. The injected image loader is given the
 * URI string, the thumbnail wrapped in a BitmapDrawable, and the target view.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.widgets.loads.tiv.TouchImageView;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

public class ImageViewerActivity extends BaseActivity {
    /**
     * Key under which callers put the thumbnail; it is read with getParcelable, so the value must
     * be a Bitmap.
     */
    public static final String THUMB_EXTRA = "thumb_extra";
    private static final String DATA_OUT_STATE = "data_out_state";
    private static final String THUMB_OUT_STATE = "thumb_out_state";

    @Inject TFImageLoader imageLoader;

    private Uri mData;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // Injection must run before imageLoader is used below; until then the field is null.
        AppComponentProvider.getAppComponent().inject(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A fresh launch reads the intent, and a recreation reads the keys written in
        // onSaveInstanceState, so the intent is not consulted again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mData = intent.getData();
            Bundle extras = intent.getExtras();
            mBitmap = extras.getParcelable(ImageViewerActivity.THUMB_EXTRA);
        } else {
            mData = savedInstanceState.getParcelable(DATA_OUT_STATE);
            mBitmap = savedInstanceState.getParcelable(THUMB_OUT_STATE);
        }

        TouchImageView imageview = (TouchImageView) findViewById(R.id.iv_photo_viewer);

        // With no URI nothing is loaded, and this code never shows the thumbnail by itself.
        if (mData != null) {
            imageLoader.loadImage(mData.toString(), new BitmapDrawable(getResources(), mBitmap),
                    imageview);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the current uri and bitmap
        outState.putParcelable(DATA_OUT_STATE, mData);
        outState.putParcelable(THUMB_OUT_STATE, mBitmap);
    }
}
