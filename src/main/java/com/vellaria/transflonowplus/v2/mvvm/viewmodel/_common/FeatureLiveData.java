/*
 * Base LiveData for one dashboard feature: the constructor turns a FleetMenuItem into a Feature
 * with its function class, dash tag and converted style, and subclasses implement loadData to
 * fetch data and report it through success or error, which publish a Resource wrapping that
 * Feature. Rx subscriptions started by subclasses are registered with addSubscription and
 * cancelled together by clear.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel._common;

import androidx.lifecycle.MutableLiveData;

import com.vellaria.transflonowplus.v2.mvvm.model._root.ExceptionMVVM;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.MenuItemStyle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * An abstract class to override that contains Feature data.
 */
public abstract class FeatureLiveData<T> extends MutableLiveData<Resource<Feature<T>>> {

    private final CompositeSubscription compositeSubscription;
    protected final Feature feature;

    public FeatureLiveData(FleetMenuItem menuItem) {
        // The Feature is built once; later results only change its data, so observers always
        // receive the same Feature object.
        this.feature = new Feature<>(menuItem.getFunctionClass(), menuItem.getDashTag(), menuStyleToStyle(menuItem.getStyle()));
        this.compositeSubscription = new CompositeSubscription();
    }

    protected Feature.Style menuStyleToStyle(MenuItemStyle menuItemStyle) {
        return new Feature.Style(
                menuItemStyle.hasCounter(),
                menuItemStyle.hasBadge(),
                menuItemStyle.applyTint(),
                menuItemStyle.getText(),
                menuItemStyle.getIconTemplate(),
                menuItemStyle.getThumbnailUrl(),
                menuItemStyle.getIconUrl(),
                menuItemStyle.getItemDescription()
        );
    }



    public String getId() {
        return feature.id;
    }

    public String getTag() {
        return feature.dashTag;
    }

    public void refresh() {

    }

    public abstract void loadData();

    protected void success(T data) {
        feature.setData(data);

        // LiveData.setValue must run on the main thread; calling success from a background thread
        // throws.
        setValue(Resource.success(feature));
    }

    protected void error(ExceptionMVVM exceptionMVVM) {
        setValue(Resource.error(feature, exceptionMVVM));
    }

    protected void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    public void clear() {
        // After unsubscribe, a CompositeSubscription cancels any subscription added later straight
        // away, so this object should not be reused for loading.
        compositeSubscription.unsubscribe();
    }


}
