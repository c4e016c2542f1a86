/*
 * Renders list section headers. It is a delegate for item type 0 that inflates list_item_header,
 * gives its TextView a medium typeface and shows each item's toString as the text. HeaderDataModel
 * carries the label for such rows and reports type 0 to match the annotation. It is Parcelable, so
 * it can be written to a Parcel and rebuilt from one.
 */
package com.vellaria.transflonowplus.ui.adapters.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * The itemType here must equal the 0 returned by HeaderDataModel.getType.
 */
@DelegateAdapterType(itemType = 0)
public class HeaderDelegateAdapter extends DelegateAdapter {

    public HeaderDelegateAdapter() {
        super();
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup parent) {
        final View view = super.createView(inflater, parent);
        // The cast requires the layout's root view to be a TextView itself; ViewHolder relies on
        // the same thing.
        FontUtil.setMediumTypeface((TextView) view);
        return view;
    }

    @Override
    protected DelegateAdapter.ViewHolder createHolder(final View view) {
        return new ViewHolder(view);
    }

    /**
     * The text comes from item.toString(), which for HeaderDataModel is its label; a null item
     * throws NullPointerException.
     */
    @Override
    protected void bindItem(final DelegateAdapter.ViewHolder holder, final Object item) {
        ((ViewHolder) holder).headerTextView.setText(item.toString());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_header;
    }

    static class ViewHolder extends DelegateAdapter.ViewHolder {

        final TextView headerTextView;

        public ViewHolder(final View v) {
            headerTextView = (TextView) v;
        }
    }

    public static class HeaderDataModel extends DelegateAdapterDataModel<String> {

        private final String label;

        public HeaderDataModel(String label) {
            this.label = label;
        }

        @Override
        public int getType() {
            // Must stay equal to the itemType in the class annotation.
            return 0;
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Only the label is written; the private Parcel constructor must read the same fields
            // in the same order.
            dest.writeString(label);
        }

        private HeaderDataModel(final Parcel in) {
            label = in.readString();
        }

        /**
         * Android finds a Parcelable's creator through this public static field named CREATOR.
         */
        public static Parcelable.Creator<HeaderDataModel> CREATOR = new Parcelable.Creator<HeaderDataModel>() {
            @Override
            public HeaderDataModel createFromParcel(final Parcel source) {
                return new HeaderDataModel(source);
            }

            @Override
            public HeaderDataModel[] newArray(final int size) {
                // The returned array has the requested length with every element null.
                return new HeaderDataModel[size];
            }
        };
    }
}
