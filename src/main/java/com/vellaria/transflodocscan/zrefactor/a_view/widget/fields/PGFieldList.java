/*
 * Form field shown as a label above a dropdown of the field's choice list. init writes the label
 * and calls setValue, which installs an adapter over the list and selects the entry equal to the
 * field's current value. Choosing an entry writes its text back into the field, so validation and
 * getValue see the chosen string.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellaria.transflodocscan.R;

import java.util.List;

public class PGFieldList extends PGBaseFieldView {

    private TextView tvLabel;

    private Spinner spinner;

    public PGFieldList(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.dsl_pg_list_field, this, true);

        tvLabel = findViewById(R.id.tvLabel);
        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the field's value with the text of the chosen entry.
                field.setValue((String) parent.getAdapter().getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * This view adds no check of its own; errors for it come from PGField.getError.
     */
    @Override
    public String getValidationError() {
        return null;
    }

    @Override
    protected void init() {
        tvLabel.setText(field.name);
        setValue();
    }

    @Override
    public void readOnly() {

    }

    @Override
    public String getValue() {
        return field.getValue();
    }

    @Override
    public void setValue() {
        // A new adapter is built on every call, then the entry matching the stored value is
        // selected.
        spinner.setAdapter(createAdapter(field.getList()));
        spinner.setSelection(getIndexForValue(field.getList()));
    }

    /**
     * Matching is exact and case-sensitive, and no match gives 0, selecting the first entry.
     * Example: for the list A, B, C a value of "B" gives 1 and "b" gives 0.
     */
    private int getIndexForValue(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String value = list.get(i);
            if (field.getValue().equals(value)) {
                return i;
            }
        }
        return 0;
    }

    private ArrayAdapter<String> createAdapter(List<String> list) {
        // The closed spinner uses the app's item layout, while the open dropdown uses the
        // platform's simple dropdown item.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.dsl_pg_field_list_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
