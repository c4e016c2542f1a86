/*
 * A CONTENTS_IMAGE_TYPE row holding three independent flags (adhesive, fragile, high value), set
 * once in the constructor. Any mix of them, including none, is accepted.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data;

/**
 * The leg's handling badges.
 */
public class ContentsImageTypesItem extends BaseItem {

    private final boolean adhesive;
    private final boolean fragile;
    private final boolean highValue;

    public ContentsImageTypesItem(boolean adhesive, boolean fragile, boolean highValue) {
        super(CONTENTS_IMAGE_TYPE);
        this.adhesive = adhesive;
        this.fragile = fragile;
        this.highValue = highValue;
    }

    public boolean isAdhesive() {
        return adhesive;
    }

    public boolean isFragile() {
        return fragile;
    }

    public boolean isHighValue() {
        return highValue;
    }
}
