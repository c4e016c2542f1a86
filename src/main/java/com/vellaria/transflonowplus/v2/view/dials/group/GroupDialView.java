/*
 * Base for group dials. bind looks up the icon, count, title and progress bar views. update fills
 * the icon and count from the current feature and passes the data's on flag to the subclass's
 * setState. Subclasses add their own title text and backgrounds. bind has to run before update,
 * setProgress or onError, since those use the view fields it sets.
 */
package com.vellaria.transflonowplus.v2.view.dials.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;
import com.vellaria.transflonowplus.v2.view.dials.base.DialView;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

public abstract class GroupDialView extends DialView<DataV3> {

    protected ImageView icon;
    protected TextView count;
    protected TextView title;
    protected ProgressBar progressBar;
    @Inject
    TFImageLoader imageLoader;

    public GroupDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview injection is skipped, which leaves imageLoader null there.
        if (!isInEditMode()) {
            AppComponentProvider.getAppComponent().inject(this);
        }
    }

    @Override
    public void bind() {
        count = findViewById(R.id.countDial);
        icon = findViewById(R.id.iconDial);
        title = findViewById(R.id.titleDial);
        progressBar = findViewById(R.id.progressBarDial);
    }

    @Override
    public void update(DataV3 data) {
        // The icon and count are read from getFeature() rather than from data; only the on flag
        // comes from data.
        setIcon(getFeature().style);
        setCount(getFeature());
        setState(data.isOn());
    }

    protected void setTitle(String newValue) {
        title.setText(newValue);
    }

    protected abstract void setState(boolean isOn);

    private void setIcon(Feature.Style style) {
        FeatureHelper.loadImage(icon, style);
    }

    private void setCount(Feature<DataV3> feature) {
        FeatureHelper.setCount(count, feature);
    }

    @Override
    protected void setProgress(boolean progress) {
        // Spinner and content are exclusive: while loading only the progress bar shows, and
        // afterwards the icon, title and count show.
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        icon.setVisibility(progress ? GONE : VISIBLE);
        title.setVisibility(progress ? GONE : VISIBLE);
        count.setVisibility(progress ? GONE : VISIBLE);
    }

    @Override
    protected void onError() {
        super.onError();
        // Only the title stays visible, carrying the fixed error text. setTitle dispatches to the
        // subclass, so the expanded dial turns these three words into three lines.
        title.setVisibility(VISIBLE);
        count.setVisibility(GONE);
        icon.setVisibility(GONE);
        setTitle("Error retrieving data!");
    }

}
