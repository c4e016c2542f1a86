/*
 * Builds an SQL selection string with ? placeholders and, separately, the array of matching
 * arguments, through chained calls. Placeholders and arguments are added independently, so callers
 * must supply exactly one argument per placeholder, in the same order. addAndSelection should come
 * first, because addArg discards values while no selection exists.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo;

import com.vellaria.transflonowplus.v2.utils.StringUtils;

public class QueryHelper {

    private static final String EQUALS_ANY = "=?";
    private static final String ANY = "?";
    private static final String OR = " OR ";
    private static final String AND = " AND ";
    private String selection = null;
    private String[] args = null;

    /**
     * Adds an AND SQL clause to a selection. Create or append the selection.
     * @param field  The SQL field.
     * @param value  The tested value.
     */
    public QueryHelper addAndSelection(String field, String value) {
        // A blank field or value adds no clause. addArg also drops blank values, so passing the
        // same value to both keeps placeholders and arguments aligned.
        if ((field == null)||(field.trim().isEmpty())||
            (value == null)||(value.trim().isEmpty())) {
            return this;
        }
        if (this.selection != null) {
            this.selection += AND + field + " = ?";
        } else {
            this.selection = field + " = ?";
        }
        return this;
    }

    public QueryHelper or(final String field, final String... values) {
        if (StringUtils.isEmpty(field) || StringUtils.isEmpty(values)) {
            return this;
        }
        // Adds one placeholder per value but no arguments. For example, or("b", "x", "y") after "a
        // = ?" gives "a = ? AND (b=? OR b=?)", which then needs addArg("x", "y") after the
        // argument for a.
        StringBuilder builder = new StringBuilder();
        builder.append(AND).append("(");
        for (int i = 0; i < values.length; i++) {
            if (i != 0) {
                builder.append(OR);
            }
            builder.append(field).append(EQUALS_ANY);
        }
        builder.append(")");
        this.selection += builder.toString();
        return this;
    }

    public QueryHelper addArg(String... values) {
        if (StringUtils.isEmpty(values)) {
            return this;
        }
        for (String v: values) {
            this.addArg(v);
        }
        return this;
    }

    /**
     * Adds a value in the selection args.
     * @param value  The value to add.
     */
    public QueryHelper addArg(String value) {
        if ((this.selection == null)||(value == null)||
            (value.trim().isEmpty())) {
            return this;
        }
        if (this.args == null) {
            this.args = new String[] {value};
        } else {
            // Grows the array by one slot per value, copying the old contents each time.
            String[] temp = new String[this.args.length+1];
            System.arraycopy(this.args, 0, temp, 0, this.args.length);
            temp[this.args.length] = value;
            this.args = temp;
        }
        return this;
    }

    public String getSelection() {
        return selection;
    }

    /**
     * Null until the first argument is accepted.
     */
    public String[] getArgs() {
        return args;
    }
}
