package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data;

/**
 * A screen a view model asks its activity to show, as BaseViewModel2's navigation event carries
 * it; no view model sends one and nothing observes the event, so it holds nothing.
 */
public class NavigationView {
}
