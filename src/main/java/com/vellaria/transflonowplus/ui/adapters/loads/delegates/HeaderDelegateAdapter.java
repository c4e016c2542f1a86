/*
 * Abstract delegate for header rows of item type 1, where each subclass supplies the layout
 * through getLayoutResourceId. getView accepts only a HeaderDataModel, inflates that layout once
 * per recycled view, and binds the label with SimpleTextDelegateAdapter's holder. HeaderDataModel
 * reports type 1 to match the annotation, and LoadCategoriesListAdapter treats type 1 rows as not
 * enabled.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;
import com.vellaria.transflonowplus.util.Log;

@DelegateAdapterType(itemType = 1)
public abstract class HeaderDelegateAdapter extends DelegateAdapter {

    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item) {
        // Null fails this check too, since instanceof is false for null.
        if (!(item instanceof HeaderDataModel)) {
            throw new IllegalArgumentException("Item must be instance of HeaderDataModel");
        }

        HeaderDataModel header = (HeaderDataModel) item;

        if (convertView == null) {
            // getResourceName throws if the subclass returns an id that is not a resource, so a
            // bad layout id fails here before inflation.
            Log.w("TAGTAGTAGTAG", "getLayoutResourceId() " + parent.getContext().getResources().getResourceName(getLayoutResourceId()));
            convertView = inflater.inflate(getLayoutResourceId(), parent, false);
            // The holder uses the root view when it is a TextView and otherwise looks up
            // list_item_text, so a subclass layout must match one of these.
            SimpleTextDelegateAdapter.SimpleTextViewHolder holder = new SimpleTextDelegateAdapter.SimpleTextViewHolder(convertView);
            convertView.setTag(holder);
        }

        SimpleTextDelegateAdapter.SimpleTextViewHolder holder = (SimpleTextDelegateAdapter.SimpleTextViewHolder) convertView.getTag();
        holder.setText(header.getData());

        return convertView;
    }

    public static class HeaderDataModel extends SimpleTextDelegateAdapter.SimpleTextDataModel {
        /**
         * Constructor for label argument
         * <p>
         *
         * @param label The text label.
         */
        public HeaderDataModel(String label) {
            super(label);
        }

        @Override
        public int getType() {
            // Overrides the parent's type 0 so these rows go to the type 1 header delegate.
            return 1;
        }
    }
}
