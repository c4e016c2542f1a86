/*
 * Backs a list view with a list of typed data models by handing each row to a DelegateAdapter
 * picked by the model's type. The constructor reads the subclass's DelegateAdapters annotation
 * through AdapterInitializer, which fills mDelegateAdapters keyed by item type and returns the
 * view type count. getView then looks up the delegate for the row's type and lets it create or
 * recycle and bind the view.
 */
package com.vellaria.transflonowplus.util.adapters.array;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellaria.transflonowplus.util.adapters.AdapterInitializer;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;

import java.util.List;

public abstract class BaseDelegatingAdapter extends BaseAdapter {
    /**
     * Maps item type to the delegate instance that renders it; filled once in the constructor.
     */
    private SparseArray<DelegateAdapter> mDelegateAdapters = new SparseArray<>();
    private final LayoutInflater mInflater;
    private final List<DelegateAdapterDataModel> mObjects;
    private int mViewTypeCount;

    public BaseDelegatingAdapter(Context context, List<DelegateAdapterDataModel> objects) {
        mViewTypeCount = -1;
        mInflater = LayoutInflater.from(context);
        mObjects = objects;
        // this.getClass() is the concrete subclass, so its annotation decides the delegates; with
        // types 0 and 3 registered the count becomes 4.
        mViewTypeCount = AdapterInitializer.initAdapters(this.getClass(), mDelegateAdapters);
    }

    /**
     * Clears the map and registers delegates from the annotation, raising mViewTypeCount to one
     * past the highest type.
     */
    private void initAdapters() {
        mDelegateAdapters = new SparseArray<>();
        DelegateAdapters annotation = this.getClass().getAnnotation(DelegateAdapters.class);
        if (annotation != null) {

            for (Class delegateAdapterClass : annotation.delegateAdapters()) {
                DelegateAdapterType delegateAdapterType = (DelegateAdapterType) delegateAdapterClass.getAnnotation(DelegateAdapterType.class);
                if (delegateAdapterType == null) {
                    throw new IllegalArgumentException("The class " + delegateAdapterClass.getName() + " should have the DelegateAdapterType annotation");
                }
                int type = delegateAdapterType.itemType();
                if (mDelegateAdapters.get(type) != null) {
                    throw new IllegalArgumentException("Check " + delegateAdapterClass.getName() + ", there are another delegate with the same type");
                }
                if (type >= mViewTypeCount) {
                    mViewTypeCount = type + 1;
                }
                try {
                    DelegateAdapter delegateAdapter = (DelegateAdapter) delegateAdapterClass.newInstance();
                    mDelegateAdapters.put(type, delegateAdapter);
                } catch (Exception e) {
                    throw new RuntimeException("Can't instantiate " + delegateAdapterClass.getName() + ": " + e.getMessage());
                }
            }
        }
    }

    @Override
    public final int getCount() {
        return mObjects.size();
    }

    @Override
    public final DelegateAdapterDataModel getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are unstable when the list changes.
        return position;
    }

    public final int getItemType(int position) {
        return getItem(position).getType();
    }

    @Override
    public final int getViewTypeCount() {
        return mViewTypeCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // The model's type is returned unchanged, so it must lie in 0..getViewTypeCount()-1 and
        // have a registered delegate.
        return getItem(position).getType();
    }

    public final DelegateAdapter getDelegate(int position) {
        int viewType = getItemViewType(position);
        return mDelegateAdapters.get(viewType);
    }

    public final LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The delegate inflates a new row only when convertView is null, otherwise it rebinds the
        // recycled view.
        return getDelegate(position).getView(getInflater(), convertView, parent, getItem(position));
    }
}
