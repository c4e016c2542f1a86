/*
 * Shows and edits the loads table through BaseFragment's row list.
 */
package com.vellaria.dbfaker.ui;

/**
 * The stored loads.
 */
public class LoadsFragment extends BaseFragment {

    @Override
    protected String getTableName() {
        return "loads";
    }
}
