/*
 * Shows a list of scan rows in one layout, where each row is either a specific load or a generic
 * scan message. A ShortLoadInfoDataModel row shows the load name and to/from label on white, with
 * a tinted scan icon whose tap passes that load's LoadShortModel to the LoadScanIconListener. Any
 * other LoadScanItem shows only its message on a light blue background, and its icon does nothing.
 * Rows are recycled through a ViewHolder kept in the view tag, so each bind path resets the text,
 * listener and background the other path may have left.
 */
package com.vellaria.transflonowplus.ui.adapters.loads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;

import java.util.List;

/**
 * Adapter for loads to scan
 * <p>
 */
public class LoadsScanAdapter extends ArrayAdapter<LoadsScanAdapter.LoadScanItem> {

    /**
     * Built from the constructor's context; applyTint also reads that context to get the tint
     * colour.
     */
    private final LayoutInflater mInflater;

    /**
     * Not null-checked here, so a null listener only fails when a load row's scan icon is tapped.
     */
    private final LoadScanIconListener scannedIconListener;

    /**
     * Constructor that initializes the base data members
     * <p>
     *
     * @param context      The current context.
     * @param objects      The objects to represent in the ListView.
     * @param scanListener for detecting interaction with scan icon
     */
    public LoadsScanAdapter(Context context, List<LoadScanItem> objects, LoadScanIconListener scanListener) {
        // getView is overridden and inflates this same layout itself.
        super(context, R.layout.list_item_load_scan_details, objects);
        mInflater = LayoutInflater.from(context);
        scannedIconListener = scanListener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not LoadScanItem.mId: the row at position 2 reports id 2
        // whatever its mId holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // reuse views
        if (convertView == null) {
            // Inflated only when no recycled row is given; the holder stored in the tag saves the
            // findViewById lookups on later binds.
            convertView = mInflater.inflate(R.layout.list_item_load_scan_details, parent, false);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final LoadScanItem item = getItem(position);

        // fill data
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // ShortLoadInfoDataModel extends LoadScanItem, so this check picks the load path, and
        // every plain LoadScanItem falls to the message path.
        if (item instanceof ShortLoadInfoDataModel) {
            ShortLoadInfoDataModel scanItem = (ShortLoadInfoDataModel) item;
            holder.setSpecificLoadScanView(scanItem.getLoadName(), scanItem.getToFromLabel());
            // Set again on every bind of a recycled row, so a tap always reaches the load now
            // shown; it passes whatever setShortModel stored, which is null if that setter was
            // never called.
            final View.OnClickListener listener = v -> scannedIconListener.startLoadScan(((ShortLoadInfoDataModel) item).getShortModel());
            holder.mScannedIcon.setOnClickListener(listener);

        } else {
            // An item built with LoadScanItem(long) has an empty message, so its row shows no
            // text.
            holder.activeGenericScan(item.getmScanMessage());
        }

        return convertView;
    }

    /**
     * Non-static so that applyTint can reach the adapter's inflater.
     */
    private class ViewHolder {
        private final TextView mBolView;
        private final TextView mToFrom;
        private final ImageView mScannedIcon;
        private final LinearLayout mContainer;

        private ViewHolder(View rowView) {
            mBolView = (TextView) rowView.findViewById(R.id.list_item_text);
            mToFrom = (TextView) rowView.findViewById(R.id.tv_location_to_from);
            mScannedIcon = (ImageView) rowView.findViewById(R.id.ic_load_scanned);
            mContainer = (LinearLayout) rowView.findViewById(R.id.ll_loads_scan_item_container);
        }

        /**
         * The white background undoes the light blue left on a recycled view by activeGenericScan.
         */
        void setSpecificLoadScanView(String bol, String toFrom) {
            mBolView.setText(bol);
            mToFrom.setText(toFrom);
            mContainer.setBackgroundResource(R.color.white);
            applyTint();
        }

        /**
         * Clears the to/from text and the icon listener that a load bind may have left on this
         * recycled view.
         */
        void activeGenericScan(String emptyMessage) {
            mBolView.setText(emptyMessage);
            mToFrom.setText(null);
            mScannedIcon.setOnClickListener(null);
            // setOnClickListener made the icon clickable; a tap on it goes to the row again.
            mScannedIcon.setClickable(false);
            mContainer.setBackgroundResource(R.color.light_blue_bg);
        }

        /**
         * Tints the icon with the primary colour from the inflater's context, and skips the tint
         * if the inflater or its context is null.
         */
        void applyTint() {
            if (mInflater != null && mInflater.getContext() != null)
                mScannedIcon.setColorFilter(mInflater.getContext().getResources().getColor(R.color.primary));
        }

    }

    /**
     * Item to scan data model
     * <p>
     */
    public static class LoadScanItem implements DelegateAdapterDataModel<Long> {

        /**
         * Returned by getData and can be changed with setId, while the message is fixed at
         * construction.
         */
        protected long mId;
        protected final String mScanMessage;

        /**
         * Builds an item for a load: the message is empty.
         */
        public LoadScanItem(long id) {
            this.mId = id;
            mScanMessage = "";
        }

        /**
         * Builds a message-only item: its id is 0.
         */
        public LoadScanItem(String scanMessage) {
            this.mId = 0;
            mScanMessage = scanMessage;
        }

        public long getId() {
            return mId;
        }

        public void setId(long id) {
            this.mId = id;
        }

        public String getmScanMessage() {
            return mScanMessage;
        }

        @Override
        public Long getData() {
            return getId();
        }

        @Override
        public int getType() {
            // ShortLoadInfoDataModel also returns 0, so both kinds of row share one type.
            return 0; // Default item type
        }
    }

    /**
     * Item to scan data model
     * <p>
     */
    public static class ShortLoadInfoDataModel extends LoadScanItem implements DelegateAdapterDataModel<Long> {

        /**
         * Filled after construction through the setters and null until set; TextView.setText(null)
         * then shows an empty row text.
         */
        private String mLoadName, mToFromLabel;
        private LoadShortModel shortModel;

        public ShortLoadInfoDataModel(long id) {
            super(id);
        }

        public String getToFromLabel() {
            return mToFromLabel;
        }

        public void setToFromLabel(String toFromLabel) {
            this.mToFromLabel = toFromLabel;
        }

        public String getLoadName() {
            return mLoadName;
        }

        public LoadShortModel getShortModel() {
            return shortModel;
        }

        public void setLoadName(String loadName) {
            this.mLoadName = loadName;
        }

        public void setShortModel(LoadShortModel shortModel) {
            this.shortModel = shortModel;
        }

        @Override
        public int getType() {
            return 0; // Default item type
        }
    }

    /**
     * Interface to notify when a load scan is needed
     */
    public interface LoadScanIconListener {
        /**
         * Called from the scan icon's click listener with the model of the tapped row.
         */
        void startLoadScan(final LoadShortModel pickedItem);
    }

}
