/*
 * Draws a tile whose text is replaced by two images. Both are looked up from the feature id
 * through FeatureHelper: the logo uses its VAR_3 variant and gets the style's tint.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;

/**
 * A tile showing the feature's icon and brand logo in place of text.
 */
public class LogoViewHolder extends ViewHolder<DataV3> {

    private ImageView icon;
    private ImageView logo;

    public LogoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind() {
        icon = itemView.findViewById(R.id.dashboardIcon);
        logo = itemView.findViewById(R.id.dashboardLogo);
    }

    @Override
    protected void update(DataV3 data) {
        // The data argument is never read; only the feature's id and style decide what this tile
        // shows.
        icon.setImageResource(FeatureHelper.getIconByFeature(feature.id));
        logo.setImageResource(FeatureHelper.getIconByFeature(feature.id, FeatureHelper.VAR_3));
        FeatureHelper.applyTint(logo, feature.style);
    }
}
