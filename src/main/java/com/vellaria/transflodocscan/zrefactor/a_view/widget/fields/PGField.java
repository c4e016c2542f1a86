/*
 * Model of one form field: its id, label, value, display type, data type, length limits and flags,
 * plus a choice list used by list fields. Views read and write the value through getValue and
 * setValue, and getError checks the current value against the required flag and the length limits,
 * loading message text through the stored Context. onClick forwards a click to a listener together
 * with the field's id.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;

import com.vellaria.transflodocscan.R;

import java.util.Collections;
import java.util.List;

public class PGField {

    /**
     * Data type codes, separate from the TYPE_ display codes below.
     */
    public static final int DT_STRING = 0;
    public static final int DT_NUMERIC = 1;
    public static final int DT_PHONE = 2;

    /**
     * Display type codes: FieldsContainer and FieldAdapter use them to choose the view class, and
     * FieldAdapter also uses them as RecyclerView view types.
     */
    public static final int TYPE_INPUT = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_TIME = 2;
    public static final int TYPE_BARCODE = 3;
    public static final int TYPE_CHECKBOX = 4;
    public static final int TYPE_LABEL = 5;
    public static final int TYPE_DESCRIPTION = 6;
    public static final int TYPE_LIST = 7;

    public final String id;
    public final String name;
    private String value;
    public final int type;
    public final int dataType;
    public final int maxLength;
    public final int minLength;
    public final boolean isRequired;
    public final boolean readOnlyIfPrePopulated;
    private final List<String> list;
    private OnClickListener onClickListener;

    private Context context;

    /**
     * Null name, value and list become "", "" and an empty list, so a new field can be validated
     * and shown without null checks.
     */
    public PGField(Context context, String id, String name, String value, int type, int dataType, int maxLength, int minLength, boolean isRequired, boolean readOnlyIfPrePopulated, List<String> list) {
        this.context = context;
        this.id = id;
        this.name = name == null ? "" : name;
        this.value = value == null ? "" : value;
        this.type = type;
        this.dataType = dataType;
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.isRequired = isRequired;
        this.readOnlyIfPrePopulated = readOnlyIfPrePopulated;
        this.list = list == null ? Collections.<String>emptyList() : list;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Checks run in order and the first failure is returned; checkbox fields are never flagged and
     * a limit of 0 or less turns that check off. Example with minLength 3 and maxLength 10: "" on
     * a required field gives the empty message, "ab" gives the minimum message, "" on an optional
     * field passes because the minimum check needs length above 0, and 11 characters give the
     * maximum message.
     */
    public String getError(){
        if(type == TYPE_CHECKBOX){
            return null;
        }
        int length = value.length();
        if(length == 0 && isRequired){
            return name + " field " + context.getString(R.string.error_field_cant_be_empty);
        }
        if(minLength > 0 && length > 0 && length < minLength){
            return name + " " + context.getString(R.string.error_field_min_value, minLength);
        }
        if(maxLength > 0 && length > maxLength){
            return name + " " + context.getString(R.string.error_field_max_value, maxLength);
        }
        return null;
    }

    public List<String> getList() {
        return list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A listener must be set with setOnClickListener before this is called.
     */
    public void onClick() {
        onClickListener.onClick(id);
    }

    public interface OnClickListener {
        void onClick(String fieldId);
    }
}
