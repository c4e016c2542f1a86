/*
 * Shows a video tile from the feature's style alone: its text as title and its thumbnail URL as
 * picture. The data passed to update is never read, so only a changed feature alters the tile.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;

/**
 * A video tile: its thumbnail (a placeholder until it loads, or without one) under its title.
 */
public class VideoViewHolder extends ViewHolder<DataV3> {

    private ImageView thumbnail;
    private TextView title;

    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind() {
        thumbnail = itemView.findViewById(R.id.thumbnail);
        title = itemView.findViewById(R.id.dashboardTitle);
    }

    @Override
    protected void update(DataV3 data) {
        title.setText(feature.style.text);
        // The image is centre-cropped into the thumbnail view through the persistent loader, with
        // light_blue_ph handed over as the placeholder drawable.
        PicassoImageLoader.persistent().loadImageCenterCrop(feature.style.thumbnailUrl, R.drawable.light_blue_ph, thumbnail);
    }
}
