/*
 * Base for per-type list row adapters: getView reuses a recycled row or builds a new one, then
 * fills it. A new row is inflated from the subclass's layout id and gets the subclass's ViewHolder
 * as its tag. bindView later hands that tag and the item back to the subclass's bindItem.
 * Subclasses supply the layout, the holder and the binding.
 */
package com.vellaria.transflodocscan.util.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DelegateAdapter
{
    
    /**
     * return isEnabled item in AdapterView
     *
     * @return true or false item in AdapterView
     */
    public boolean isEnabled()
    {
        return true;
    }
    
    public final View getView(LayoutInflater inflater, View convertView, ViewGroup parent, Object item)
    {
        View view = convertView;
        // Only a fresh row is inflated; a recycled convertView keeps the holder tag it was given
        // when first created.
        if (view == null)
        {
            view = newView(inflater, parent);
        }
        bindView(view, item);
        return view;
    }
    
    public View newView(LayoutInflater inflater, ViewGroup parent)
    {
        View view = createView(inflater, parent);
        
        ViewHolder holder = createHolder(view);
        
        view.setTag(holder);
        
        return view;
    }
    
    public void bindView(View view, Object item)
    {
        Object holder = view.getTag();
        
        // A row with no tag, for example when createHolder returned null, is left unbound without
        // error.
        if (holder != null)
        {
            if (holder instanceof ViewHolder)
            {
                bindItem((ViewHolder) holder, item);
            } else
            {
                throw new UnsupportedOperationException("Holder must inherit DelegateAdapter.ViewHolder class");
            }
        }
    }
    
    protected View createView(LayoutInflater inflater, ViewGroup parent)
    {
        return inflater.inflate(getLayoutResourceId(), parent, false);
    }
    
    protected abstract void bindItem(ViewHolder holder, Object item);
    
    protected abstract ViewHolder createHolder(View view);
    
    protected abstract int getLayoutResourceId();
    
    public static class ViewHolder
    {
        public ViewHolder()
        {
        
        }
    }
}
