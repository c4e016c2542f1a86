/*
 * RecyclerView asks getItemViewType for a row's item type and passes it to onCreateViewHolder.
 * There the binder picks the layout and builds the holder. onBindViewHolder then hands that row's
 * item to the holder. The constructor copies the given list, so later changes to the caller's list
 * show only after update.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items; the binder turns each item's type into a layout and a holder.
 */
public class Adapter<T extends Item> extends RecyclerView.Adapter<ViewHolder> {

    private final Binder binder;
    private final List<T> items;

    public Adapter(Binder binder, List<T> items) {
        this.binder = binder;
        this.items = new ArrayList<>(items);
    }

    /**
     * Replaces the shown items.
     */
    public void update(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        // Redraws every row; no per-row change is computed, so rows get no insert or remove
        // animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(binder.layout(viewType), parent, false);
        return binder.create(view, viewType);
    }

    /**
     * The holder is raw, so the binder must return, for each view type, a holder that accepts the
     * items of that type. Otherwise bind fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
