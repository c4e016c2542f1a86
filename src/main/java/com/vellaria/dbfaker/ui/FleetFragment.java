package com.vellaria.dbfaker.ui;

/**
 * The fleets (recipients) the driver is registered with.
 */
public class FleetFragment extends BaseFragment {

    @Override
    protected String getTableName() {
        return "recipients";
    }
}
