/*
 * Shows one level of the overflow menu as a three-column grid, with its own presenter and adapter.
 * The level comes from the arguments: a non-empty dash tag wins, then the stored position, then
 * position 0. While started, it calls updateAlkItem and listens for the "actionUpdateMenu"
 * broadcast, which calls updateDrivewyzeItem and redraws every cell. Sub-menu requests from the
 * presenter are forwarded to the hosting OverflowMenuActivity, so the fragment depends on being
 * inside that activity.
 */
package com.vellaria.transflonowplus.v2.view.overflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseFragment;
import com.vellaria.transflonowplus.v2.view.menu.main.OverflowGridDecoration;
import com.vellaria.transflonowplus.v2.view.menu.main.OverflowRecyclerAdapter;

public class OverflowMenuFragment extends MVPBaseFragment<OverflowMenuContract.OverflowMenuPresenter> implements OverflowMenuContract.OverflowMenuView {


    public static final String MENU_ITEM_POSITION_EXTRA = "itemPosition";
    public static final String MENU_ITEM_DASH_TAG = "dashTag";
    private OverflowRecyclerAdapter gridAdapter;

    private BroadcastReceiver dwReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its presenter across configuration changes, but onCreateView
        // still builds a new adapter and reloads the list each time the view is recreated.
        setRetainInstance(true);
        setPresenter(new OverflowMenuPresenterImpl(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_overflow_menu, container, false);


        RecyclerView gridView = view.findViewById(R.id.overflow_grid_view);
        // The adapter shares this fragment's presenter, so the presenter's menu state is what
        // every cell shows.
        gridAdapter = new OverflowRecyclerAdapter(getPresenter());
        gridView.setAdapter(gridAdapter);

        // Span count 3 matches the three columns hard-coded in OverflowGridDecoration.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        RecyclerView.ItemDecoration itemDecoration = new OverflowGridDecoration();
        gridView.addItemDecoration(itemDecoration);

        loadMenuList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, before the receiver is registered.
        getPresenter().updateAlkItem();
        registerDWUpdateBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterDWupdateBroadcast();
    }

    private void loadMenuList() {

        if (getArguments() != null) {
            String dashTag = getArguments().getString(MENU_ITEM_DASH_TAG);
            int itemPos = getArguments().getInt(MENU_ITEM_POSITION_EXTRA, 0);
            if (!TextUtils.isEmpty(dashTag)) {
                gridAdapter.showList(dashTag);
            } else {
                gridAdapter.showList(itemPos);
            }
        } else {
            gridAdapter.showList(0);
        }
    }


    @Override
    public void loadSubMenuFromPosition(int itemPos) {
        // Returns without forwarding once the fragment has been detached from its activity.
        if (this.isDetached()) return;

        ((OverflowMenuActivity) getActivity()).loadSubMenuFromPosition(itemPos);
    }

    @Override
    public void loadSubMenuFromDashTag(String dashTag) {
        if (this.isDetached()) return;

        ((OverflowMenuActivity) getActivity()).loadSubMenuFromDashTag(dashTag);
    }

    private void registerDWUpdateBroadcast() {
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("actionUpdateMenu");

        // A new receiver is made on each start and unregistered on stop, so at most one is
        // registered at a time.
        dwReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getPresenter().updateDrivewyzeItem();
                // notifyDataSetChanged rebinds every cell, because the position of the changed
                // item is not known here.
                gridAdapter.notifyDataSetChanged();
            }
        };
        getContext().registerReceiver(dwReceiver, broadcastFilter);
    }

    private void unregisterDWupdateBroadcast() {
        if (dwReceiver != null) {
            try {
                getContext().unregisterReceiver(dwReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
