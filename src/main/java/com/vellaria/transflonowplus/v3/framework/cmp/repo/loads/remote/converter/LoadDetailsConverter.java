/*
 * Converts a legacy LoadFullModel into the domain LoadDetails, covering tracking options, legs
 * with their packages and orders, stops with geofence settings, and the workflow passed in.
 * toDetails drives the conversion. Stops reuse toLeg for their pickups and dropoffs, so those legs
 * must already be bound onto each stop before this runs. Addresses go through the base class's
 * toDirection. Geofence radii are converted from miles or feet to meters, and each geofence event
 * name is resolved with a fixed default constant as its fallback.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.converter;

import com.vellaria.transflonowplus.data.model.geofence.GeofenceOptionsConfigResponseModel;
import com.vellaria.transflonowplus.data.model.loads.BreadcrumbTrackingOptions;
import com.vellaria.transflonowplus.data.model.loads.GeofenceOverride;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.OrderModel;
import com.vellaria.transflonowplus.data.model.loads.PackageItemModel;
import com.vellaria.transflonowplus.data.model.loads.PackageModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.util.UnitsConverterUtil;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Order;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee.PackageItem;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.GeofenceConfig;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadDetails;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Stop;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.TrackingOptions;
import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Height;
import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Volume;
import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Weight;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.Workflow;
import com.vellaria.transflonowplus.v3.domain.util.DateUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadDetailsConverter extends BaseLoadConverter {
    /**
     * These three names are passed to StringUtils.get as the fallbacks for the miles-out, arrive
     * and depart event names in both geofence conversions.
     */
    private static final String DEFAULT_MILES_OUT_EVENT = "MilesOut";
    private static final String DEFAULT_ARRIVE_EVENT = "ArriveGeofence";
    private static final String DEFAULT_DEPART_EVENT = "DepartGeofence";

    public LoadDetails toDetails(LoadFullModel legacyLoad, GeofenceOptionsConfigResponseModel geofenceConfig, Workflow workflow) {
        return new LoadDetails(
                legacyLoad.getCarrierSpecialInstructions(),
                legacyLoad.getFreightTerms(),
                toTracking(legacyLoad.getTracking()),
                toLeg(legacyLoad.getLegs()),
                toStopList(legacyLoad.getStops(), geofenceConfig),
                workflow);
    }

    /**
     * A load without tracking options yields null rather than an empty TrackingOptions.
     */
    private TrackingOptions toTracking(BreadcrumbTrackingOptions legacyTrackingOptions) {
        if (legacyTrackingOptions != null) {
            return new TrackingOptions(
                    legacyTrackingOptions.getTrackingInterval(),
                    legacyTrackingOptions.getTrackingTime(),
                    legacyTrackingOptions.getServerInterval()
            );
        }
        return null;
    }

    /**
     * Used for the load's own legs and for each stop's pickups and dropoffs, so one legacy leg can
     * become several separate Leg objects. The input list must not be null. All four dates are
     * rendered as "MM/dd/yyyy" strings, and the pickup/dropoff stop ids are the ones written
     * during binding.
     */
    private List<Leg> toLeg(List<LegModel> legacyLegs) {
        List<Leg> legs = new ArrayList<>();
        for (LegModel legacyLeg : legacyLegs) {
            legs.add(new Leg(
                    String.valueOf(legacyLeg.getId()),
                    legacyLeg.isAdhesive(),
                    legacyLeg.isFragile(),
                    legacyLeg.isHighValue(),
                    legacyLeg.isPicked(),
                    legacyLeg.isNotPicked(),
                    legacyLeg.isDropped(),
                    legacyLeg.isNotDropped(),
                    legacyLeg.getDropoffStopId(),
                    legacyLeg.getPickupStopId(),
                    DateUtil.format(legacyLeg.getShippingDate(), "MM/dd/yyyy"),
                    DateUtil.format(legacyLeg.getDeliveryDate(), "MM/dd/yyyy"),
                    DateUtil.format(legacyLeg.getPickedAt(), "MM/dd/yyyy"),
                    DateUtil.format(legacyLeg.getDroppedAt(), "MM/dd/yyyy"),
                    legacyLeg.getBolNumber(),
                    legacyLeg.getCarrierSpecialInstructions(),
                    legacyLeg.getIntegrationId(),
                    legacyLeg.getShippingTime(),
                    legacyLeg.getDeliveryTime(),
                    toPackage(legacyLeg.getPackage()),
                    toDirection(legacyLeg.getFrom()),
                    toDirection(legacyLeg.getTo()),
                    convertOrderModelToOrder(legacyLeg.getOrders())
            ));
        }
        return legs;
    }

    /**
     * The fully qualified name keeps the domain Package class apart from the java.lang Package
     * type. The legacy package, its weight and its volume must all be non-null.
     */
    private com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee.Package toPackage(PackageModel legacyPackage) {
        return new com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee.Package(
                toPackageItem(legacyPackage.getPackageItems()),
                new Weight(legacyPackage.getWeight().getValue(),
                        legacyPackage.getWeight().getUnit()),
                new Volume(legacyPackage.getVolume().getValue(), legacyPackage.getVolume().getUnit())
        );
    }

    /**
     * Each item's weight, height and volume are copied as value/unit pairs without any unit
     * conversion. The list and every measure on each item must be non-null.
     */
    private List<PackageItem> toPackageItem(List<PackageItemModel> legacyTypeList) {
        List<PackageItem> packageItems = new ArrayList<>();
        for (PackageItemModel legacyPackageItem : legacyTypeList) {
            packageItems.add(new PackageItem(
                    legacyPackageItem.getFreightClass(),
                    legacyPackageItem.getQuantity(),
                    legacyPackageItem.getType(),
                    new Weight(
                            legacyPackageItem.getWeight().getValue(),
                            legacyPackageItem.getWeight().getUnit()
                    ),
                    new Height(
                            legacyPackageItem.getHeight().getValue(),
                            legacyPackageItem.getHeight().getUnit()
                    ),
                    new Volume(
                            legacyPackageItem.getVolume().getValue(),
                            legacyPackageItem.getVolume().getUnit()
                    ),
                    legacyPackageItem.getDescription())
            );
        }
        return packageItems;
    }

    /**
     * A null order list gives an empty list, so Leg always receives a list. Each order's weight
     * must still be non-null.
     */
    private List<Order> convertOrderModelToOrder(List<OrderModel> list) {
        List<Order> orderList = new ArrayList<>();
        if (list == null) {
            return orderList;
        }
        for (OrderModel model : list) {
            orderList.add(new Order(model.getId(), model.getOrderNo(), model.getPurchaiseOrderNo(), new Weight(model.getWeight().getValue(), model.getWeight().getUnit()), model.getQuantity()));
        }
        return orderList;
    }

    /**
     * A null stop list gives an empty list rather than null.
     */
    private List<Stop> toStopList(List<StopModel> legacyStopList, GeofenceOptionsConfigResponseModel geofenceConfig) {
        List<Stop> stops = new ArrayList<>();
        if (legacyStopList == null) {
            return stops;
        }
        for (StopModel legacyStop : legacyStopList) {
            stops.add(toStop(legacyStop, geofenceConfig));
        }
        return stops;
    }

    private Stop toStop(StopModel legacyStop, GeofenceOptionsConfigResponseModel geofenceConfig) {
        // A stop's own override takes precedence over the fleet configuration. When both are
        // absent, the fleet overload receives null and returns null, so the Stop has no geofence
        // config. The two branches call different overloads, chosen by the declared argument
        // types.
        GeofenceConfig config = ((legacyStop.getGeofenceOverride() != null) ?
                toGeofenceConfig(legacyStop.getGeofenceOverride()) :
                toGeofenceConfig(geofenceConfig));

        // The ids are turned into strings with String.valueOf. The pickups and dropoffs are the
        // legs attached by LoadsRemoteStore's binding step.
        return new Stop(
                String.valueOf(legacyStop.getId()),
                String.valueOf(legacyStop.getLastMessageId()),
                String.valueOf(legacyStop.getWorkflowId()),
                legacyStop.getLastWorkflowStep(),
                legacyStop.getIntegrationId(),
                toDirection(legacyStop.getAddress()),
                toLeg(legacyStop.getPickups()),
                toLeg(legacyStop.getDropoffs()),
                config
        );
    }

    /**
     * Handles the fleet-level options. A null model yields null. Miles-out radius is converted
     * from miles to meters, and the arrive and depart radii from feet to meters.
     */
    private GeofenceConfig toGeofenceConfig(GeofenceOptionsConfigResponseModel geofenceOptions) {
        if (geofenceOptions != null) {
            return new GeofenceConfig(
                    geofenceOptions.isSendAutoArriveEvent(),
                    geofenceOptions.isSendAutoDepartEvent(),
                    UnitsConverterUtil.convertMilesToMeters(geofenceOptions.getRadiusMilesOut()),
                    UnitsConverterUtil.convertFeetToMeters(geofenceOptions.getRadiusArriveFeet()),
                    UnitsConverterUtil.convertFeetToMeters(geofenceOptions.getRadiusDepartFeet()),
                    geofenceOptions.getMilesOutMessage(),
                    geofenceOptions.getArriveMessage(),
                    geofenceOptions.getDepartMessage(),
                    StringUtils.get(geofenceOptions.getMilesOutEvent(), DEFAULT_MILES_OUT_EVENT),
                    StringUtils.get(geofenceOptions.getArriveEvent(), DEFAULT_ARRIVE_EVENT),
                    StringUtils.get(geofenceOptions.getDepartEvent(), DEFAULT_DEPART_EVENT)
            );
        }
        return null;
    }


    /**
     * Handles the per-stop override with the same field mapping as the fleet version. There is no
     * null check because toStop calls this only with a non-null override.
     */
    private GeofenceConfig toGeofenceConfig(GeofenceOverride geofenceOverride) {
        return new GeofenceConfig(
                geofenceOverride.isSendAutoArriveEvent(),
                geofenceOverride.isSendAutoDepartEvent(),
                UnitsConverterUtil.convertMilesToMeters(geofenceOverride.getRadiusMilesOut()),
                UnitsConverterUtil.convertFeetToMeters(geofenceOverride.getRadiusArriveFeet()),
                UnitsConverterUtil.convertFeetToMeters(geofenceOverride.getRadiusDepartFeet()),
                geofenceOverride.getMilesOutMessage(),
                geofenceOverride.getArriveMessage(),
                geofenceOverride.getDepartMessage(),
                StringUtils.get(geofenceOverride.getMilesOutEvent(), DEFAULT_MILES_OUT_EVENT),
                StringUtils.get(geofenceOverride.getArriveEvent(), DEFAULT_ARRIVE_EVENT),
                StringUtils.get(geofenceOverride.getDepartEvent(), DEFAULT_DEPART_EVENT)
        );
    }
}
