/*
 * Row item of type MENU_BAR_ITEMS holding a list of Element entries, each a type code (MESSAGE,
 * SCAN, STOP or MAP) and an enabled flag. The list is kept and returned as the same reference, so
 * changes a caller makes to it show through getElementList.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;

import java.util.List;

public class TopMenuBarItem extends Item {
    private final List<Element> elementList;

    public TopMenuBarItem(List<Element> elementList) {
        super(BaseItem.MENU_BAR_ITEMS);
        this.elementList = elementList;
    }

    public List<Element> getElementList() {
        return elementList;
    }

    public static class Element {
        public static final int MESSAGE = 0;
        public static final int SCAN = 1;
        public static final int STOP = 2;
        public static final int MAP = 3;

        public final int type;
        private final boolean enabled;

        public Element(int type, boolean enabled) {
            this.type = type;
            this.enabled = enabled;
        }

        /**
         * Shorthand that makes the element enabled.
         */
        public Element(int type) {
            this(type, true);
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
