/*
 * Delegate for item type 0 that inflates list_item_simple_text and shows a SimpleTextDataModel's
 * label. Its model and view holder are also the base for header rows and category rows in the
 * sibling delegates, which is why the holder accepts either a bare TextView root or a layout that
 * holds list_item_text.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = 0)
public class SimpleTextDelegateAdapter extends DelegateAdapter {

    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item) {
        // Only SimpleTextDataModel and its subclasses pass, and null throws here too.
        if (!(item instanceof SimpleTextDataModel)) {
            throw new IllegalArgumentException("Item must be instance of SimpleTextDataModel");
        }

        SimpleTextDataModel textItem = (SimpleTextDataModel) item;

        if (convertView == null) {
            // The holder built from the new view is kept in the tag, so recycled views skip the
            // lookup on later binds.
            convertView = inflater.inflate(R.layout.list_item_simple_text, parent, false);
            SimpleTextViewHolder holder = new SimpleTextViewHolder(convertView);
            convertView.setTag(holder);
        }

        SimpleTextViewHolder holder = (SimpleTextViewHolder) convertView.getTag();
        holder.setText(textItem.getData());

        return convertView;
    }

    /**
     * The label is fixed at construction and is returned as the item's data.
     */
    public static class SimpleTextDataModel implements DelegateAdapterDataModel<String> {

        private final String mLabel;

        /**
         * Constructor with label argument
         * <p>
         *
         * @param label The text label.
         */
        public SimpleTextDataModel(String label) {
            mLabel = label;
        }

        @Override
        public int getType() {
            // HeaderDataModel overrides this with 1, so subclasses must override it to reach
            // another delegate.
            return 0; // Default item type
        }

        @Override
        public String getData() {
            return mLabel;
        }
    }

    public static class SimpleTextViewHolder {

        /**
         * Set once by the constructor.
         */
        public final TextView mTextView;

        public SimpleTextViewHolder(View rootView) {
            // Lets the holder serve layouts whose root is the TextView itself as well as layouts
            // that contain list_item_text.
            if (rootView instanceof TextView) {
                mTextView = (TextView) rootView;
            } else {
                mTextView = (TextView) rootView.findViewById(R.id.list_item_text);
            }
        }

        public void setText(String text) {
            mTextView.setText(text);
        }
    }
}
