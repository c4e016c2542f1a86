package com.vellaria.dbfaker.ui;

/**
 * The stored breadcrumbs (positions waiting to be sent).
 */
public class BreadcrumbFragment extends BaseFragment {

    @Override
    protected String getTableName() {
        return "breadcrumb";
    }
}
