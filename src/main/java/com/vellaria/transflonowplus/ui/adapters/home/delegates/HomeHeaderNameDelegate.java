/*
 * Shows a single text label as a home list header for item type 7. The header text comes from
 * calling toString() on the bound item, and HomeHeaderNameDataModel returns its label from
 * toString(), so that model's label is what appears. The model can also be written to a Parcel and
 * rebuilt from one, storing only the label string.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

@DelegateAdapterType(itemType = 7)
public class HomeHeaderNameDelegate extends DelegateAdapter {

    private TextView label;

    @Override
    protected DelegateAdapter.ViewHolder createHolder(View convertView) {
        return new HomeHeaderNameDelegate.ViewHolder(convertView);
    }

    /**
     * Only toString() is used, so any item type renders here; a null item throws
     * NullPointerException, and the tag must be the holder built by createHolder or the cast
     * fails.
     */
    @Override
    protected void bindItem(DelegateAdapter.ViewHolder tag, Object item) {
        ((HomeHeaderNameDelegate.ViewHolder) tag).headerTextView.setText(item.toString());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_label_header;
    }

    static class ViewHolder extends DelegateAdapter.ViewHolder {

        final TextView headerTextView;

        public ViewHolder(View v) {
            super();

            // Looks up the label view once per holder, so each bind only has to set text.
            headerTextView = (TextView) v.findViewById(R.id.ad_header_label);
        }
    }

    public static class HomeHeaderNameDataModel extends DelegateAdapterDataModel<String> {

        private final String label;

        /**
         * Rebuilds models from a Parcel through the private constructor, which reads back the one
         * string that writeToParcel wrote.
         */
        public static Parcelable.Creator<HomeHeaderNameDataModel> CREATOR = new Parcelable.Creator<HomeHeaderNameDataModel>() {
            @Override
            public HomeHeaderNameDataModel createFromParcel(Parcel pc) {
                return new HomeHeaderNameDataModel(pc);
            }

            @Override
            public HomeHeaderNameDataModel[] newArray(int i) {
                return new HomeHeaderNameDataModel[i];
            }
        };

        public HomeHeaderNameDataModel(String label) {
            this.label = label;
        }

        @Override
        public String getData() {
            return label;
        }

        @Override
        public String toString() {
            return label;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(label);
        }

        /**
         * Reads fields in the same order writeToParcel writes them; with only the label, that is a
         * single readString.
         */
        private HomeHeaderNameDataModel(Parcel pc) {
            label = pc.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Returns 7, the same value as itemType in the enclosing delegate's annotation.
         */
        @Override
        public int getType() {
            return 7;
        }
    }
}
