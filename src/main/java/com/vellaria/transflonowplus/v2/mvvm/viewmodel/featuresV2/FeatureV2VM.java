/*
 * Backs a list of feature tiles built from the current fleet's V2 features. The constructor
 * injects its dependencies, creates the bridge and asks the factory for one FeatureLiveData per
 * menu item, in menu order; adapter positions index this list. A click looks up the tile's menu
 * item, sends an analytics event and then signals navigation through the bridge, to the overflow
 * for the "Menu" id and to the feature otherwise. onCleared clears the factory's cached live data.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2;

import android.util.ArrayMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeatureV2VM extends BaseViewModel {
    /**
     * These view type values are returned by getViewType.
     */
    public static final int VIEW_TYPE_GENERIC = 0;
    public static final int VIEW_TYPE_VIDEO = 1;
    public static final int VIEW_TYPE_LOGO = 2;

    private final FeatureLiveDataFactoryV2 featureLiveDataFactory;
    private FeatureV2Bridge featureV2Bridge;
    private final List<FeatureLiveData<Feature>> featureLiveDataList;
    @Inject FleetModel fleetModel;
    @Inject StringStore strings;

    public FeatureV2VM() {
        // Injection must come first, because fleetModel is read a few lines below.
        AppComponentProvider.getAppComponent().inject(this);
        // buildBridge is overridable and runs inside the constructor, so an override runs before
        // the subclass's own field initialisers.
        buildBridge();
        featureLiveDataFactory = new FeatureLiveDataFactoryV2();
        featureLiveDataList = new ArrayList<>();
        featureLiveDataList.clear();
        List<FleetMenuItem> fleetMenuItems = fleetModel.getCurrentFleet().getFeaturesV2();

        for (FleetMenuItem menuItem : fleetMenuItems) {
            // The factory also calls loadData on each instance as it returns it.
            featureLiveDataList.add(featureLiveDataFactory.get(menuItem));
        }
    }

    public void refresh() {
        for (FeatureLiveData<Feature> fld: featureLiveDataList) {
            fld.refresh();
        }
    }

    public String getFleetLogoUrl() {
        return fleetModel.getCurrentFleet().getLogoUrl();
    }

    protected void buildBridge() {
        featureV2Bridge = new FeatureV2Bridge();
    }

    public FeatureV2Bridge getBridge() {
        return featureV2Bridge;
    }

    public int count() {
        return featureLiveDataList.size();
    }

    /**
     * position must be in the range 0 to count()-1, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public FeatureLiveData<Feature> getFeatureLiveData(int position) {
        return featureLiveDataList.get(position);
    }

    public void onFeatureClicked(int position) {
        // The value is null while the live data has not been given one yet.
        Resource<Feature<Feature>> featureResource = featureLiveDataList.get(position).getValue();

        if (featureResource == null) {
            // A null value is only logged and recorded, and no navigation happens for that click.
            FirebaseCrashlytics.getInstance().log("List size: " + featureLiveDataList.size()+ ", Position: " + position);
            IndexOutOfBoundsException e = new IndexOutOfBoundsException("Featured returned is null.");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if (featureResource != null) {
            Feature feature = featureResource.getValue();

            // The returned menu item is used directly, so a dash tag that is missing from the menu
            // config throws NullPointerException on the next line.
            FleetMenuItem fleetMenuItem = fleetModel.getCurrentFleet().getMenuConfig().findItemByDashTag(feature.dashTag);
            String title = fleetMenuItem.getStyle().getText();
            sendAnalyticsEvent(title, fleetMenuItem.getFunctionClass());

            // A null feature id would throw NullPointerException here.
            if (feature.id.equals("Menu")) {
                getBridge().goToOverflow.setValue(feature.dashTag);
            } else {
                getBridge().goToFeature.setValue(feature.dashTag);
            }
        }
    }

    public int getViewType(int position) {
        String id = featureLiveDataList.get(position).getId();
        int viewType;

        // Switching on a null id throws NullPointerException, and unlisted ids fall back to the
        // generic view type.
        switch (id) {
            case "Video":
            case "YouTubeVideo":
                viewType = VIEW_TYPE_VIDEO;
                break;
            case "FindTransfloExpress":
            case "TransfloOnDemand" :
                viewType = VIEW_TYPE_LOGO;
                break;
            default:
                viewType = VIEW_TYPE_GENERIC;
                break;
        }

        return viewType;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        featureLiveDataFactory.clear();
    }

    private void sendAnalyticsEvent(String title, String functionClass) {
        // Sends a navigation event with four keys: the active recipient id, the title, the
        // function class and a fixed location of "Tile".
        AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.NAV_MENU_ITEM_SELECTED);
        ArrayMap<String, Object> map = new ArrayMap<>();

        String fleetId = Chest.getRecipientActived(TransFloApp.instance).getRecipientId();
        map.put("fleetId", fleetId);
        map.put("title", title);
        map.put("functionClass", functionClass);
        map.put("location", "Tile");

        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, map);
    }
}
