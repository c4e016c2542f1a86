package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3;

/**
 * The tablet features grid: rows by columns tiles on each of its pages.
 */
public class GridFeaturesV3 {
    public final int rows;
    public final int columns;
    public int pages;

    public GridFeaturesV3(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCountPerPage() {
        return rows * columns;
    }

    /**
     * The tiles of all pages, dummies that fill the last page included.
     */
    public int getCount() {
        return pages * getCountPerPage();
    }
}
