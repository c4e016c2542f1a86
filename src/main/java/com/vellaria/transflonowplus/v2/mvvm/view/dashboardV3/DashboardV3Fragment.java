/*
 * Tablet dashboard header that shows the active recipient's logo and turns touches into two
 * actions. A single tap opens the fleet swap dialog, and a downward fling notifies the host
 * through onSwipeDownListener. The chevron that allows fleet swapping appears only when the fleet
 * view model reports more than one fleet. Fleet validation is checked on start and dismissed on
 * pause.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.fragments.FleetValidation;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.view.fleetswap.FleetSwapDialogFragment;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap;
import com.vellaria.transflonowplus.v2.view.GestureHelper;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

public class DashboardV3Fragment extends BaseFragment {

    /**
     * Tag used both to show the fleet swap dialog and to check whether it is already open.
     */
    public static final String FLEET_SWAP_FRAGMENT_TAG = "fleetSwapFragment";

    private GestureDetector gestureDetector;

    private onSwipeDownListener swipeDownListener;

    private VMFleetSwap viewModel;

    private ImageView fleetSwapChevron;

    /**
     * Field injection needs package-private access so the members injector in this package can
     * assign it. It is filled in onCreate before onCreateView uses it.
     */
    @Inject
    TFImageLoader imageLoader;

    private FleetValidation fleetValidation;

    /**
     * Create and inject dependencies
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentProvider.getAppComponent().inject(this);

        viewModel = ViewModelProviders.of(this).get(VMFleetSwap.class);
        fleetValidation = new FleetValidation(this);
    }

    /**
     * Infuse the fragment view in to a layout.
     *
     * @param inflater           the layout inflater to use
     * @param container          the parent view for the fragment UI
     * @param savedInstanceState any stored instance state required
     * @return the fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tablet_header, container, false);
        String companyLogoUrl = Chest.getRecipientActived(getActivity()).getLogoUrl();
        ImageView companyLogo = view.findViewById(R.id.tablet_header_dash_company_logo);
        fleetSwapChevron = view.findViewById(R.id.tablet_header_fleet_indicator);
        // tablet_logo is the placeholder image given to the loader alongside the active
        // recipient's logo URL.
        imageLoader.loadImageFitCenterInside(companyLogoUrl, R.drawable.tablet_logo, companyLogo);

        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Opens the dialog only if none with this tag is already attached and the chevron
                // is visible, so repeated taps don't stack dialogs and single-fleet users get
                // nothing. Returning false leaves the tap unconsumed.
                if(getChildFragmentManager().findFragmentByTag(FLEET_SWAP_FRAGMENT_TAG) == null && fleetSwapChevron.getVisibility() == View.VISIBLE) {
                    new FleetSwapDialogFragment().show(getChildFragmentManager(), FLEET_SWAP_FRAGMENT_TAG);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fling that GestureHelper classifies as DOWN is consumed. Any other
                // direction returns false.
                int touchDirection = GestureHelper.detectFlingDirection(e1, e2, velocityX, velocityY);
                switch (touchDirection) {
                    case GestureHelper.Fling.DOWN:
                        swipeDownListener.onHeaderSwipedDown();
                        return true;
                }
                return false;
            }
        });

        view.setOnClickListener(null);
        // Every touch on the header goes through the gesture detector, and its result decides
        // whether the event is consumed.
        view.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on each resume. With 0 or 1 fleets the chevron is GONE, and with 2 or more
        // it is VISIBLE, which also turns single-tap swapping on or off.
        int chevronVisibility = viewModel.getFleets().size() > 1 ? View.VISIBLE : View.GONE;
        fleetSwapChevron.setVisibility(chevronVisibility);
    }

    /**
     * Keeps the host as swipe down listener when it implements it
     *
     * @param context the host context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, swipeDownListener stays null.
        if (context instanceof DashboardV3Fragment.onSwipeDownListener) {
            swipeDownListener = (DashboardV3Fragment.onSwipeDownListener) context;
        }
    }

    /**
     * Checks fleet validation on start
     */
    @Override
    public void onStart() {
        super.onStart();
        fleetValidation.checkFleetValidation();
    }

    /**
     * Dismisses the fleet validation on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        fleetValidation.dismiss();
    }

    public interface onSwipeDownListener {

        void onHeaderSwipedDown();
    }
}
