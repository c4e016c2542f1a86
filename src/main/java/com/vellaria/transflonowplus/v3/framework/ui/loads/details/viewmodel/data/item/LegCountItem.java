/*
 * Item of type LEGS_COUNT whose text is built once from a count in the constructor. For example, 3
 * gives "Content: (3)".
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;

public class LegCountItem extends Item {
    private static final String CONTENTS_HEADER = "Content: (%d)";
    private final String text;

    public LegCountItem(int size) {
        super(BaseItem.LEGS_COUNT);
        this.text = String.format(CONTENTS_HEADER, size);
    }

    public String getText() {
        return text;
    }
}
