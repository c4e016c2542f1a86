/*
 * Binds a row that shows a feature icon next to a separate logo image, both picked by feature id
 * through FeatureHelper. It uses its own view lookup instead of the base one.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2;

import android.view.View;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;

public class LogoViewHolder extends ViewHolder
{
    private ImageView icon;
    private ImageView logo;

    public LogoViewHolder(View itemView)
    {
        super(itemView);
    }

    /**
     * Runs from the base constructor. These fields have no initializers, so the values set here
     * survive the subclass construction. Because the base lookup is replaced, the base title,
     * subtitle and count fields stay null for this holder.
     */
    @Override public void bind()
    {
        icon = (ImageView) itemView.findViewById(R.id.dashboardIcon);
        logo = (ImageView) itemView.findViewById(R.id.dashboardLogo);
    }

    @Override protected void update(Feature feature)
    {
        super.update(feature);
        setLogo();
    }

    /**
     * Uses this class's own icon field and a resource chosen by feature id, not the base
     * style-driven image loading.
     */
    @Override protected void setIcon()
    {
        this.icon.setImageResource(FeatureHelper.getIconByFeature(this.feature.id));
    }

    private void setLogo()
    {
        // The logo uses the VAR_3 variant of the feature's icon and is tinted from the feature's
        // style.
        final int thirdLevelIcon = FeatureHelper.getIconByFeature(this.feature.id, FeatureHelper.VAR_3);
        this.logo.setImageResource(thirdLevelIcon);
        FeatureHelper.applyTint(this.logo, this.feature.style);
    }
}
