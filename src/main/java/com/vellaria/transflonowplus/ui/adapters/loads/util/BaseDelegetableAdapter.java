/*
 * Maps each row type to one delegate instance, built by reflection from annotations when the
 * adapter is constructed, and routes every getView call to the delegate for that row's type. The
 * reported view type count lets ListView keep a recycle pool per type, so a delegate is only
 * handed convertViews that some delegate of the same type produced.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are drawn by the delegates named in the subclass's
 * {@link DelegateAdapters} annotation, each chosen by the row's {@link DelegateAdapterDataModel#getType()}.
 * The list is held, not copied.
 */
public abstract class BaseDelegetableAdapter extends BaseAdapter {

    /**
     * Keyed by itemType; one delegate instance serves every row of its type.
     */
    private final SparseArray<DelegateAdapter> mDelegates = new SparseArray<>();
    private final LayoutInflater mInflater;
    private final List<DelegateAdapterDataModel> mObjects;
    private final int mViewTypeCount;

    public BaseDelegetableAdapter(Context context, List<DelegateAdapterDataModel> objects) {
        mInflater = LayoutInflater.from(context);
        mObjects = objects;
        // Run in the constructor because ListView reads getViewTypeCount once, when the adapter is
        // set; getClass() already gives the concrete subclass here.
        mViewTypeCount = registerDelegates();
    }

    /**
     * @return one more than the highest registered type, at least 1 as ListView requires
     */
    private int registerDelegates() {
        // ListView needs every type to be non-negative and below the count. Example: delegates of
        // types 1, 3 and 5 give 6, leaving 0, 2 and 4 as unused slots.
        int count = 1;
        DelegateAdapters annotation = getClass().getAnnotation(DelegateAdapters.class);
        if (annotation == null) {
            return count;
        }
        for (Class<? extends DelegateAdapter> delegateClass : annotation.delegateAdapters()) {
            DelegateAdapterType type = delegateClass.getAnnotation(DelegateAdapterType.class);
            if (type == null) {
                throw new IllegalArgumentException("The class " + delegateClass.getName()
                        + " should have the DelegateAdapterType annotation");
            }
            // A second delegate for the same type is rejected rather than replacing the first.
            if (mDelegates.get(type.itemType()) != null) {
                throw new IllegalArgumentException("Check " + delegateClass.getName()
                        + ", there are another delegate with the same type");
            }
            try {
                // newInstance needs a public no-argument constructor; any failure, such as an
                // abstract delegate class, is rethrown unchecked with the delegate's name.
                mDelegates.put(type.itemType(), delegateClass.newInstance());
            } catch (Exception e) {
                throw new RuntimeException("Can't instantiate " + delegateClass.getName() + ": " + e.getMessage());
            }
            count = Math.max(count, type.itemType() + 1);
        }
        return count;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public DelegateAdapterDataModel getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids do not stay with a row when the held list changes.
        return position;
    }

    public int getItemType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DelegateAdapter delegate = mDelegates.get(getItemType(position));
        // A row whose type no delegate registered fails here instead of drawing nothing.
        if (delegate == null) {
            throw new IllegalStateException("No delegate registered for type " + getItemType(position));
        }
        return delegate.getView(convertView, parent, mInflater, getItem(position));
    }
}
