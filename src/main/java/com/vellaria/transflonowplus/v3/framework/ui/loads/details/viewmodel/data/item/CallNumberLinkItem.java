/*
 * One CALL_NUMBER_LINK row holding the load's buttons as an ordered list of elements, each with a
 * type, a label to show and a value to dial or open.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

import java.util.List;

/**
 * The call and link buttons of a load: element type 0 dials its value, type 1 opens it.
 */
public class CallNumberLinkItem extends BaseItem {

    private final List<Element> elements;

    /**
     * The list is stored by reference, so later changes to it show through getElements().
     */
    public CallNumberLinkItem(List<Element> elements) {
        super(CALL_NUMBER_LINK);
        this.elements = elements;
    }

    public List<Element> getElements() {
        return elements;
    }

    public static class Element {
        /**
         * The type is read directly as a public field, while label and value go through getters.
         */
        public final int type;
        private final String label;
        private final String value;

        public Element(int type, String label, String value) {
            this.type = type;
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
