/*
 * Works out how many rows and columns of square feature cells fit in a window, and carries that
 * layout plus a page index through a Bundle, so each pager page can get its own copy.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features;

import android.content.res.Configuration;
import android.os.Bundle;

public class FeatureGridSpec {
    private static final String COLUMNS = "columns";
    private static final String ROWS = "rows";
    private static final String WIDTH = "width";
    private static final String PAGE = "page";

    private static final int LANDSCAPE_ROWS = 2;
    private static final int PORTRAIT_ROWS = 4;
    private final int columns;
    private final int rows;
    private final int width;
    private int page;

    /**
     * Cell size is the height divided by the row count, and columns are as many whole cells as fit
     * across. Example: landscape 1000x500 gives rows 2, unit 250, columns 4, width 1000. Portrait
     * 700x1200 gives rows 4, unit 300, columns 2, width 600, narrower than the window.
     */
    public FeatureGridSpec(int windowWidth, int windowHeight, int orientation) {
        rows = orientation == Configuration.ORIENTATION_LANDSCAPE ? LANDSCAPE_ROWS : PORTRAIT_ROWS;
        int unit = windowHeight / rows;
        columns = (int) Math.floor((float) windowWidth / unit);
        width = columns * unit;
    }

    /**
     * Reads the keys that toBundle writes; a missing key reads as 0.
     */
    public FeatureGridSpec(Bundle bundle) {
        this.columns = bundle.getInt(COLUMNS);
        this.rows = bundle.getInt(ROWS);
        this.width = bundle.getInt(WIDTH);
        this.page = bundle.getInt(PAGE);
    }

    public int count() {
        return columns * rows;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getWidth() {
        return width;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(COLUMNS, columns);
        bundle.putInt(ROWS, rows);
        bundle.putInt(WIDTH, width);
        bundle.putInt(PAGE, page);
        return bundle;
    }
}
