/*
 * Renders the address and contact block of a load stop as item type 0. LoadStopsInfoDataModel
 * reads a StopModel once, trimming and blanking its address strings so that each is either text or
 * empty. getView inflates list_item_stop_info when needed, keeps a LoadStopsInfoViewHolder in the
 * view's tag and pushes each field into it. Every holder setter hides its TextView when the value
 * is empty and shows it otherwise, so missing parts collapse out of the row. The phone number view
 * also carries a "tel:" tag, which its click handler passes to IntentUtil to open a dialer.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;
import com.vellaria.transflonowplus.util.IntentUtil;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

@DelegateAdapterType(itemType = 0)
public class LoadStopsInfoDelegateAdapter extends DelegateAdapter {

    /**
     * Binds a stop's views. It is created once per inflated row and acts as its own click listener
     * for the phone number.
     */
    public static class LoadStopsInfoViewHolder implements View.OnClickListener {
        private final TextView mCompanyName;
        private final TextView mRawLine1;
        private final TextView mRawLine2;
        private final TextView mRawLine3;
        private final TextView mAddress;
        private final TextView mContactName;
        private final TextView mPhoneNumber;

        LoadStopsInfoViewHolder(View root) {
            mCompanyName = (TextView) root.findViewById(R.id.tv_stop_company_name);
            mRawLine1 = (TextView) root.findViewById(R.id.tv_stop_address_line_1);
            mRawLine2 = (TextView) root.findViewById(R.id.tv_stop_address_line_2);
            mRawLine3 = (TextView) root.findViewById(R.id.tv_stop_address_line_3);
            mAddress = (TextView) root.findViewById(R.id.tv_stop_address_city_state_zip);
            mContactName = (TextView) root.findViewById(R.id.tv_stop_contact_name);
            mPhoneNumber = (TextView) root.findViewById(R.id.tv_stop_phone_number);
            mPhoneNumber.setOnClickListener(this);
        }

        /**
         * Null and "" both hide the view with GONE. A non-empty value makes it visible again,
         * which matters when a recycled row was hidden for an earlier stop.
         */
        void setCompanyName(String companyName) {
            if (TextUtils.isEmpty(companyName)) {
                mCompanyName.setVisibility(View.GONE);
            } else {
                mCompanyName.setVisibility(View.VISIBLE);
                mCompanyName.setText(companyName);
            }
        }

        void setRawLine1(String rawLine1) {
            if (TextUtils.isEmpty(rawLine1)) {
                mRawLine1.setVisibility(View.GONE);
            } else {
                mRawLine1.setVisibility(View.VISIBLE);
                mRawLine1.setText(rawLine1);
            }
        }

        void setRawLine2(String rawLine2) {
            if (TextUtils.isEmpty(rawLine2)) {
                mRawLine2.setVisibility(View.GONE);
            } else {
                mRawLine2.setVisibility(View.VISIBLE);
                mRawLine2.setText(rawLine2);
            }
        }

        void setRawLine3(String rawLine3) {
            if (TextUtils.isEmpty(rawLine3)) {
                mRawLine3.setVisibility(View.GONE);
            } else {
                mRawLine3.setVisibility(View.VISIBLE);
                mRawLine3.setText(rawLine3);
            }
        }

        void setAddress(String address) {
            if (TextUtils.isEmpty(address)) {
                mAddress.setVisibility(View.GONE);
            } else {
                mAddress.setVisibility(View.VISIBLE);
                mAddress.setText(address);
            }
        }

        void setContactName(String contactName) {
            if (TextUtils.isEmpty(contactName)) {
                mContactName.setVisibility(View.GONE);
            } else {
                mContactName.setVisibility(View.VISIBLE);
                mContactName.setText(contactName);
            }
        }

        void setPhoneNumber(String phoneNumber) {
            if (TextUtils.isEmpty(phoneNumber)) {
                mPhoneNumber.setVisibility(View.GONE);
            } else {
                mPhoneNumber.setVisibility(View.VISIBLE);
                mPhoneNumber.setText(phoneNumber);
                // OR-ing adds the underline bit to the existing flags, so repeating it on each
                // bind changes nothing further.
                mPhoneNumber.setPaintFlags(mPhoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }

        /**
         * Reads the tag set in getView, so the dial target is whatever number was bound last, not
         * the displayed text.
         */
        private void openDialer(View view) {
            IntentUtil.handleDialIntent(view.getContext(), (String)view.getTag());
        }

        @Override
        public void onClick(View v) {
            // The id check limits dialing to the phone number view.
            if (v.getId() == R.id.tv_stop_phone_number) {
                openDialer(v);
            }
        }
    }

    /**
     * Snapshot of a StopModel's display strings, computed once in the constructor so that getView
     * only copies fields.
     */
    public static class LoadStopsInfoDataModel implements DelegateAdapterDataModel<StopModel> {
        private final StopModel mStop;
        private final String mCompanyName;
        private final String mRawLine1;
        private final String mRawLine2;
        private final String mRawLine3;
        private final String mAddress;
        private final String mContactName;
        private final String mPhoneNumber;

        public LoadStopsInfoDataModel(StopModel stop) {
            mStop = stop;

            // Both stop and its address must be non-null, because both are dereferenced directly.
            final DirectionModel address = stop.getAddress();

            mCompanyName = processString(address.getCompany());

            mRawLine1 = processString(address.getRawLine1());
            mRawLine2 = processString(address.getRawLine2());
            mRawLine3 = processString(address.getRawLine3());

            final String shortAddress = AddressUtil.buildShortAddressWithZip(address);
            // A result of exactly an em dash is turned into "", so setAddress hides the city,
            // state and zip line instead of showing the dash.
            mAddress = "\u2014".equals(shortAddress) ? "" : shortAddress;
            // Name and phone skip processString, so they keep any surrounding whitespace and may
            // be null. A whitespace-only value would still be shown.
            mContactName = address.getName();
            mPhoneNumber = address.getPhoneNumber();
        }

        @Override
        public int getType() {
            // Matches the itemType 0 in this adapter's DelegateAdapterType annotation.
            return 0;
        }

        @Override
        public StopModel getData() {
            return mStop;
        }

        public String getAddress() {
            return mAddress;
        }

        /**
         * Trims the value and maps null or blank to "". For example, "  Dock 4 " becomes "Dock 4",
         * while null and "   " both become "", which the holder setters hide.
         */
        private String processString(String data) {
            String toReturn = null;
            if (data != null) {
                toReturn = data.trim();
            }

            return TextUtils.isEmpty(toReturn) ? "" : toReturn;
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater layoutInflater, Object data) {
        if (data instanceof LoadStopsInfoDataModel) {
            final LoadStopsInfoDataModel model = (LoadStopsInfoDataModel) data;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_item_stop_info, parent, false);
                convertView.setTag(new LoadStopsInfoViewHolder(convertView));
            }

            final LoadStopsInfoViewHolder stopsInfoViewHolder = (LoadStopsInfoViewHolder) convertView.getTag();
            // Fields are read directly, since the outer class may access the nested model's
            // private members.
            stopsInfoViewHolder.setCompanyName(model.mCompanyName);
            stopsInfoViewHolder.setRawLine1(model.mRawLine1);
            stopsInfoViewHolder.setRawLine2(model.mRawLine2);
            stopsInfoViewHolder.setRawLine3(model.mRawLine3);
            stopsInfoViewHolder.setAddress(model.mAddress);
            stopsInfoViewHolder.setPhoneNumber(model.mPhoneNumber);
            // For a null number the tag reads "tel:null", but setPhoneNumber has already hidden
            // the view, so it cannot be tapped.
            stopsInfoViewHolder.mPhoneNumber.setTag("tel:" + model.mPhoneNumber);
            stopsInfoViewHolder.setContactName(model.mContactName);

            return convertView;
        } else {
            throw new IllegalArgumentException("Item must be instance of DeliveryStopsInfoDataModel");
        }
    }
}
