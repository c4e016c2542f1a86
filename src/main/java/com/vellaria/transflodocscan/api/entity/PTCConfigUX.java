package com.vellaria.transflodocscan.api.entity;

/**
 * Look of the scanning screens chosen by the host app: the padding kept free above and below the
 * content (for example under a status bar the host draws over).
 */
public class PTCConfigUX {

    private int paddingTop;
    private int paddingBottom;

    public PTCConfigUX(int paddingTop, int paddingBottom) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }
}
