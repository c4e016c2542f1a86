/*
 * Immutable status message that an action can send. It is identified by id and carries a status
 * text, a fields flag and an int form type taken from FormType.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.workflow;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusMessage extends Entity {

    private final boolean hasFields;
    private final String status;
    private final int type;

    public StatusMessage(String id, boolean hasFields, String status, @FormType.FormTypeInt int type) {
        super(id);

        this.hasFields = hasFields;
        this.status = status;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean hasFields() {
        return hasFields;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Placeholder message with id -1, no fields, an empty status and the standard form.
     */
    public static final class Empty extends StatusMessage {

        public Empty() {
            super("-1", false, "", FormType.STANDARD);
        }

    }

    public interface FormType {
        int STANDARD = 0;
        int WEB = 1;

        /**
         * Source-only marker for int parameters meant to hold a FormType constant; nothing checks
         * it at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface FormTypeInt {}
    }

}
