package com.vellaria.transflonowplus.v3.framework.ui.base.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the recycler adapter, bound to one item of its type.
 */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
