/*
 * Backs a screen that lists loads. refresh fetches the loads for the filter given at construction
 * together with the saved app settings. It keeps the raw loads in a shared list, sorts them by the
 * saved order, turns each load into a list row and posts a LoadsConfig. sortLoads first saves a
 * new sort choice and then re-sorts that same stored list without fetching again, so it relies on
 * an earlier refresh having filled it; onScanClicked also looks loads up in that list. One-shot
 * events carry scan navigation, search visibility and network status to the view, and loading and
 * alert state go through the base class.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;
import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;
import com.vellaria.transflonowplus.v3.domain.common.model.KeyValue;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.fleet.model.Fleet;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Broker;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Direction;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.extra.Extra;
import com.vellaria.transflonowplus.v3.domain.util.DateUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework.cmp.ViewModelInjector;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.EmptyItem;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.BaseViewModel2;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.comparator.BolNumberComparator;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.comparator.DeliveryDateTimeComparator;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.comparator.LoadNumberComparator;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.comparator.ShippingDateTimeComparator;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.BaseItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.Company;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.LoadFreeFormItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.LoadItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.ScanConfig;
import com.vellaria.transflonowplus.v4.domain.features.settings.application.get.GetAppSettingsRUC;
import com.vellaria.transflonowplus.v4.domain.features.settings.application.update.UpdateAppSettingsRUC;
import com.vellaria.transflonowplus.v4.domain.repo.settings.application.AppSettingsUpdater;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class LoadsViewModel extends BaseViewModel2 {

    @Inject
    LoadsDomain loadsDomain;
    @Inject
    FleetDomain fleetDomain;

    private final MutableLiveData<LoadsConfig> loadsConfigData;
    private final SingleLiveEvent<ScanConfig> scanConfig;
    private final SingleLiveEvent<String> goToScanConfirmation;
    private final SingleLiveEvent<Boolean> showSearch;
    private final SingleLiveEvent<Boolean> networkStatus;
    /**
     * Filter parameters parsed from the JSON string given to the constructor; the fleet id, filter
     * type and filter value decide which query filterLoads runs.
     */
    private final ConstructorData constructor;
    /**
     * Loads from the latest refresh. The zip combiner replaces its contents, and sortLoads,
     * applyLoadsSorting and onScanClicked read it afterwards.
     */
    private final List<Load> loads;

    private final GetAppSettingsRUC getAppSettingsRUC;
    private final UpdateAppSettingsRUC updateAppSettingsRUC;

    public LoadsViewModel(String constructor) {
        // Populates the injected loadsDomain and fleetDomain fields before any other method of
        // this object can use them.
        ViewModelInjector.Holder.i.getInjector().inject(this);

        // The argument must be JSON in the shape of ConstructorData; its getters fall back to an
        // empty string when StringUtils reports a value empty.
        this.constructor = new Gson().fromJson(constructor, ConstructorData.class);

        this.loadsConfigData = new MutableLiveData<>();
        this.scanConfig = new SingleLiveEvent<>();
        this.goToScanConfirmation = new SingleLiveEvent<>();
        this.showSearch = new SingleLiveEvent<>();
        this.networkStatus = new SingleLiveEvent<>();

        this.loads = new ArrayList<>();

        this.getAppSettingsRUC = new GetAppSettingsRUC();
        this.updateAppSettingsRUC = new UpdateAppSettingsRUC();
    }

    /**
     * Chooses the query from the filter type: "delivery_status" filters by status and
     * "delivery_state" by state, both using the filter value; any other type, including an empty
     * one, returns every load of the fleet.
     */
    private Single<List<Load>> filterLoads() {
        switch (constructor.getFilterType()) {
            case "delivery_status":
                return loadsDomain.filterByStatus(constructor.getFleetId(), constructor.getFilterValue());
            case "delivery_state":
                return loadsDomain.filterByState(constructor.getFleetId(), constructor.getFilterValue());
            default:
                return loadsDomain.getAll(constructor.getFleetId());
        }
    }

    public void refresh(boolean isAcceptedLoads) {
        showLoading();

        // zip waits for both sources and pairs the first loads result with the first settings
        // emission, so the rows come out sorted by whatever order was last saved. If either source
        // fails, the error handler clears the loading state and shows the message.
        addDisposable(Observable.zip(
            //Fetch the loads for the current filter.
            filterLoads().toObservable(),
            //Fetch the app settings.
            getAppSettingsRUC.execute(),

            //Combine the loads and prefs to display to the screen
            (loadingData, appPrefs) -> {
                // Clearing before adding keeps repeated refreshes from duplicating loads; later
                // sorts and scan clicks read this list.
                this.loads.clear();
                this.loads.addAll(loadingData);

                return new LoadsConfig(
                        fromLoad(
                                applyLoadsSorting(
                                        isAcceptedLoads,
                                        appPrefs.getLoadsSortingType(),
                                        appPrefs.isLoadsSortingAscending()
                                )
                        ),
                        appPrefs.getLoadsSortingType(),
                        appPrefs.isLoadsSortingAscending()
                );
            }
        ).subscribe(
            loadsConfig -> {
                dismissLoading();
                loadsConfigData.setValue(loadsConfig);
            },
            e -> {
                dismissLoading();
                setAlert(e.getMessage());
            }
        ));
    }

    /**
     * Saves the chosen sort type and direction, then re-sorts the loads held from the last refresh
     * without fetching them again. Before any refresh the list is empty, so the result is the
     * single empty row.
     */
    public void sortLoads(boolean isAcceptedLoads, int sortingType, boolean isAscending) {
        showLoading();

        addDisposable(updateAppSettingsRUC.execute(
                new AppSettingsUpdater.Builder()
                        .setLoadsSortingType(sortingType)//Save the new sort type
                        .setLoadsSortingAscending(isAscending)//Save the sort order
                        .build()
            ).flatMap(
                appSettings -> Observable.just(
                        new LoadsConfig(
                                fromLoad(applyLoadsSorting(isAcceptedLoads, sortingType, isAscending)),
                                sortingType,
                                isAscending
                        )
                    )
            ).subscribe(
                sorted -> {
                    dismissLoading();
                    loadsConfigData.setValue(sorted);
                },
                e -> {
                    dismissLoading();
                    setAlert(e.getMessage());
                }
            )
        );
    }

    /**
     * Only accepted loads are sorted, and on a copy, so the stored list keeps its fetched order;
     * otherwise the stored list itself comes back in fetch order. An unknown sort type gives no
     * comparator, and the copy stays unsorted. Descending wraps the whole comparator in
     * reverseOrder, so every comparison it makes is reversed.
     */
    private List<Load> applyLoadsSorting(boolean isAccepted, int loadsSortingType, boolean isAscending) {
        if (isAccepted) {
            List<Load> sorted = new ArrayList<>(loads);
            Comparator<Load> comparator = buildLoadsSortingComparator(loadsSortingType);

            if (comparator != null) {
                Collections.sort(
                        sorted,
                        isAscending ? comparator : Collections.reverseOrder(comparator)
                );
            }

            return sorted;
        }

        return this.loads;
    }

    // 0: shipping date/time, 1: delivery date/time, 2: load number, 3: BOL number
    private Comparator<Load> buildLoadsSortingComparator(int loadsSortingType) {
        // The load-number comparator is handed to both date comparators and is returned on its own
        // for the load-number type; the BOL comparator gets none.
        LoadNumberComparator lastComparator = new LoadNumberComparator();

        switch (loadsSortingType) {
            case LoadsSortingType.SHIPPING_DATE_TIME:
                return new ShippingDateTimeComparator(lastComparator);
            case LoadsSortingType.DELIVERY_DATE_TIME:
                return new DeliveryDateTimeComparator(lastComparator);
            case LoadsSortingType.LOAD_NUMBER:
                return lastComparator;
            case LoadsSortingType.BOL_NUMBER:
                return new BolNumberComparator();
            // Any other value, for example 7, returns null, which applyLoadsSorting treats as
            // "leave unsorted".
            default:
                return null;
        }
    }

    /**
     * Builds one row per load. Free-form loads get a LoadFreeFormItem with a description and no
     * origin, destination or dates. Every other load gets a LoadItem with origin and destination
     * companies and with dates formatted as MM/dd/yyyy. A load without a status gets an empty
     * string. An empty input gives a single EmptyItem naming the filter value, which
     * LoadsConfig.hasOnlyEmptyLoadItem detects.
     */
    private List<Item> fromLoad(List<Load> loads) {
        List<Item> items = new ArrayList<>();
        for (Load l : loads) {
            LoadSummary lsm = l.getSummary();
            Extra extra = lsm.getExtra();

            if (lsm.getExtra().isFreeFormLoad()) {
                items.add(new LoadFreeFormItem(
                    lsm.getId(),
                    lsm.getFleetId(),
                    lsm.getStopCount(),
                    lsm.isAdhesive(),
                    lsm.isFragile(),
                    lsm.isHighValue(),
                    lsm.scanEnabled(),
                    lsm.getExtra().getDisplayLoadNumber().getValue(),
                    (extra.hasLoadStatus()) ? extra.getLoadStatus() : "",
                    lsm.getExtra().getFreeFormLoadDesc(),
                    getPhone(extra),
                    getMultipleFleetLabel(fleetDomain.count()),
                    getBrokerUrl(l.getSummary().getBroker()),
                    lsm.getConfirmationNumber()
                ));
            } else {
                items.add(new LoadItem(
                    lsm.getId(),
                    lsm.getFleetId(),
                    lsm.getStopCount(),
                    lsm.isAdhesive(),
                    lsm.isFragile(),
                    lsm.isHighValue(),
                    lsm.scanEnabled(),
                    lsm.getExtra().getDisplayLoadNumber().getValue(),
                    (extra.hasLoadStatus()) ? extra.getLoadStatus() : "",
                    fromDirection(lsm.getFrom()),
                    fromDirection(lsm.getTo()),
                    DateUtil.format(lsm.getShippingTimestamp(), "MM/dd/yyyy"),
                    lsm.getShippingTime(),
                    DateUtil.format(lsm.getDeliveryTimestamp(), "MM/dd/yyyy"),
                    lsm.getDeliveryTime(),
                    getPhone(extra),
                    getMultipleFleetLabel(fleetDomain.count()),
                    getBrokerUrl(l.getSummary().getBroker()),
                    lsm.getConfirmationNumber(),
                    lsm.getFrom().getName(),
                    lsm.getTo().getName()
                ));
            }
        }


        // With an empty filter value the message simply ends after the colon: "There are no loads
        // in: ".
        if (items.isEmpty())
            items.add(new EmptyItem("There are no loads in: " + constructor.getFilterValue()));

        return items;
    }

    /**
     * A load without a call number gets a Phone holding two empty strings instead of null, so
     * every row has a Phone object.
     */
    private BaseItem.Phone getPhone(Extra extra) {
        if (extra.hasCallNumber()) {
            KeyValue<String, String> callNumbers = extra.getCallNumber();
            return new BaseItem.Phone(callNumbers.getKey(), callNumbers.getValue());
        }
        return new BaseItem.Phone("", "");
    }

    /**
     * A label is shown only when more than one fleet exists; it reads name (id) of the current
     * fleet, so name "North" and id "12" give "North (12)". With one or no fleets it is empty. It
     * comes from the current fleet, not from the load's own fleet id, so every row gets the same
     * label.
     */
    private String getMultipleFleetLabel(int numberOfFleets) {
        if (numberOfFleets > 1) {
            Fleet current =  fleetDomain.getCurrentFleet();
            return String.format("%s (%s)", current.getName(), current.getId());
        }
        return "";
    }

    /**
     * Reduces a stop to its company name, a one-line city/state/zip address and its phone number
     * for display.
     */
    private Company fromDirection(Direction direction) {
        return new Company(
                direction.getCompany(),
                direction.getAddress().buildAddressCityStateZip(),
                direction.getPhoneNumber()
        );
    }

    /**
     * Returns null, not an empty string, when there is no broker or the broker has no logo.
     */
    private String getBrokerUrl(Broker broker) {
        return broker != null && broker.hasLogo() ? broker.getLogoUrl() : null;
    }

    /**
     * Looks the load up in the list from the last refresh. With a confirmation number the view
     * goes to scan confirmation; otherwise it gets a scan setup built from the load summary.
     */
    public void onScanClicked(String loadId) {
        Load load = EntityUtil.find(loadId, loads);

        if (load.getSummary().hasConfNumber())
            goToScanConfirmation.setValue(load.getSummary().getConfirmationNumber());
        else
            scanConfig.setValue(new ScanConfig(null, load.getSummary()));

    }

    /**
     * Both events fire on every call. Search is shown only when the current fleet allows load
     * search and the device is online, so going offline always hides it.
     */
    public void onNetworkStatusChanged(boolean isOnline) {
        this.networkStatus.setValue(isOnline);
        this.showSearch.setValue(
                fleetDomain.getCurrentFleet().getFeatures().canLoadSearch() &&
                isOnline
        );
    }

    public LiveData<Boolean> showSearch() {
        return showSearch;
    }

    public LiveData<Boolean> networkStatus() {
        return networkStatus;
    }

    public LiveData<LoadsConfig> getLoadsConfig() {
        return loadsConfigData;
    }

    public LiveData<String> getGoToScanConfirmation() {
        return goToScanConfirmation;
    }

    public LiveData<ScanConfig> getScanConfig() {
        return scanConfig;
    }

    /**
     * Filter parameters that Gson fills from the JSON given to LoadsViewModel.
     */
    public static final class ConstructorData {
        private final String fleetId;
        private final String filterType;
        private final String filterValue;

        public ConstructorData(String fleetId,
                               String filterType,
                               String filterValue) {
            this.fleetId = fleetId;
            this.filterType = filterType;
            this.filterValue = filterValue;
        }

        public String getFleetId() {
            return fleetId;
        }

        public String getFilterType() {
            return StringUtils.isEmpty(filterType) ? "" : filterType;
        }

        public String getFilterValue() {
            return StringUtils.isEmpty(filterValue) ? "" : filterValue;
        }
    }

    /**
     * Result posted to the view: the rows together with the sort type and direction used to order
     * them.
     */
    public static final class LoadsConfig {
        private final List<Item> loads;
        private final int loadsSortingType;
        private final boolean isLoadsSortingAscending;

        public LoadsConfig(List<Item> loads,
                           int loadsSortingType,
                           boolean isLoadsSortingAscending) {
            this.loads = loads;

            this.loadsSortingType = loadsSortingType;
            this.isLoadsSortingAscending = isLoadsSortingAscending;
        }

        public List<Item> getLoads() {
            return loads;
        }

        public int getLoadsSortingType() {
            return loadsSortingType;
        }

        public boolean isLoadsSortingAscending() {
            return isLoadsSortingAscending;
        }

        /**
         * True only when the list is exactly the single placeholder row that fromLoad adds for an
         * empty result.
         */
        public boolean hasOnlyEmptyLoadItem() {
            return loads != null && loads.size() == 1 && loads.get(0) instanceof EmptyItem;
        }
    }
}
