/*
 * Models one input field of a document: its data type, limits, default value, allowed values and
 * current value. Only value and readOnlyIfPrePopulated can change after construction. Equality and
 * hashing depend on id alone, and a separate equals(String) overload matches either the id or the
 * usage type.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.bean;

import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;

import java.util.List;

public class Field {
    public static final String DATA_TYPE_NUMERIC = "Numeric";
    public static final String DATA_TYPE_STRING = "String";
    public static final String DATA_TYPE_PHONE = "Phone";

    public static final String TYPE_BARCODE = "Barcode";
    public static final String TYPE_TIME = "Time";
    public static final String TYPE_BOOLEAN = "Boolean";
    public static final String TYPE_DESCRIPTION = "Description";
    public static final String TYPE_LABEL = "Label";
    public static final String TYPE_DATE = "Date";
    public static final String TYPE_LIST = "List";

    public static final String USAGE_DRIVER_ID = "driverid";

    public final String id;
    public final String dataType;
    public final String name;
    public String value;
    public final String defaultValue;
    public final String intention;
    public final String usageType;
    public final int order;
    public final int maxLength;
    public final int minLength;
    public final boolean isRequired;
    public boolean readOnlyIfPrePopulated;
    public final List<String> values;

    /**
     * Copies every member, but the values list is shared by reference with the source field.
     */
    public Field(Field field) {
        id = field.id;
        dataType = field.dataType;
        name = field.name;
        value = field.value;
        defaultValue = field.defaultValue;
        intention = field.intention;
        usageType = field.usageType;
        order = field.order;
        maxLength = field.maxLength;
        minLength = field.minLength;
        isRequired = field.isRequired;
        readOnlyIfPrePopulated = field.readOnlyIfPrePopulated;
        values = field.values;
    }

    public Field(String id, String dataType, String name, String value, String defaultValue, String intention, String usageType,
                 int order, int maxLength, int minLength, boolean isRequired, boolean readOnlyIfPrePopulated, List<String> values) {
        this.id = id;
        this.dataType = dataType;
        this.name = name;
        this.value = value;
        this.defaultValue = defaultValue;
        this.intention = intention;
        this.usageType = usageType;
        this.order = order;
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.isRequired = isRequired;
        this.readOnlyIfPrePopulated = readOnlyIfPrePopulated;
        this.values = values;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNumeric() {
        return Field.DATA_TYPE_NUMERIC.equals(dataType);
    }

    public boolean isChars() {
        return Field.DATA_TYPE_STRING.equals(dataType);
    }

    /**
     * A field becomes read-only only when the flag is set and a value is present. With the flag
     * set and an empty value it stays editable until a value is filled in.
     */
    public boolean isReadOnly() {
        return readOnlyIfPrePopulated && !StringUtil.isEmpty(value);
    }

    /**
     * Hashing on id alone matches equals, so two fields with the same id but different values
     * count as the same entry in a set or map key.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Field) {
            return ((Field)o).id.equals(id);
        }

        return false;
    }

    /**
     * Overload, not an override: it matches id or usageType ignoring case, so "DRIVERID" matches a
     * field whose usage type is "driverid". A String passed through an Object-typed reference goes
     * to equals(Object) instead, which returns false.
     */
    public final boolean equals(String id) {
        return this.id.equalsIgnoreCase(id) || usageType.equalsIgnoreCase(id);
    }
}
