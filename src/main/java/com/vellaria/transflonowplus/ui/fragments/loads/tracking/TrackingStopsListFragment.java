/*
 * Shows the stops of one load in a list, under a header row that names the next stop, and opens a
 * stop screen when a stop or the header is tapped. The load id and category id come from the host
 * activity's intent extras on first creation, or from saved state after that. When no load object
 * was restored, onCreate starts a fetch whose observer feeds updateDelivery. updateDelivery is the
 * single place that stores the load, sets the header text and builds the list adapter;
 * onCreateView and onActivityResult also call it. The fetch's operation id is kept so onDestroy
 * can clear it.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.gross.loads.stop.LoadStopSplit;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class TrackingStopsListFragment extends ListFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(TrackingStopsListFragment.class);

    /**
     * Bundle keys under which onSaveInstanceState stores the load, its id and the category id,
     * read back in onCreate.
     */
    private static final String DELIVERY_OUT_STATE = "delivery_out_state";
    private static final String DELIVERY_ID_OUT_STATE = "delivery_id_out_state";
    private static final String CATEGORY_ID_OUT_STATE = "category_id_out_state";
    /**
     * The load being shown; null until a fetch returns, saved state restores it, or a stop screen
     * hands one back.
     */
    private LoadFullModel mDelivery;
    private TextView mNextStopTextView;
    private TextView mNextStopsLabel;
    private long mDeliveryId;
    private String mCategoryId;
    /**
     * Id of the fetch started in onCreate or onActivityResult; -1 means none was started, and
     * onDestroy clears an operation only when the id differs from -1.
     */
    private long mOperationId = -1;

    /**
     * Intent extra key for the updated load that a stop screen returns with RESULT_OK.
     */
    private static final String EXTRA_DELIVERY = "extra_delivery";
    /**
     * Request code used to start the stop screen; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int TRACKED_STOPS_REQUEST_CODE = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read on every creation but used only on first creation; with saved state, the
        // values come from the bundle instead.
        Bundle extras = getActivity().getIntent().getExtras();
        if (savedInstanceState == null) {
            mDeliveryId = extras.getLong("delivery_id");
            mCategoryId = extras.getString("category_id");
        } else {
            mDeliveryId = savedInstanceState.getLong(DELIVERY_ID_OUT_STATE);
            mCategoryId = savedInstanceState.getString(CATEGORY_ID_OUT_STATE);
            mDelivery = savedInstanceState.getParcelable(DELIVERY_OUT_STATE);
        }
        // Fetches only when no load is held, so a load restored from saved state is shown without
        // a new fetch; the result arrives through mDeliveryCallback.
        if (mDelivery == null) {
            mOperationId = ProcessorHelper.getInstance().getDeliveryById(mDeliveryId, "cloud_only", mDeliveryCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stops_list, container, false);
        View clickableNextStop = view.findViewById(R.id.ll_clickable_next_stop);
        clickableNextStop.setOnClickListener(this);
        mNextStopTextView = (TextView) view.findViewById(R.id.tv_next_stop);
        mNextStopsLabel = (TextView) view.findViewById(R.id.label_next_stop);
        mNextStopsLabel.setText(R.string.label_stops);
        // A restored load is drawn as soon as the views exist; a load fetched later is drawn when
        // the callback calls updateDelivery.
        if (mDelivery != null) {
            updateDelivery(mDelivery);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreateView because getListView needs the fragment's view
        // hierarchy to be in place.
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        // A fetch still running must not call back into this fragment once it is gone.
        if (mOperationId != -1) {
            Processor.clearOperation(mOperationId);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(DELIVERY_ID_OUT_STATE, mDeliveryId);
        outState.putString(CATEGORY_ID_OUT_STATE, mCategoryId);
        // Saves the whole load so a recreated fragment can skip the fetch in onCreate.
        outState.putParcelable(DELIVERY_OUT_STATE, mDelivery);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are the StopModel objects copied from the load in updateDelivery, so the
        // position maps straight to a stop.
        StopModel stop = (StopModel) getListAdapter().getItem(position);
        // Starting the stop screen needs the host activity, so a click that arrives after detach
        // is ignored.
        if (getActivity() != null) {
            startDeliveryStopActivity(stop);
        }
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick " + v);
        // A tap on the header opens a stop only when a load is held and reports a next stop;
        // otherwise it does nothing.
        if (v.getId() == R.id.ll_clickable_next_stop && mDelivery != null && mDelivery.getNextStop() != null) {
            startDeliveryStopActivity(mDelivery.getNextStop());
        }
    }

    private void startDeliveryStopActivity(StopModel stop) {
        // The stop screen gets both the chosen stop and the whole load, and the category id is
        // passed on under the same extra name this fragment read it from.
        Intent intent = LoadStopSplit.createIntent(getActivity(), stop, mDelivery);
        intent.putExtra("category_id", mCategoryId);
        // Started from the host activity with TRACKED_STOPS_REQUEST_CODE, the code
        // onActivityResult checks.
        getActivity().startActivityForResult(intent, TRACKED_STOPS_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.LOGE(TAG, "onActivityResult =" + requestCode + "; " + resultCode);
        if (requestCode == TRACKED_STOPS_REQUEST_CODE) {
            // A cancelled stop screen returns no load, so the load is fetched again by id and
            // redrawn through mDeliveryCallback; the new operation id replaces the old one for
            // onDestroy.
            if (resultCode == Activity.RESULT_CANCELED) {
                mOperationId = ProcessorHelper.getInstance().getDeliveryById(mDeliveryId, "cloud_only", mDeliveryCallback);
            } else if (resultCode == Activity.RESULT_OK) {
                LoadFullModel delivery = data.getParcelableExtra(EXTRA_DELIVERY);
                updateDelivery(delivery);
            }
        }
    }

    /**
     * Stores the given load and rebuilds the list from it. The stops are copied into a new list so
     * that adapter operations such as clear do not change the load's own list. The delivered flag
     * is passed to the adapter to turn off per-stop completion styling. With one or more stops,
     * the header shows the next-stop label and a short address when the load reports a next stop,
     * or the plain stops label with no address otherwise, and the adapter is attached. With no
     * stops, the new adapter is emptied and the header and list are left as they were.
     */
    private void updateDelivery(LoadFullModel delivery) {
        this.mDelivery = delivery;
        LogUtils.LOGD(TAG, "stops" + mDelivery.getStops());
        List<StopModel> stops = mDelivery.getStops() != null
                ? new ArrayList<>(mDelivery.getStops()) : new ArrayList<>();
        // The layout id passed here is only the ArrayAdapter base resource; getView inflates its
        // own row layout.
        StopsAdapter adapter = new StopsAdapter(getActivity(), R.layout.fragment_stops_list, stops,
                mDelivery.getState().equals("delivered"));
        if (mDelivery.getStops() != null && mDelivery.getStops().size() != 0) {
            // The stop and leg loops only write debug logs.
            for (StopModel stopModel : stops) {
                Log.d(TAG, " stop id = " + stopModel.getId() +
                        "; pickups: " + stopModel.getPickups() + "; dropoffs: " + stopModel.getDropoffs());
            }
            for (LegModel legModel : mDelivery.getLegs()) {
                Log.d(TAG, " leg id = " + legModel.getId() + "; pickups: " + legModel.isInPickups() +
                        "; dropoffs: " + legModel.isInDropoffs());

            }
            if(mDelivery.getNextStop() != null) {
                mNextStopsLabel.setText(R.string.label_next_stop);
                mNextStopTextView.setText(AddressUtil.buildShortAddress(mDelivery.getNextStop().getAddress()));
            } else {
                mNextStopTextView.setText(null);
                mNextStopsLabel.setText(R.string.label_stops);
            }
            setListAdapter(adapter);
        } else {
            LogUtils.LOGD(TAG, "There are no stops");
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * ArrayAdapter that draws each stop as an ordinal counter followed by the stop-counter label,
     * plus a short address. Rows whose leg operation is completed get lighter text and a visible
     * check mark, unless the whole load is delivered.
     */
    static class StopsAdapter extends ArrayAdapter<StopModel> {

        private final LayoutInflater mInflater;
        private final String mStopSuff;
        private final boolean mIsDelivered;

        StopsAdapter(Context context, int resource, List<StopModel> objects,
                     boolean isStopsCompleted) {
            super(context, resource, objects);
            mInflater = LayoutInflater.from(context);
            // The counter label is read once per adapter and prefixed with a space so it follows
            // the ordinal, e.g. "2nd" plus this suffix.
            mStopSuff = " " + context.getResources().getString(R.string.label_stop_counter);
            // When true, getView skips all completion styling.
            mIsDelivered = isStopsCompleted;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            StopModel stop = getItem(position);
            // View-holder reuse: a new row is inflated and its child views cached in the tag only
            // when no recycled view is given; otherwise the cached holder is read back.
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_stop, parent, false);
                holder = new ViewHolder();
                holder.stopCounterTextView = (TextView)
                        view.findViewById(R.id.tv_next_stop_item_counter);
                holder.stopShortAddressTextView = (TextView)
                        view.findViewById(R.id.tv_next_stop_item_short_address);
                holder.checkImageView = (ImageView) view.findViewById(R.id.iv_stop_check);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Positions start at 0, so row 0 is numbered 1 and gets "1st".
            String number = getPositionSuffix(position + 1) + mStopSuff;
            holder.stopCounterTextView.setText(number);
            FontUtil.setMediumTypeface(holder.stopShortAddressTextView);
            AddressUtil.setShortAddress(holder.stopShortAddressTextView, stop.getAddress());
            // For a delivered load the row is returned with only the counter and address set.
            if(mIsDelivered) {
                return view;
            } else {
                // Both branches set the colours and the check mark, because a recycled view may
                // still carry the other state's styling.
                if (stop.isLegOperationCompleted()) {
                    StringUtils.setLighterTextColor(holder.stopCounterTextView);
                    StringUtils.setLighterTextColor(holder.stopShortAddressTextView);
                    holder.checkImageView.setVisibility(View.VISIBLE);
                } else {
                    StringUtils.setLightGrayTextColor(holder.stopCounterTextView);
                    StringUtils.setBlackTextColor(holder.stopShortAddressTextView);
                    holder.checkImageView.setVisibility(View.INVISIBLE);
                }
                return view;
            }
        }

        /**
         * Turns a number counted from 1 into its English ordinal. 11, 12 and 13 are caught first
         * because their last digit would otherwise give "11st", "12nd" and "13rd". For example 12
         * gives "12th", 22 gives "22nd", 23 gives "23rd" and 4 gives "4th".
         */
        String getPositionSuffix(final int position) {
            if(position >= 11 && position <= 13) {
                return position + "th";
            }
            switch (position % 10) {
                case 1:
                    return position + "st";
                case 2:
                    return position + "nd";
                case 3:
                    return position + "rd";
                default:
                    return position + "th";
            }
        }

        /**
         * Cached child views of one stop row, kept in the row's tag.
         */
        static class ViewHolder {
            TextView stopCounterTextView;
            TextView stopShortAddressTextView;
            ImageView checkImageView;
        }
    }
    /**
     * Receives the load fetched by getDeliveryById; each emitted load is passed to updateDelivery,
     * and errors are only printed.
     */
    private final Observer<LoadFullModel> mDeliveryCallback = new Observer<LoadFullModel>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onNext(LoadFullModel load) {
            updateDelivery(load);
        }
    };
}
