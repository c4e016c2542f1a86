/*
 * Binds a video row: the title, plus either a thumbnail loaded from the feature style's URL or a
 * fixed video icon placeholder. It reuses the generic row's views but replaces its whole update
 * step.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.DataV2;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

public class VideoViewHolder extends GenericViewHolder {
    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does not call super.update, so the base setIcon, subtitle, count and badge steps are
     * skipped. The icon view shows the thumbnail instead.
     */
    @Override protected void update(Feature<DataV2> feature)
    {
        TFImageLoader tfImageLoader = PicassoImageLoader.persistent();
        title.setText(feature.getData().title);
        // A null, empty or whitespace-only URL counts as missing. For example, "  " trims to ""
        // and shows the placeholder.
        if(TextUtils.isEmpty(feature.style.thumbnailUrl) || TextUtils.isEmpty(feature.style.thumbnailUrl.trim()))
        {
            showPlaceHolder();
        } else
        {
            // light_blue_ph is passed as the placeholder image while the thumbnail loads.
            tfImageLoader.loadImage(feature.style.thumbnailUrl, R.drawable.light_blue_ph, icon);
        }
    }

    private void showPlaceHolder()
    {
        // Widens the icon to the v2_item_height dimension before showing ic_video. requestLayout
        // is needed so the changed width is measured and applied.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
        layoutParams.width = icon.getResources().getDimensionPixelSize(R.dimen.v2_item_height);
        icon.setImageResource(R.drawable.ic_video);
        icon.requestLayout();
        icon.invalidate();
    }

    /**
     * Left empty so video rows set no count.
     */
    @Override protected void setCount()
    {
    }
}
