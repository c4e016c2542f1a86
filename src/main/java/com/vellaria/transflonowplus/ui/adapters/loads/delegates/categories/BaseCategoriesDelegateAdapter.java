/*
 * Template for category rows: getView checks the item, inflates the subclass's layout, takes a
 * holder from getViewHolder, binds the label and icon shared by all categories, then hands the
 * typed holder and model to complementConvertView for the rest. Model and ViewHolder set the types
 * that subclass hooks receive. BaseCategoriesDataModel returns the category id as its data,
 * keeping the label and icon resource in separate fields, and leaves getType to each subclass.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.SimpleTextDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;

public abstract class BaseCategoriesDelegateAdapter<Model extends BaseCategoriesDelegateAdapter.BaseCategoriesDataModel,
        ViewHolder extends BaseCategoriesDelegateAdapter.BaseCategoriesViewHolder> extends DelegateAdapter {

    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item) {
        // Null and any model that is not a category model are rejected here.
        if (!(item instanceof BaseCategoriesDataModel)) {
            throw new IllegalArgumentException("Item must be instance of BaseCategoriesDataModel");
        }

        BaseCategoriesDataModel categoryModel = (BaseCategoriesDataModel) item;

        if (convertView == null) {
            convertView = inflater.inflate(getLayoutResourceId(), parent, false);
            // This holder is stored in the tag and cast back on every later bind.
            BaseCategoriesViewHolder holder = getViewHolder(convertView);
            convertView.setTag(holder);
        }

        BaseCategoriesViewHolder holder = (BaseCategoriesViewHolder) convertView.getTag();
        // Label and icon are bound for every category before the subclass hook runs.
        holder.setText(categoryModel.getLabel());
        holder.setIcon(categoryModel.getIconResId());
        // The casts are unchecked, so a model of a different category subclass fails with
        // ClassCastException at the subclass's hook.
        complementConvertView((ViewHolder) holder, (Model) categoryModel);
        return convertView;
    }

    /**
     * Declared abstract again so that each category subclass must supply its own layout.
     */
    @Override
    protected abstract int getLayoutResourceId();

    protected abstract ViewHolder getViewHolder(View rootView);

    protected abstract void complementConvertView(ViewHolder holder, Model categoryModel);

    public static class BaseCategoriesViewHolder extends SimpleTextDelegateAdapter.SimpleTextViewHolder {

        private final ImageView mIconView;

        public BaseCategoriesViewHolder(View rootView) {
            // The text lookup follows SimpleTextViewHolder, so the layout needs a TextView root or
            // list_item_text, plus dial_icon below.
            super(rootView);
            mIconView = (ImageView) rootView.findViewById(R.id.dial_icon);
        }

        public void setIcon(int resId) {
            mIconView.setImageResource(resId);
        }
    }

    /**
     * Abstract so that each category type sets its own item type.
     */
    public static abstract class BaseCategoriesDataModel implements DelegateAdapterDataModel<String> {

        private final String mLabel;
        private final String mCategoryId;
        private final int mIconResId;

        public BaseCategoriesDataModel(String categoryId, String label, int resId) {
            mCategoryId = categoryId;
            mLabel = label;
            mIconResId = resId;
        }

        @Override
        public abstract int getType();

        @Override
        public String getData() {
            // The data is the category id, not the label shown in the row.
            return mCategoryId;
        }

        public String getLabel() {
            return mLabel;
        }

        public int getIconResId() {
            return mIconResId;
        }
    }
}
