/*
 * Checks that Road copies each value of a SwigRoad into its own types, that a road parsed by Gson
 * from partial JSON falls back to its defaults, and that SpeedUnitNative converts between miles
 * and kilometres per hour and fails once deleted.
 */
package com.elrorio.cpik.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

/** The guidance wrappers over the engine stand-in's native objects. */
public class RoadTest {

    @Test
    public void aRoadCopiesWhatTheEngineReportsAndSpeedsConvertBetweenUnits() {
        // Every value is set so each getter asserted below has a distinct input to copy; height
        // 162 must come back unchanged through getDimensionRestrictions().
        SwigRoad native_ = new SwigRoad();
        native_.roadName = "I-80";
        native_.state = "IA";
        native_.country = "United States";
        native_.countryAbbrev = "US";
        native_.speedLimit = 70;
        native_.truckSpeedLimit = 65;
        native_.routeNumbers = Arrays.asList("I-80", "US-6");
        native_.vehicleTypes = Arrays.asList(ESwigVehicleType.SwigVehicleType_TruckAll, ESwigVehicleType.SwigVehicleType_CommuterAll);
        native_.hazmats = Arrays.asList(SwigHazmatType.HazType_Flammable, SwigHazmatType.HazType_General);
        native_.roadClass = ESwigRoadClass.SwigRoadClass_INTERSTATE;
        native_.roadSubClass = ESwigRoadSubClass.SwigRoadSubClass_BRIDGE;
        native_.height = 162;

        Road road = new Road(native_);
        assertEquals("I-80", road.getRoadName());
        assertEquals(65, road.getTruckSpeedLimit());
        assertEquals(Arrays.asList("I-80", "US-6"), road.getRouteNumbers());
        // Each native vehicle and hazmat value maps to one Road enum value, and the order of the
        // lists is kept.
        assertEquals(Arrays.asList(Road.AllowedVehicleType.TRUCK, Road.AllowedVehicleType.COMMUTER), road.getAllowedVehicles());
        assertEquals(Arrays.asList(Road.HazmatRestrictions.FLAMMABLE, Road.HazmatRestrictions.GENERAL), road.getHazmatRestrictions());
        assertEquals(Road.RoadClass.INTERSTATE, road.getRoadClass());
        assertEquals(Road.RoadSubClass.BRIDGE, road.getRoadSubClass());
        assertEquals(162, road.getDimensionRestrictions().height);
        // The whole string is the failure message, so a mismatch shows what toString produced. The
        // check needs the tab after the label, then the country name and its abbreviation in
        // parentheses.
        assertTrue(road.toString(), road.toString().contains("Country:\tUnited States (US"));
        // A road sent as JSON keeps the defaults for what it leaves out.
        Road parsed = new Gson().fromJson("{\"name\":\"Main St\",\"roadClass\":\"localRoad\"}", Road.class);
        // The JSON value "localRoad" maps to RoadClass.LOCAL. roadSubClass and the city are
        // absent, so the road keeps NONE and an empty city.
        assertEquals(Road.RoadClass.LOCAL, parsed.getRoadClass());
        assertEquals(Road.RoadSubClass.NONE, parsed.getRoadSubClass());
        assertEquals("", parsed.getCity());

        SpeedUnitNative limit = SpeedUnitNative.FromMPH(65);
        // 65 mph is 104.6 km/h, so 105 shows the result is rounded to the nearest whole number,
        // not cut off. Likewise 100 km/h is 62.1 mph, giving 62.
        assertEquals(105, limit.KPH());
        assertEquals(62, SpeedUnitNative.FromKPH(100).MPH());
        // An internal speed of 20 must read back as 45 mph; the second argument is passed as null.
        limit.SetInternalSpeed(20, null);
        assertEquals(45, limit.MPH());
        // Deleting twice must not throw, but any read after delete throws NullPointerException.
        limit.delete();
        limit.delete();
        assertThrows(NullPointerException.class, limit::MPH);
    }
}
