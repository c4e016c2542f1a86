package com.vellaria.transflonowplus.util.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for delegate adapters.
 * {@link View}s' creation and recycling and populating the data to it
 * happen here.
 */
public abstract class DelegateAdapter {
    /**
     * This class only stores the flag; subclasses decide what it changes.
     */
    protected boolean mHighlighted;

    /**
     * When the {@link BaseAdapter#getView} is called we delegate
     * the creation of the view to this method for correct recycling.
     * Again most of the time
     * you only have to fill the code for {@link #newView} and
     * {@link #bindView}
     *
     * @param inflater    for convenience, the layout inflater
     *                    assigned to the main adapter
     * @param convertView the recycled view
     * @param parent      the parent view
     * @param item        the object passed by the {@link BaseAdapter#getItem}
     */
    public final View getView(LayoutInflater inflater, View convertView, ViewGroup parent, Object item) {
        // A recycled view is reused as is and only rebound, so bindItem must reset every field it
        // sets.
        if (convertView == null) {
            convertView = newView(inflater, parent);
        }
        bindView(convertView, item);
        return convertView;
    }

    /**
     * When there is no recycled view available then
     * newView is called to create the view for the specific item.
     * If you are in doubt just call and return
     * {@link #createView createView} as a most usual implementation.
     *
     * @param inflater for convenience, the layout inflater assigned to
     *                 the main adapter
     * @param parent   the parent view
     * @return the returned view already bound to the row holder
     */
    public View newView(LayoutInflater inflater, ViewGroup parent) {
        View view = createView(inflater, parent);
        // The holder is kept in the view's tag, and bindView reads it back from there.
        view.setTag(createHolder(view));
        return view;
    }

    /**
     * The usual method to override for delegates. Use the
     * {@link #bindItem bindItem} method to bind the data inside
     * the view.
     *
     * @param convertView the view created in newView
     * @param item        the object passed by the {@link BaseAdapter#getItem} method.
     */
    public void bindView(View convertView, Object item) {
        Object holder = convertView.getTag();
        // A view whose tag is null is returned unbound, with no error.
        if (holder != null) {
            if (holder instanceof ViewHolder) {
                bindItem((ViewHolder) holder, item);
            } else {
                // Any tag that is not a ViewHolder is treated as a programming error.
                throw new UnsupportedOperationException("Holder must inherit DelegateAdapter.ViewHolder class");
            }
        }
    }

    /**
     * creates the holder associated to the convertview
     *
     * @param convertView the view created by the newView method
     * @return the ViewHolder that handles the layout views
     */
    protected abstract ViewHolder createHolder(View convertView);

    /**
     * @return the resource id of the adapter's layout
     */
    protected abstract int getLayoutResourceId();

    /**
     * @param holder the holder that is already handling the convertView that is
     *               to bind
     * @param item   the object passed by the {@link BaseAdapter#getItem}
     */
    protected abstract void bindItem(ViewHolder holder, Object item);

    /**
     * creates the view, by default inflates the layout specified by {@link #getLayoutResourceId}
     *
     * @param inflater for convenience, the layout inflater assigned to
     *                 the main adapter
     * @param parent   the parent view
     * @return the inflated view
     */
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params. The list attaches the
        // view itself.
        return inflater.inflate(getLayoutResourceId(), parent, false);
    }

    public boolean isHighlighted () {
        return mHighlighted;
    }

    public void setHighlighted (boolean highlighted) {
        mHighlighted = highlighted;
    }

    /**
     * @return whether the delegate is enabled, by default true
     */
    public boolean isEnabled() {
        return true;
    }

    public static class ViewHolder {
    }
}
