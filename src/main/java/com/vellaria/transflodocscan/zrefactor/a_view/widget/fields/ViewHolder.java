package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a field view.
 */
class ViewHolder<V extends PGBaseFieldView> extends RecyclerView.ViewHolder {

    public ViewHolder(V itemView) {
        super(itemView);
    }

    /**
     * Set the data for one row of the list.
     *
     * @param field - field to bind to the view
     */
    public void setField(PGField field) {
        // The cast holds because the constructor only accepts V, which is a PGBaseFieldView.
        PGBaseFieldView view = (PGBaseFieldView) itemView;
        view.setField(field);
    }
}
