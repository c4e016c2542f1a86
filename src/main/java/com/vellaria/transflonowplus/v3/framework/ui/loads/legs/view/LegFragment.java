/*
 * Fragment that shows one leg's items in a RecyclerView with divider lines. onCreate reads a load
 * id and a leg id from the arguments and gets a LegViewModel through a StringFactory keyed by both
 * ids joined with a comma. onViewCreated then observes that model's item list and rebinds the list
 * on every emission. The order matters: onViewCreated uses vmLeg, which is set only when arguments
 * were supplied.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.BaseFragment2;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Adapter;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.provider.StringFactory;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.adapter.ContentsItemClick;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.adapter.LegBinder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.LegViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.BaseItem;

import java.util.Objects;

public class LegFragment extends BaseFragment2 {

    public static final String EXTRA_LOAD_ID = "load_id";
    public static final String EXTRA_LEG_ID = "leg_id";

    private LegViewModel vmLeg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Sets the host activity's title to a fixed string each time the fragment is created.
        activity.setTitle("BOL Details");

        final Bundle args = getArguments();
        if (args != null) {
            String loadId = args.getString(EXTRA_LOAD_ID);
            String legId = args.getString(EXTRA_LEG_ID);
            // The key is loadId + "," + legId, for example "L1,7"; a missing extra becomes the
            // text "null" in the key. Passing this fragment as the owner scopes the view model to
            // the fragment.
            vmLeg = new ViewModelProvider(this, new StringFactory(loadId + "," + legId)).get(LegViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflates with the activity's inflater rather than the one passed in, and does not attach
        // to the parent so the framework can add the view itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_contents_leg_info, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.contents_leg_recycler);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // requireNonNull makes a missing separator drawable fail here with a NullPointerException
        // instead of later inside the decoration.
        itemDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getActivity(), R.drawable.item_separator)));
        recyclerView.addItemDecoration(itemDecorator);

        // Clicks on leg items are ignored
        OnClickListener<BaseItem> listener = item -> {
        };

        // The observer is tied to the view's lifecycle, not the fragment's. Each emission builds a
        // new adapter over the whole list.
        vmLeg.getItems().observe(getViewLifecycleOwner(), itemList -> recyclerView.setAdapter(new Adapter<>(new LegBinder(new ContentsItemClick(listener)), itemList)));
    }
}
