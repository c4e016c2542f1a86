/*
 * Shows the dashboard's paged grid of features and keeps its header in step with the feature view
 * model. The pager's adapter is created only after the first layout pass, when the pager's size is
 * known and the grid spec can be computed. Clicks and back presses go to the view model first, and
 * when it reports a change the pager is rebuilt at the page the model names.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.LegacyAdapter;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.FeatureViewPager;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM;

public class Features extends DashboardV3 {
    private final FeatureV3VM featureV3VM;
    private final ViewPager viewPager;


    public Features(DashboardV3Activity activity, FeatureV3VM featureV3VM) {
        super(activity);
        this.featureV3VM = featureV3VM;
        featureV3VM.getPage().observe(activity, this::setLeftView);
        viewPager = activity.findViewById(R.id.featuresViewPager);
        viewPager.setOffscreenPageLimit(2);
        TabLayout indicator = activity.findViewById(R.id.indicators);
        indicator.setupWithViewPager(viewPager);
        // Removed at its first call, so the grid is sized and the view model initialised only
        // once, from the pager's measured size.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FeatureGridSpec gridSpec = new FeatureGridSpec(viewPager.getWidth(), viewPager.getHeight(), activity.getResources().getConfiguration().orientation);
                featureV3VM.init(gridSpec.getRows(), gridSpec.getColumns());
                viewPager.setAdapter(new FeatureViewPager(featureV3VM, gridSpec, activity));
            }
        });
    }

    @Override
    public void show() {
        setLeftView(featureV3VM.getPage().getValue());
        activity.findViewById(R.id.featuresContainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        activity.findViewById(R.id.featuresContainer).setVisibility(View.INVISIBLE);
    }


    public void setLeftView(FeatureV3VM.Page page) {
        // A click handler is attached only when the page shows the left-angle icon; that handler
        // runs this class's back handling.
        View.OnClickListener listener = null;
        if (page.icon.equals(activity.getString(R.string.icon_angle_left)))
            listener = view -> onBackPressed();
        setLeftView(page.text, page.icon, listener);
    }

    public void handleFeatureClicked(String tag) {
        // True from the view model means the feature set changed, so the pager restarts at page 0.
        // Otherwise the tag goes to LegacyAdapter for navigation.
        if (featureV3VM.handleFeatureClicked(tag, viewPager.getCurrentItem()))
            refreshPager(0);
        else
            LegacyAdapter.navigate(activity, tag);
    }

    @Override
    public boolean onBackPressed() {
        if (featureV3VM.onBackPressed()) {
            int page = featureV3VM.getPage().getValue().page;
            refreshPager(page);
            return true;
        }
        return false;
    }

    /**
     * Needs the adapter set by the first layout, because getAdapter returns null before then.
     * notifyDataSetChanged rebuilds every page, since the adapter reports POSITION_NONE, and the
     * jump to the page is made without animation.
     */
    private void refreshPager(int item) {
        FeatureViewPager pager = (FeatureViewPager) viewPager.getAdapter();
        pager.refreshCount(featureV3VM.count());
        pager.notifyDataSetChanged();
        viewPager.setCurrentItem(item, false);
    }
}
