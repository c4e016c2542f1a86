/*
 * Collapsed video dial. After the parent sets the title, it loads the feature's thumbnail URL
 * center-cropped into the thumbnail view through the persistent Picasso loader, with a light blue
 * placeholder.
 */
package com.vellaria.transflonowplus.v2.view.dials.video;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;

public class CollapsedVideoDialView extends VideoDialView {

    public CollapsedVideoDialView(Context context) {
        super(context);
    }

    public CollapsedVideoDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedVideoDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void update(DataV3 data) {
        super.update(data);
        // This runs on every update, so the thumbnail is requested again each time data arrives.
        PicassoImageLoader.persistent().loadImageCenterCrop(feature.style.thumbnailUrl,
                R.drawable.light_blue_ph, thumbnail);
    }

}
