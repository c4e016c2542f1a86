/*
 * Dial that shows two images for a feature. After bind finds the icon and logo views, update picks
 * both drawables by the feature's id. The logo uses the VAR_2 variant and is tinted with the
 * feature style. The data argument is not read, and setProgress leaves the view unchanged.
 */
package com.vellaria.transflonowplus.v2.view.dials.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;
import com.vellaria.transflonowplus.v2.view.dials.base.DialView;

public class LogoDialView extends DialView<DataV3> {

    protected ImageView icon;
    protected ImageView logo;

    public LogoDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setProgress(boolean progress) {
    }

    @Override
    public void bind() {
        icon = findViewById(R.id.iconDial);
        logo = findViewById(R.id.logoDial);
    }

    @Override
    public void update(DataV3 data) {
        // Both images depend only on the feature, so repeated updates with new data give the same
        // result.
        setIcon();
        setLogo();
    }

    protected void setIcon() {
        icon.setImageResource(FeatureHelper.getIconByFeature(feature.id));
    }

    protected void setLogo() {
        logo.setImageResource(FeatureHelper.getIconByFeature(feature.id, FeatureHelper.VAR_2));
        FeatureHelper.applyTint(logo, feature.style);
    }

}
