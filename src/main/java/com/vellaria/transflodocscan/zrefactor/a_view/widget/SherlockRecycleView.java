/*
 * Reports through one listener whether the list's adapter is empty. setAdapter moves a data
 * observer from the old adapter to the new one and reports at once, and the observer reports again
 * on each full change, insert or removal. While no listener is set, nothing is reported, so the
 * first report arrives only once the listener is set before the next adapter or data change.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a SherlockRecycleLayout. It tells the layout whenever its adapter's content changes,
 * so the layout can show its empty text instead of an empty list.
 */
public class SherlockRecycleView extends RecyclerView {

    interface OnContentChangedListener {
        void onContentChanged(boolean empty);
    }

    private OnContentChangedListener contentListener;

    /**
     * Only these callbacks can change the item count; a range change or move leaves emptiness as
     * it was.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyContent();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyContent();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyContent();
        }
    };

    public SherlockRecycleView(Context context) {
        super(context);
    }

    public SherlockRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    void setOnContentChangedListener(OnContentChangedListener listener) {
        this.contentListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering keeps a replaced adapter from still reporting into this view.
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Also runs when the adapter is null, which counts as empty.
        notifyContent();
    }

    private void notifyContent() {
        if (contentListener != null) {
            Adapter adapter = getAdapter();
            // A null adapter or zero items gives true; an adapter with 3 items gives false.
            contentListener.onContentChanged(adapter == null || adapter.getItemCount() == 0);
        }
    }
}
