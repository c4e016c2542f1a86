/*
 * Fragment form of one feature grid page. It takes the grid spec from its arguments, builds a
 * RecyclerView grid with that column count and width, and feeds it from the activity-scoped
 * FeatureV3VM. Cell clicks go to the host when it implements OnItemClicked, and lifecycle steps
 * are logged under FragmentLifecycle.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.FeatureGridSpec;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM;

public class FeaturesFragment extends Fragment {
    private FeatureV3VM featureV3VM;
    private FeaturesFragment.OnItemClicked onItemClicked;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("FragmentLifecycle", "onCreate() "+this+" Parent "+getActivity());
        // Scoped to the activity, so this fragment and the host activity share one view model
        // instance.
        featureV3VM = ViewModelProviders.of(getActivity()).get(FeatureV3VM.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("FragmentLifecycle", "onCreateView() "+this+" Parent "+getActivity());
        // Expects arguments in the form FeatureGridSpec.toBundle writes; missing keys read as 0.
        FeatureGridSpec gridSpec = new FeatureGridSpec(getArguments());
        View view = inflater.inflate(R.layout.fragment_features, container, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), gridSpec.getColumns());
        RecyclerView gridView = view.findViewById(R.id.featuresRecycleView);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(gridLayoutManager);
        // onAttach runs before onCreateView, so onItemClicked is already set here, or left null if
        // the host does not implement the interface. The fragment itself is the lifecycle owner
        // for the cell observers.
        gridView.setAdapter(new FeaturesRecycleAdapter(getActivity(), onItemClicked, featureV3VM, gridSpec, this));
        // Sets the grid to exactly columns times cell size, as computed in FeatureGridSpec, so
        // each column is one cell wide.
        gridView.getLayoutParams().width = gridSpec.getWidth();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Only a host that implements OnItemClicked receives cell clicks.
        if (context instanceof OnItemClicked)
            onItemClicked = (OnItemClicked) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FragmentLifecycle", "onDestroy() "+this+" Parent "+getActivity());
    }

    public interface OnItemClicked {
        void onFeatureClicked(String tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("FragmentLifecycle", "onDetach() "+this+" Parent "+getActivity());
    }
}
