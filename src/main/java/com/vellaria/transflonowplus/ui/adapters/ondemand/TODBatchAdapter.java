/*
 * Shows a list of batch rows, each with a document title, days to expiry, page count and
 * timestamp, through an ArrayAdapter over TODBatchDataModel items. getView inflates
 * list_item_tod_batch only when it is not handed a recycled row. It keeps the row's four TextViews
 * in a ViewHolder stored as the row's tag and copies the model's strings into them. The model is
 * built from a confirmation number and filled through chained setters, and it reports that number
 * as its delegate data and 0 as its type.
 */
package com.vellaria.transflonowplus.ui.adapters.ondemand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.util.LogUtils;

import java.util.List;

public class TODBatchAdapter extends ArrayAdapter<TODBatchAdapter.TODBatchDataModel> {

    private static final String TAG = LogUtils.makeLogTag(TODBatchAdapter.class);
    private final LayoutInflater mInflater;

    /**
     * The layout passed to super is the same one getView inflates, so every row uses
     * list_item_tod_batch.
     */
    public TODBatchAdapter(Context context, List<TODBatchDataModel> objects) {
        super(context, R.layout.list_item_tod_batch, objects);
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is attached only when a new row is inflated, and the cast below relies on that:
        // a recycled row already carries its holder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_tod_batch, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        TODBatchDataModel model = getItem(position);
        ViewHolder v = (ViewHolder) convertView.getTag();
        // All four values are Strings, so setText shows them as text rather than looking them up
        // as resource ids.
        v.DocumentTitle.setText(model.getmDocumentTitle());
        v.DaysToExpire.setText(model.getmDaysToExpire());
        v.NoOfPages.setText(model.getmNoPages());
        v.BatchTimestamp.setText(model.getmTimestamp());

        return convertView;
    }
    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items are added or removed before this
        // one.
        return position;
    }

    private static class ViewHolder {
        private final TextView DocumentTitle;
        private final TextView BatchTimestamp;
        private final TextView NoOfPages;
        private final TextView DaysToExpire;

        private ViewHolder(View v){
            DocumentTitle = (TextView) v.findViewById(R.id.list_item_tod_document_title);
            BatchTimestamp = (TextView) v.findViewById(R.id.list_item_tod_timestamp);
            NoOfPages = (TextView) v.findViewById(R.id.list_item_tod_no_pages);
            DaysToExpire = (TextView) v.findViewById(R.id.list_item_tod_expiration_days);
        }
    }

    /**
     * Only the confirmation number is set by the constructor, and the other fields stay null until
     * their setters run.
     */
    public static class TODBatchDataModel implements DelegateAdapterDataModel<String> {
        private String CONFNUMBER;
        private String mDocumentTitle;
        private String mTimestamp;
        private String mNoPages;
        private String mDaysToExpire;

        public TODBatchDataModel(String confNumber){
            CONFNUMBER = confNumber;
        }
        public String getCONFNUMBER() {
            return CONFNUMBER;
        }

        /**
         * Each setter returns this so calls can be chained, for example new
         * TODBatchDataModel("A1").setmDocumentTitle("Bill").setmNoPages("3").
         */
        public TODBatchDataModel setCONFNUMBER(String CONFNUMBER) {
            this.CONFNUMBER = CONFNUMBER;
            return this;
        }
        public String getmDocumentTitle() {
            return mDocumentTitle;
        }

        public TODBatchDataModel setmDocumentTitle(String mDocumentTitle) {
            this.mDocumentTitle = mDocumentTitle;
            return this;
        }
        public String getmTimestamp() {
            return mTimestamp;
        }

        public TODBatchDataModel setmTimestamp(String mTimestamp) {
            this.mTimestamp = mTimestamp;
            return this;
        }

        public String getmNoPages() {
            return mNoPages;
        }

        public TODBatchDataModel setmNoPages(String mNoPages) {
            this.mNoPages = mNoPages;
            return this;
        }

        public String getmDaysToExpire() {
            return mDaysToExpire;
        }

        public TODBatchDataModel setmDaysToExpire(String mDaysToExpire) {
            this.mDaysToExpire = mDaysToExpire;
            return this;
        }

        @Override
        public String getData() {
            return CONFNUMBER;
        }

        /**
         * This model always reports type 0.
         */
        @Override
        public int getType() {
            return 0;
        }
    }
}
