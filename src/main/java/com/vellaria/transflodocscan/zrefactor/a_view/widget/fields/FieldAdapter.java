/*
 * RecyclerView adapter that turns a list of PGField models into one field view per row.
 * getItemViewType reports each field's type code, onCreateViewHolder maps that code to a view
 * class, and onBindViewHolder hands the field at that position to the holder. The list is kept by
 * reference, so values written through bound views land in the caller's list, which getFields
 * returns.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class FieldAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;

    private List<PGField> fields;

    public FieldAdapter(Context context, List<PGField> fields) {
        this.context = context;
        this.fields = fields;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // default shares the input case, so type codes with no case here, such as label,
        // description or list, are shown as plain input fields.
        switch (viewType){
            default:
            case PGField.TYPE_INPUT:{
                return new ViewHolder<>(new PGInputField(context));
            }
            case PGField.TYPE_DATE:{
                return new ViewHolder<>(new PGInputDateFiled(context));
            }
            case PGField.TYPE_TIME:{
                return new ViewHolder<>(new PGInputTimeField(context));
            }
            case PGField.TYPE_BARCODE:{
                return new ViewHolder<>(new PGInputBarcodeField(context));
            }
            case PGField.TYPE_CHECKBOX:{
                return new ViewHolder<>(new PGCheckboxField(context));
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setField(fields.get(position));
    }

    /**
     * The type code doubles as the view type, so RecyclerView reuses a row view only for another
     * field of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return fields.get(position).type;
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    public List<PGField> getFields() {
        return fields;
    }
}
