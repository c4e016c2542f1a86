/*
 * Shows a load's stops as a vertical route in a RecyclerView. Stops are appended one at a time
 * through addDetailedStop. Each bind labels the row by position, marks it as a pickup or drop-off,
 * fills the address fields and decides whether the scan icon shows. Tapping a row opens
 * LoadStopSplit for the stop stored in the row's tag. Tapping the phone number opens a dialer, and
 * tapping the scan icon hands the stop's integration id to the listener supplied by the owner.
 */
package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.ui.gross.loads.stop.LoadStopSplit;
import com.vellaria.transflonowplus.util.IntentUtil;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.ArrayList;

public class DetailedStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private final LoadFullModel load;
    private final ArrayList<StopModel> stopList = new ArrayList<>();
    private final RecipientHelper recipientHelper;
    private final OnScanClickedListener listener;

    DetailedStopAdapter(Context context, LoadFullModel load, OnScanClickedListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.load = load;
        this.context = context;
        // The recipient's settings are looked up once here from the load's recipient id and reused
        // on every bind to decide whether the scan icon may show.
        this.recipientHelper = Chest.getUserHelper(context).getRecipient(load.getRecipientId());
        this.listener = listener;
    }

    void addDetailedStop(StopModel newItem) {
        stopList.add(newItem);
        // Only the newly appended index is notified; for example, the fourth stop added is
        // reported at index 3.
        notifyItemInserted(stopList.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View detailedStopItem = inflater.inflate(R.layout.list_item_detailed_stop, parent, false);
        // The listener is attached once per created view but reads the view's tag at click time,
        // so a recycled row opens whichever stop was bound to it last.
        detailedStopItem.setOnClickListener(view -> startDeliveryStopActivity(detailedStopItem));
        return new DetailedStopViewHolder(detailedStopItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        processDetailedStopView(holder, position);
    }

    @Override
    public int getItemCount() {
        return stopList.size();
    }

    /**
     * Setting up the data onto the View that is being passed in to be modified. At this stage, we make all of the calls needed to both set the data on each entry as well as hide or show
     * elements that should not be showing.
     *
     * @param holder    The ViewHolder that is being processed.
     * @param viewIndex The current index of this view.
     */
    private void processDetailedStopView(RecyclerView.ViewHolder holder, int viewIndex) {
        DetailedStopViewHolder stopViewHolder = (DetailedStopViewHolder) holder;
        StopModel stopData = stopList.get(viewIndex);
        // Position picks the label. With four stops, index 0 reads From:, indexes 1 and 2 read
        // Stop 1: and Stop 2:, and index 3 reads To:. A single stop is both first and last and
        // takes the top branch.
        if (viewIndex == 0) {
            stopViewHolder.setupTopItem();
        } else if (viewIndex == stopList.size() - 1) {
            stopViewHolder.setupBottomItem();
        } else {
            stopViewHolder.setupMiddleItem(viewIndex);
        }

        // A stop with any pickups gets the from-marker; a stop with none is treated as a drop-off.
        if (stopData.getPickups().size() > 0) {
            stopViewHolder.setAsPickupView();
        } else {
            stopViewHolder.setAsDropoffView();
        }

        // The tag is refreshed on every bind because the row's click listener relies on it to know
        // which stop the row shows.
        stopViewHolder.itemView.setTag(stopData);

        setDetailItemView(stopViewHolder.mCompanyName, stopData.getAddress().getCompany());
        setDetailItemView(stopViewHolder.mRawLine1, AddressUtil.buildFullStreetAddressByRaws(stopData.getAddress()));
        setDetailItemView(stopViewHolder.mAddress, stopData.getAddress().buildCityStateZip());
        setDetailItemView(stopViewHolder.mContactName, stopData.getAddress().getName());
        setDetailItemView(stopViewHolder.mPhoneNumber, stopData.getAddress().getPhoneNumber());
        stopViewHolder.iconScanImageView.setOnClickListener(view -> showScanChooserDialog(stopData.getIntegrationId()));
        // The icon shows only when the recipient's workflow does not disable the stop scan button
        // and the load state is intransit or delivered, compared without regard to case. Otherwise
        // it is removed with GONE.
        stopViewHolder.hideIcon(!(!recipientHelper.getLoadWorkflowCustomization().isDisableStopScanButton() &&
                (load.getState().equalsIgnoreCase("intransit") || load.getState().equalsIgnoreCase("delivered"))));
    }

    private void showScanChooserDialog(String stopId) {
        if (listener != null) {
            listener.onScanClicked(stopId);
        }
    }

    public interface OnScanClickedListener {
        void onScanClicked(String stopIntegrationId);
    }

    private void setDetailItemView(TextView textView, String value) {
        if (textView != null) {
            // Null or empty values remove the view with GONE so blank fields take no space. A null
            // view is skipped entirely.
            if (value != null && !value.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(value);
                // The phone field is recognised by its view id and underlined so it reads as a
                // link that opens the dialer.
                if (textView.getId() == R.id.tv_stop_phone_number) {
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    textView.setOnClickListener(view -> openDialer(value));
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    private void openDialer(String phoneNumber) {
        final Intent phoneIntent = new Intent(Intent.ACTION_DIAL);

        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));

        // The ACTION_DIAL intent with a tel: URI is used only when doesHaveDialIntent reports
        // true. Otherwise the intent from buildTabletPhoneIntent is started instead.
        if (IntentUtil.doesHaveDialIntent(context)) {
            context.startActivity(phoneIntent);
        } else {
            context.startActivity(IntentUtil.buildTabletPhoneIntent(phoneNumber));
        }
    }

    /**
     * Start the LoadStopSplit class within this activity to show the delivery details pages.
     *
     * @param stopItemView The view item showing the stop information.
     */
    private void startDeliveryStopActivity(View stopItemView) {
        StopModel stopViewData = (StopModel) stopItemView.getTag();
        Context context = stopItemView.getContext();
        Intent detailActivity = LoadStopSplit.createIntent(context, stopViewData, load);
        context.startActivity(detailActivity);
    }
}
