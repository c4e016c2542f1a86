/*
 * Renders one field row as a ReadOnlyTransField. The inflated row itself is the widget, so the
 * holder just casts it, and bindItem applies the FieldHelper config and then the model's stored
 * value. TransFieldDataModel pairs a FieldHelper with its value and formats the value as a
 * delivery date when the field's intention is "Date". The itemType 1 in the annotation matches its
 * getType.
 */
package com.vellaria.transflonowplus.ui.adapters.recipient;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.ui.widgets.ReadOnlyTransField;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

@DelegateAdapterType(
        itemType = 1
)
public class TransFieldDelegateAdapter extends DelegateAdapter {

    @Override
    protected ViewHolder createHolder(View convertView) {
        return new HorizontalTransFieldViewHolder(convertView);
    }

    @Override
    protected void bindItem(ViewHolder tag, Object item) {
        HorizontalTransFieldViewHolder holder = (HorizontalTransFieldViewHolder) tag;
        FieldHelper field = (FieldHelper) ((DelegateAdapterDataModel) item).getData();
        // The text comes from the model's stored value. For Date fields the FieldHelper already
        // holds the same formatted string.
        holder.transField.setFieldConfig(field);
        holder.transField.setText(((TransFieldDataModel) item).getValue());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_horizontal_trans_field;
    }

    static class HorizontalTransFieldViewHolder extends ViewHolder {
        final ReadOnlyTransField transField;
        public HorizontalTransFieldViewHolder(View v) {
            // The root of list_item_horizontal_trans_field must be a ReadOnlyTransField, or this
            // cast fails.
            transField = (ReadOnlyTransField) v;
        }
    }

    public static class TransFieldDataModel extends DelegateAdapterDataModel<FieldHelper>{

        private final FieldHelper field;
        private final String value;

        public TransFieldDataModel(String value, FieldHelper model){
            field = model;
            // The match on "Date" is case-sensitive and a null intention skips formatting. A null
            // model throws here. For Date fields the formatted value is also written back into the
            // passed FieldHelper.
            if(model.getIntention() !=null && model.getIntention().equals("Date")){
                this.value = DateFormatter.formatDeliveryDate(value);
                model.setFieldValue(this.value);
            } else {
                this.value = value;
            }
        }

        @Override
        public FieldHelper getData() {
            return field;
        }

        public String getValue(){
            return value;
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
