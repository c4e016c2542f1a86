package com.vellaria.transflonowplus.v2.view.dials.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;

/**
 * One dashboard dial, showing the feature of its dash tag. It binds its views once inflated and
 * shows progress until its feature's first data arrives; T is the data type of that feature.
 */
public abstract class DialView<T> extends ConstraintLayout {

    protected Feature<T> feature;
    private String dashTag;

    public DialView(Context context) {
        super(context);
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind();
        setProgress(true);
    }

    /**
     * Looks up the dial's views.
     */
    protected abstract void bind();

    /**
     * Shows the feature's latest data.
     */
    public abstract void update(T data);

    protected abstract void setProgress(boolean progress);

    /**
     * The feature could not be loaded; the dial stops showing progress.
     */
    protected void onError() {
        setProgress(false);
    }

    /**
     * Takes the feature's latest state: nothing yet (progress), an error, or its data.
     */
    @SuppressWarnings("unchecked")
    public void refresh(Resource<Feature> resource) {
        if (resource == null || resource.getValue() == null) {
            setProgress(true);
            return;
        }

        feature = resource.getValue();
        if (resource.isError()) {
            onError();
            return;
        }

        setProgress(false);
        if (feature.getData() != null) {
            update(feature.getData());
        }
    }

    public Feature<T> getFeature() {
        return feature;
    }

    public String getDashTag() {
        return dashTag;
    }

    public void setDashTag(String dashTag) {
        this.dashTag = dashTag;
    }

    /**
     * Lets the texts shrink to fit the dial.
     */
    protected void autoScaleTextViews(TextView... textViews) {
        FeatureHelper.autoScaleTextViews(textViews);
    }
}
