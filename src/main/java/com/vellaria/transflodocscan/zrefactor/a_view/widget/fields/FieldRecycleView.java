/*
 * Vertical RecyclerView of field rows backed by FieldAdapter. setFields must run before getFields,
 * which casts the current adapter to FieldAdapter.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FieldRecycleView extends RecyclerView {

    public FieldRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FieldRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Installs a new adapter on every call, so all row views are created again.
     */
    public void setFields(List<PGField> fields){
        setAdapter(new FieldAdapter(getContext(), fields));
        getAdapter().notifyDataSetChanged();
    }

    public List<PGField> getFields(){
        return ((FieldAdapter)getAdapter()).getFields();
    }

    /**
     * Reports valid for any contents; no field is checked here.
     */
    public boolean isDataValid(){
        return true;
    }
}
