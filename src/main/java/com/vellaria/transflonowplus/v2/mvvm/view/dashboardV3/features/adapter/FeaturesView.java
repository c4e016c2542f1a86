/*
 * Root layout of one pager page; setUp fills its RecyclerView with a grid of feature cells for the
 * page named in the grid spec.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.FeatureGridSpec;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM;

public class FeaturesView extends ConstraintLayout {
    /**
     * These constructors pass through to ConstraintLayout; LayoutInflater uses the two-argument
     * one when it inflates fragment_features.
     */
    public FeaturesView(Context context) {
        super(context);
    }

    public FeaturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeaturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUp(FeatureV3VM featureV3VM, FeatureGridSpec gridSpec, AppCompatActivity parent) {
        // Mirrors FeaturesFragment.onCreateView, but the activity serves as both the click
        // callback and the lifecycle owner. The activity must implement
        // FeaturesFragment.OnItemClicked, or the cast throws ClassCastException.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), gridSpec.getColumns());
        RecyclerView gridView = findViewById(R.id.featuresRecycleView);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(new FeaturesRecycleAdapter(getContext(), (FeaturesFragment.OnItemClicked) parent, featureV3VM, gridSpec, parent));
        gridView.getLayoutParams().width = gridSpec.getWidth();
    }
}
