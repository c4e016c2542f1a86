/*
 * Holds one form field of a stored document as values set once by the constructor: its texts, the
 * order and length limits, the required and read-only flags, and the allowed values.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

import java.util.List;

/**
 * A field of a stored document, with the same members, in the same order, as the Field bean.
 */
public class RoomField {

    public final String id;
    public final String dataType;
    public final String name;
    public final String value;
    public final String defaultValue;
    public final String intention;
    public final String usageType;
    /**
     * Being primitives, order and the length limits hold 0 rather than null when unset.
     */
    public final int order;
    public final int maxLength;
    public final int minLength;
    public final boolean isRequired;
    public final boolean readOnlyIfPrePopulated;
    /**
     * The constructor keeps the caller's list by reference, so later changes to that list show
     * here.
     */
    public final List<String> values;

    /**
     * Arguments are positional and several share a type. Swapping two Strings, two ints or two
     * booleans still compiles and silently stores the wrong values.
     */
    public RoomField(String id, String dataType, String name, String value, String defaultValue, String intention,
                     String usageType, int order, int maxLength, int minLength, boolean isRequired,
                     boolean readOnlyIfPrePopulated, List<String> values) {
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
}
