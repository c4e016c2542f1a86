// Stand-in for the navigation SDK's SWIG glue: a road as the native engine reports it. The
// engine fills the fields; Road copies them out through the getters.
package com.elrorio.cpik.guidance;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are public and each getter only returns its field, and this class has no delete
 * method. A SWIG-generated class instead keeps a pointer to the native object and reads each value
 * through a JNI call.
 */
public class SwigRoad {
    public int minimumAddress, maximumAddress, speedLimit, truckSpeedLimit;
    public boolean urban, toll, inNationalNetwork, commercialProhibited, truckDesignated, stateOversized,
            propaneRestricted, trailersForbidden, oversizedAccess, overtakingProhibited, unnamedRoad;
    public String roadName = "", state = "", region = "", city = "", zip = "";
    public String country = "", countryInLang = "", countryAbbrev = "", driveSide = "", currency = "",
            distanceUnits = "", language = "", speedInfo = "";
    public List<String> routeNumbers = new ArrayList<>();
    public List<ESwigVehicleType> vehicleTypes = new ArrayList<>();
    public List<SwigHazmatType> hazmats = new ArrayList<>();
    public ESwigRoadClass roadClass = ESwigRoadClass.SwigRoadClass_NONE;
    public ESwigRoadSubClass roadSubClass = ESwigRoadSubClass.SwigRoadSubClass_NONE;
    public short height, weight, length, width, weightPerAxle;

    public int GetMinimumAddress() { return minimumAddress; }
    public int GetMaximumAddress() { return maximumAddress; }
    public int GetSpeedLimit() { return speedLimit; }
    public int GetTruckSpeedLimit() { return truckSpeedLimit; }
    public boolean GetIsUrban() { return urban; }
    public boolean GetHasToll() { return toll; }
    public String GetRoadName() { return roadName; }
    public String GetState() { return state; }
    public String GetRegion() { return region; }
    public String GetCity() { return city; }
    public String GetZip() { return zip; }
    public String GetCountry() { return country; }
    public String GetCountryInLang() { return countryInLang; }
    public String GetCountryAbbrev() { return countryAbbrev; }
    public String GetDriveSide() { return driveSide; }
    public String GetCurrency() { return currency; }
    public String GetDistanceUnits() { return distanceUnits; }
    public String GetLanguage() { return language; }
    public String GetSpeedInfo() { return speedInfo; }
    /** Each call hands out a new native list that the caller must delete. */
    public SwigRouteNumberList GetRouteNumbers() { return new SwigRouteNumberList(routeNumbers); }
    public SwigVehicleList GetVehicleTypes() { return new SwigVehicleList(vehicleTypes); }
    public SwigHazmatList GetHazmatList() { return new SwigHazmatList(hazmats); }
    public boolean GetIsInNationalNetwork() { return inNationalNetwork; }
    public boolean GetCommercialProhibited() { return commercialProhibited; }
    public boolean GetIsTruckDesignated() { return truckDesignated; }
    public boolean GetIsStateOversized() { return stateOversized; }
    public boolean GetPropaneRestricted() { return propaneRestricted; }
    public boolean GetTrailersForbidden() { return trailersForbidden; }
    public boolean GetOversizedAccess() { return oversizedAccess; }
    public boolean GetOvertakingProhibited() { return overtakingProhibited; }
    public boolean GetIsUnnamedRoad() { return unnamedRoad; }
    public ESwigRoadClass GetRoadClass() { return roadClass; }
    public ESwigRoadSubClass GetRoadSubClass() { return roadSubClass; }
    public short GetHeight() { return height; }
    public short GetWeight() { return weight; }
    public short GetLength() { return length; }
    public short GetWidth() { return width; }
    public short GetWeightPerAxle() { return weightPerAxle; }
}
