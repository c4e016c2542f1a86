/*
 * Pager adapter that splits the feature list into pages of grid cells. Each page is a
 * FeaturesView, inflated and set up with its own page index.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.FeatureGridSpec;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM;

public class FeatureViewPager extends PagerAdapter {
    private final FeatureV3VM featureV3VM;
    private final AppCompatActivity activity;
    private final FeatureGridSpec gridSpec;
    private int count;

    public FeatureViewPager(FeatureV3VM featureV3VM, FeatureGridSpec gridSpec, AppCompatActivity activity) {
        this.featureV3VM = featureV3VM;
        this.activity = activity;
        this.gridSpec = gridSpec;
        refreshCount(featureV3VM.count());
    }


    public void refreshCount(int count) {
        // The page count is the feature count divided by the cells per page, rounded up. Example:
        // 10 features on a 2x4 grid give ceil(1.25) = 2 pages, and 0 features give 0 pages.
        this.count = (int) Math.ceil((double) count / gridSpec.count());
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Copied through a Bundle, so setting this page's index leaves the shared spec unchanged.
        FeatureGridSpec gridSpec = new FeatureGridSpec(this.gridSpec.toBundle());
        gridSpec.setPage(position);
        FeaturesView featuresView = (FeaturesView) LayoutInflater
                .from(activity)
                .inflate(R.layout.fragment_features, container, false);
        featuresView.setUp(featureV3VM, gridSpec, activity);
        container.addView(featuresView);
        return featuresView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which
     * refreshPager in Features relies on after the feature set changes.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
