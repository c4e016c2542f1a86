package com.vellaria.dbfaker.ui;

/**
 * The registration fields of the fleets.
 */
public class FieldFragment extends BaseFragment {

    @Override
    protected String getTableName() {
        return "registration_fields";
    }
}
