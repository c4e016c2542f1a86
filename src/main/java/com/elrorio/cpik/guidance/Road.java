package com.elrorio.cpik.guidance;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A Road is a contiguous portion of a named way
 */
public class Road {
	/**
	 * The minimum address found along the street in segment
	 */
	@SerializedName("minimumHouseNum" )					private int		mMinimumAddress = 0;

	/**
	 * The maximum address found along the street in segment
	 */
	@SerializedName("maximumHouseNum" )					private int		mMaximumAddress = 0;

	/**
	 * Unit-less speed limit for the Road
	 */
	@SerializedName("speedLimit" )						private int		mSpeedLimit = 0;

	/**
	 * Unit-less speed limit for trucks the Road
	 */
	@SerializedName("truckSpeedLimit" )					private int		mTruckSpeedLimit = 0;

	/**
	 * Determines if the road is urban or rural.
	 */
	@SerializedName("isUrban" )							private boolean	mIsUrban = false;

	/**
	 * Determines if the road has a tollbooth
	 */
	@SerializedName("hasToll" )							private boolean	mHasToll = false;

	/**
	 * The name of the road
	 */
	@SerializedName("name" )							private String	mName;

	/**
	 * The city the road is located in
	 */
	@SerializedName("city" )							private String	mCity;

	/**
	 * The state the road is located in
	 */
	@SerializedName("state" )							private String	mState;

	/**
	 * The country the road is located in
	 */
	@SerializedName("country" )							private Country	mCountry = new Country();

	/**
	 * The region the road is located in
	 */
	@SerializedName("region" )							private String	mRegion;

	/**
	 * The post code the road is located in
	 */
	@SerializedName("zip" )								private String	mZip;

	/**
	 * A {@code List<String>} of route numbers (i.e. Interstate 93) for the Road
	 */
	@SerializedName("routeNumberList" )					private ArrayList<String>			mRouteNumberList = new ArrayList<String>();

	/**
	 * A {@code List<AllowedVehicleType>} of allowable vehicle types on the Road
	 */
	@SerializedName("allowedVehicleTypes" )				private ArrayList<AllowedVehicleType> 
														mAllowedVehicleTypes = new ArrayList<AllowedVehicleType>();

	/**
	 * Boolean determining if the Road is in the national network
	 */
	@SerializedName("isInNationalNetwork" )				private boolean mIsInNationalNetwork = false;

	/**
	 * Boolean determining if the Road is restricted for commercials.
	 */
	@SerializedName("isCommercialProhibited" )			private boolean mIsCommercialProhibited = false;

	/**
	 * Boolean determining whether trucks are designated for the road.
	 */
	@SerializedName("isTruckDesignated" )				private boolean mIsTruckDesignated = false;

	/**
	 * Boolean determining whether the road is state oversized
	 */
	@SerializedName("isStateOversized" )				private boolean mIsStateOversized = false;

	/**
	 * Boolean determining propane is restricted on the road
	 */
	@SerializedName("isPropaneRestricted" )				private boolean mIsPropaneRestricted = false;

	/**
	 * Boolean determining trailers are forbidden on the road
	 */
	@SerializedName("isTrailersForbidden" )				private boolean mTrailersForbidden = false;

	/**
	 * Boolean determining the road has oversized access
	 */
	@SerializedName("hasOversizedAccess" )				private boolean mHasOversizedAccess = false;

	/**
	 * Boolean determining if overtaking is prohibited
	 */
	@SerializedName("isOvertakingProhibited" )			private boolean mIsOvertakingProhibited = false;

	/**
	 * Boolean determining if the Road has a name
	 */
	@SerializedName("isUnnamedRoad" )					private boolean mIsUnnamedRoad = false;

	/**
	 * Null only if neither constructor ran. The no-argument constructor sets NONE, and the
	 * SwigRoad constructor sets the mapped value.
	 */
	@SerializedName( "roadClass" )						private RoadClass mRoadClass;

	@SerializedName( "roadSubClass" )					private RoadSubClass mRoadSubClass;

	/**
	 * This field is neither transient nor annotated, so Gson reads and writes it under the key
	 * "hazRestrictions". No constructor shown fills it.
	 */
	private int[] hazRestrictions;
	/**
	 * Gson skips transient fields in both directions, so these three never appear in JSON.
	 */
	private transient int m_roadClass;
	private transient int m_subClass;
	private transient int[] m_vehicleList;

	/**
	 * Hazmat Restrictions
	 */
	@SerializedName("hazmatRestrictions" )				private List<HazmatRestrictions> mHazmatRestrictions = new ArrayList<HazmatRestrictions>();
	/**
	 * Its values default to zero until a constructor or JSON sets them.
	 */
	@SerializedName("dimensionRestrictions" )			private RestrictedDimensions mDimensionRestrictions = new RestrictedDimensions();

	/**
	 * Returns the minimum address of the road
	 * @return The minimum address of the road
	 */
	public int		 								getMinimumAddress() { return mMinimumAddress; }

	/**
	 * Returns the maximum address of the road
	 * @return The maximum address of the road
	 */
	public int		 								getMaximumAddress() { return mMaximumAddress; }

	/**
	 * Returns the speed limit of the road
	 * @return The speed limit of the road
	 */
	public int		 								getSpeedLimit() { return mSpeedLimit; }

	/**
	 * Returns the truck speed limit of the road
	 * @return The truck speed limit of the road
	 */
	public int		 								getTruckSpeedLimit() { return mTruckSpeedLimit; }

	/**
	 * Returns a boolean describing if the road is urban
	 * @return A boolean describing if the road is urban
	 */
	public boolean	 								isUrban() { return mIsUrban; }

	/**
	 * Returns a boolean describing if the road has a toll booth
	 * @return A boolean describing if the road has a toll booth
	 */
	public boolean	 								hasToll() { return mHasToll; }

	/**
	 * Returns the road name
	 * @return The road name
	 */
	public String	 								getRoadName() { return mName; }

	/**
	 * Returns the state in which the road lies
	 * @return The state in which the road lies
	 */
	public String	 								getState() { return mState; }

	/**
	 * Returns the country
	 * @return The country
	 */
	public Country									getCountryInfo() { return mCountry; }

	/**
	 * Returns the region
	 * @return The region
	 */
	public String									getRegion() { return mRegion; }

	/**
	 * Returns the city name
	 * @return The city name
	 */
	public String									getCity() { return mCity; }

	/**
	 * Returns the post code of the Road
	 * @return The post code of the Road
	 */
	public String	 								getZip() { return mZip; }

	/**
	 * Returns a {@code List<String>} of route numbers that pass through the Road
	 * @return A {@code List<String>} of route numbers that pass through the Road
	 */
	public List<String>								getRouteNumbers() { return mRouteNumberList; }

	/**
	 * Returns the vehicle types allowed on the Road.
	 * @see AllowedVehicleType
	 * @return The vehicle types allowed on the Road
	 */
	public List<AllowedVehicleType>					getAllowedVehicles() { return mAllowedVehicleTypes; }

	/**
	 * Boolean for checking if road is in national network
	 * @return a boolean
	 */
	public boolean									isInNationalNetwork() { return mIsInNationalNetwork; }

	/**
	 * Boolean for checking if commercial is prohibited
	 * @return a boolean
	 */
	public boolean									isCommercialProhibited() { return mIsCommercialProhibited; }

	/**
	 * Boolean for checking if trucks are designated on the road
	 * @return a boolean
	 */
	public boolean									isTruckDesignated() { return mIsTruckDesignated; }

	/**
	 * Boolean for checking if the road is state oversized
	 * @return a boolean
	 */
	public boolean									isStateOversized() { return mIsStateOversized; }

	/**
	 * Boolean for checking if propane is restricted on the road
	 * @return a boolean
	 */
	public boolean									isPropaneRestricted() { return mIsPropaneRestricted; }

	/**
	 * Boolean for checking if trailers are forbidden on the road
	 * @return a boolean
	 */
	public boolean									isForbiddenToTrailers() { return mTrailersForbidden; }

	/**
	 * Boolean for checking if oversized access is allowed on the road
	 * @return a boolean
	 */
	public boolean									hasOversizedAccess() { return mHasOversizedAccess; }

	/**
	 * Boolean for checking if overtaking is prohibited on the road
	 * @return a boolean
	 */
	public boolean									isOvertakingProhibited() { return mIsOvertakingProhibited; }

	/**
	 * Boolean for checking if name is missing on the road
	 * @return a boolean
	 */
	public boolean									isUnnamedRoad() { return mIsUnnamedRoad; }

	/**
	 * Get the restricted hazmat types
	 * @return A {@code List<HazmatRestrictions>}
	 */
	public List<HazmatRestrictions>					getHazmatRestrictions() { return mHazmatRestrictions; }

	/**
	 * Returns the dimension restrictions inside a {@code RestrictedDimensions}
	 * @see com.elrorio.cpik.guidance.Road.RestrictedDimensions
	 * @return An initialized {@code Restricted Dimensions}
	 */
	public RestrictedDimensions						getDimensionRestrictions() { return mDimensionRestrictions; }

	/**
	 * Returns the road class
	 * @see com.elrorio.cpik.guidance.Road.RoadClass
	 * @return The road class
	 */
	public RoadClass								getRoadClass() { return mRoadClass; }

	/**
	 * Returns the road subclass
	 * @see com.elrorio.cpik.guidance.Road.RoadSubClass
	 * @return The road subclass
	 */
	public RoadSubClass								getRoadSubClass() { return mRoadSubClass; }

	/**
	 * Gson creates objects through this no-argument constructor, so any key missing from the JSON
	 * keeps the value set here: empty strings for the text fields, zero or false for the rest, and
	 * NONE for both classes.
	 */
	Road() {
		mMinimumAddress = 0;
		mMaximumAddress = 0;
		mSpeedLimit = 0;
		mTruckSpeedLimit = 0;
		mIsUrban = false;
		mHasToll = false;
		mName = new String();
		mCity = new String();
		mState = new String();
		mCountry = new Country();
		mRegion = new String();
		mZip = new String();
		mIsInNationalNetwork = false;
		mIsCommercialProhibited = false;
		mIsTruckDesignated = false;
		mIsStateOversized = false;
		mIsPropaneRestricted = false;
		mTrailersForbidden = false;
		mHasOversizedAccess = false;
		mIsOvertakingProhibited = false;
		mIsUnnamedRoad = false;
		mRoadClass = RoadClass.NONE;
		mRoadSubClass = RoadSubClass.NONE;
	}
	
	/**
	 * Copies every value out of rd, so the Road does not depend on rd afterwards. The three
	 * temporary native lists are freed here; rd itself is left to the caller.
	 */
	Road(SwigRoad rd) {
		mMinimumAddress = rd.GetMinimumAddress();
		mMaximumAddress = rd.GetMaximumAddress();
	
		mSpeedLimit = rd.GetSpeedLimit();
		mTruckSpeedLimit = rd.GetTruckSpeedLimit();
		
		mIsUrban = rd.GetIsUrban();
		mHasToll = rd.GetHasToll();

		mName = rd.GetRoadName();
		mState = rd.GetState();
		mRegion = rd.GetRegion();
		mCity = rd.GetCity();
		mZip = rd.GetZip();

		// Eight separate getters are passed by position, so the argument order must match the
		// Country constructor's parameter order.
		mCountry = new Country(
							rd.GetCountry(),
							rd.GetCountryInLang(),
							rd.GetCountryAbbrev(),
							rd.GetDriveSide(),
							rd.GetCurrency(),
							rd.GetDistanceUnits(),
							rd.GetLanguage(),
							rd.GetSpeedInfo());

		// Each element is copied into the Java list before the native list is deleted. A Count()
		// of zero leaves the list empty.
		SwigRouteNumberList rList = rd.GetRouteNumbers();
		for(int iii = 0; iii < rList.Count(); ++iii)
			mRouteNumberList.add(rList.Get(iii));
		// Frees the native list at once rather than waiting for finalization. rList must not be
		// read after this.
		rList.delete();
		
		SwigVehicleList vList = rd.GetVehicleTypes();
		for(int iii = 0; iii < vList.Count(); ++iii)
			mAllowedVehicleTypes.add(AllowedVehicleType.fromSwigType(vList.Get(iii)));
		vList.delete();

		mIsInNationalNetwork = rd.GetIsInNationalNetwork();
		mIsCommercialProhibited = rd.GetCommercialProhibited();
		mIsTruckDesignated = rd.GetIsTruckDesignated();
		mIsStateOversized = rd.GetIsStateOversized();
		mIsPropaneRestricted = rd.GetPropaneRestricted();
		
		mTrailersForbidden = rd.GetTrailersForbidden();
		mHasOversizedAccess = rd.GetOversizedAccess();
		mIsOvertakingProhibited = rd.GetOvertakingProhibited();
		mIsUnnamedRoad = rd.GetIsUnnamedRoad();
		
		// Classes with no matching value become NONE. The same holds for the subclass.
		mRoadClass = RoadClass.fromSwigType(rd.GetRoadClass());
		mRoadSubClass = RoadSubClass.fromSwigType(rd.GetRoadSubClass());
		
		// Replaces the list created by the field initializer, so the hazmat restrictions always
		// start empty here.
		mHazmatRestrictions = new ArrayList<HazmatRestrictions>();
		SwigHazmatList hazmatList = rd.GetHazmatList();
		for(int iii = 0; iii < hazmatList.Count(); ++iii) {
			// Unmatched native hazmat types become GENERAL.
			mHazmatRestrictions.add(HazmatRestrictions.fromSwigType(hazmatList.Get(iii)));
		}
		hazmatList.delete();
		
		// A fresh instance whose outer Road is this one. Each dimension is copied as a short.
		mDimensionRestrictions = new RestrictedDimensions();
		mDimensionRestrictions.height = rd.GetHeight();
		mDimensionRestrictions.weight = rd.GetWeight();
		mDimensionRestrictions.length = rd.GetLength();
		mDimensionRestrictions.width = rd.GetWidth();
		mDimensionRestrictions.weightPerAxle = rd.GetWeightPerAxle();
	}

	@Override 
	/**
	 * @exclude
	 */
	public String toString() {
		// Requires the name, country, region and state to be non-null, since toString() is called
		// on each. Both constructors set them.
		StringBuilder str = new StringBuilder();
		str.append("---------------R O A D---------------\n");
		str.append("Street Name:\t" + this.getRoadName().toString() + "\n");
		str.append("Country:\t" + this.getCountryInfo().toString() + "\n");
		str.append("Region:\t" + this.getRegion().toString() + "\n");
		str.append("State:\t" + this.getState().toString() + "\n");
		str.append("Has Toll:\t" + this.hasToll() + "\n");
		str.append("Is Urban:\t" + this.isUrban() + "\n");
		str.append("Minimum Address:\t" + this.getMinimumAddress() + "\n");
		str.append("Maximum Address:\t" + this.getMaximumAddress() + "\n");
		// Prints one line per route number and nothing when the list is empty. The vehicle and
		// hazmat loops behave the same way.
		for(String a : this.getRouteNumbers())
			str.append("Route Number(s):\t" + a + "\n");
		for(AllowedVehicleType a : this.getAllowedVehicles())
			str.append("Allowed Vehicle(s):\t" + a.name() + "\n");
		str.append("Speed Limit:\t" + this.getSpeedLimit() + "\n");
		str.append("Truck Speed Limit:\t" + this.getTruckSpeedLimit() + "\n");
		str.append("Road Class:\t" + this.getRoadClass() + "\n");
		str.append("Sub Class:\t" + this.getRoadSubClass() + "\n");
		str.append("In National Network:\t" + this.isInNationalNetwork() + "\n");
		str.append("Commercial Prohibited:\t" + this.isCommercialProhibited() + "\n");
		str.append("Is truck Designated:\t" + this.isTruckDesignated() + "\n");
		str.append("Is State Oversized:\t" + this.isStateOversized() + "\n");
		str.append("Is Propane Restricted:\t" + this.isPropaneRestricted() + "\n");
		str.append("Trailers Forbidden:\t" + this.isForbiddenToTrailers() + "\n");
		str.append("Has Oversized Access:\t" + this.hasOversizedAccess() + "\n");
		str.append("Is Overtaking Prohibited:\t" + this.isOvertakingProhibited() + "\n");
		str.append("Height Restriction:\t" + this.getDimensionRestrictions().height + "\n");
		str.append("Length Restriction:\t" + this.getDimensionRestrictions().length + "\n");
		str.append("Width Restriction:\t" + this.getDimensionRestrictions().width + "\n");
		str.append("Weight Restriction:\t" + this.getDimensionRestrictions().weight + "\n");
		str.append("Weight PerAxleRestriction:\t" + this.getDimensionRestrictions().weightPerAxle + "\n");
		
		for(HazmatRestrictions haz : this.getHazmatRestrictions()) str.append("Hazmat Restrictions:\t" + haz.name() + "\n");
		
		return str.toString();
	}

	/**
	 * Vehicle types
	 */
	public enum AllowedVehicleType { 
		/**
		 * No restriction for vehicle type
		 */
		@SerializedName("none")									NONE,
		/**
		 * Passenger car, bus, truck
		 */
		@SerializedName("commuter")								COMMUTER,
		/**
		 * Truck
		 */
		@SerializedName("truck")									TRUCK,
		/**
		 * Emergency vehicles only
		 */
		@SerializedName("emergency")								EMERGENCY,
		/**
		 * Pedestrian
		 */
		@SerializedName("pedestrian")							PEDESTRIAN;

		/**
		 * Matches on swigValue() rather than on the enum constant. Anything unmatched, including
		 * the native "none" value, yields NONE.
		 */
		static AllowedVehicleType fromSwigType(ESwigVehicleType type) {
			if(type.swigValue() == ESwigVehicleType.SwigVehicleType_CommuterAll.swigValue())
				return COMMUTER;
			else if(type.swigValue() == ESwigVehicleType.SwigVehicleType_TruckAll.swigValue())
				return TRUCK;
			else if(type.swigValue() == ESwigVehicleType.SwigVehicleType_Emergency.swigValue())
				return EMERGENCY;
			else if(type.swigValue() == ESwigVehicleType.SwigVehicleType_Pedestrian.swigValue())
				return PEDESTRIAN;
			return NONE;
		}
		/**
		 * The same table as fromSwigType, but keyed by the raw int. The two methods must gain or
		 * lose branches together.
		 */
		static AllowedVehicleType fromInt(int type) {
			if(type == ESwigVehicleType.SwigVehicleType_CommuterAll.swigValue())
				return COMMUTER;
			else if(type == ESwigVehicleType.SwigVehicleType_TruckAll.swigValue())
				return TRUCK;
			else if(type == ESwigVehicleType.SwigVehicleType_Emergency.swigValue())
				return EMERGENCY;
			else if(type == ESwigVehicleType.SwigVehicleType_Pedestrian.swigValue())
				return PEDESTRIAN;
			return NONE;
		}

	}
	
	/**
	 * GENERAL has no native branch of its own; it is the result for any unmatched native type.
	 */
	public enum HazmatRestrictions {
		@SerializedName("general")								GENERAL,
		@SerializedName("expllosive")							EXPLOSIVE,
		@SerializedName("inhalant")								INHALANT,
		@SerializedName("radioactive")							RADIOACTIVE,
		@SerializedName("caustic")								CAUSTIC,
		@SerializedName("flammable")							FLAMMABLE,
		@SerializedName("harmful_to_water")						HARMFUL_TO_WATER;

		/**
		 * Any native value not listed here, including an unknown one, maps to GENERAL.
		 */
		static HazmatRestrictions fromSwigType(SwigHazmatType type) {
			if(type.swigValue() == SwigHazmatType.HazType_Explosive.swigValue())
				return EXPLOSIVE;
			else if(type.swigValue() == SwigHazmatType.HazType_Inhalant.swigValue())
				return INHALANT;
			else if(type.swigValue() == SwigHazmatType.HazType_Radioactive.swigValue())
				return RADIOACTIVE;
			else if(type.swigValue() == SwigHazmatType.HazType_Caustic.swigValue())
				return CAUSTIC;
			else if(type.swigValue() == SwigHazmatType.HazType_Flammable.swigValue())
				return FLAMMABLE;
			else if(type.swigValue() == SwigHazmatType.HazType_Harmful2Water.swigValue())
				return HARMFUL_TO_WATER;
			return GENERAL;
		}
	}
	
	public enum RoadArea { 
		@SerializedName("urban")								URBAN,
		@SerializedName("rural")								RURAL
	}

	/**
	 * Road class implements a multitude of road classifications.
	 * Please note that there is not a 1-to-1 mapping of core road classes 
	 * to road classes displayed on physical signs.
	 */
	public enum RoadClass {			
		/*
		 * Road is closed
		 */
		@SerializedName("closedRoad")							CLOSED, 
		/*
		 * Interstate highway
		 */
		@SerializedName("interstateHighway")					INTERSTATE,
		/*
		 * Not interstate highway, but still a divided highway
		 */
		@SerializedName("dividedHighway")						DIVIDED_HIGHWAY,
		/*
		 * Primary highway, not as major as DIVIDED_HIGHWAY
		 */
		@SerializedName("primaryHighway")						PRIMARY,
		/*
		 * Ferries
		 */
		@SerializedName("ferryRoute")							FERRY,
		/*
		 * Secondary road
		 */
		@SerializedName("secondaryRoad")						SECONDARY,
		/*
		 * An entry or exit way of a limited access way
		 */
		@SerializedName("ramp")									RAMP,
		/*
		 * Local street
		 */
		@SerializedName("localRoad")							LOCAL,
		/*
		 * Sub-local street
		 */
		@SerializedName("sublocalRoad")							SUBLOCAL,
		/*
		 * Pathway
		 */
		@SerializedName("pathwayRoad")							PATHWAY,
		/*
		 * Unknown
		 */
		@SerializedName("none")									NONE;

		/**
		 * Delegates so that the native-enum path and the int path share one table.
		 */
		static RoadClass fromSwigType(ESwigRoadClass rc) {
			return fromInt(rc.swigValue());
		}

		static RoadClass fromInt(int rc) {
			if(rc == ESwigRoadClass.SwigRoadClass_CLOSED.swigValue())
				return CLOSED;
			else if(rc == ESwigRoadClass.SwigRoadClass_INTERSTATE.swigValue())
				return INTERSTATE;
			else if(rc == ESwigRoadClass.SwigRoadClass_DIVIDED_HIGHWAY.swigValue())
				return DIVIDED_HIGHWAY;
			else if(rc == ESwigRoadClass.SwigRoadClass_PRIMARY.swigValue())
				return PRIMARY;
			else if(rc == ESwigRoadClass.SwigRoadClass_FERRY.swigValue())
				return FERRY;
			else if(rc == ESwigRoadClass.SwigRoadClass_SECONDARY.swigValue())
				return SECONDARY;
			else if(rc == ESwigRoadClass.SwigRoadClass_RAMP.swigValue())
				return RAMP;
			else if(rc == ESwigRoadClass.SwigRoadClass_LOCAL.swigValue())
				return LOCAL;
			else if(rc == ESwigRoadClass.SwigRoadClass_SUBLOCAL.swigValue())
				return SUBLOCAL;
			else if(rc == ESwigRoadClass.SwigRoadClass_PATHWAY.swigValue())
				return PATHWAY;
			return NONE;
		}

		/**
		 * This maps back to native values for every class except NONE. Both CLOSED and NONE reach
		 * the last branch, so NONE round-trips as CLOSED: intValue(NONE) gives the closed value,
		 * and fromInt then returns CLOSED.
		 */
		static int intValue(RoadClass rc) {
			if(rc == RoadClass.INTERSTATE) return ESwigRoadClass.SwigRoadClass_INTERSTATE.swigValue();
			else if(rc == RoadClass.DIVIDED_HIGHWAY) return ESwigRoadClass.SwigRoadClass_DIVIDED_HIGHWAY.swigValue();
			else if(rc == RoadClass.PRIMARY) return ESwigRoadClass.SwigRoadClass_PRIMARY.swigValue();
			else if(rc == RoadClass.FERRY) return ESwigRoadClass.SwigRoadClass_FERRY.swigValue();
			else if(rc == RoadClass.SECONDARY) return ESwigRoadClass.SwigRoadClass_SECONDARY.swigValue();
			else if(rc == RoadClass.RAMP) return ESwigRoadClass.SwigRoadClass_RAMP.swigValue();
			else if(rc == RoadClass.LOCAL) return ESwigRoadClass.SwigRoadClass_LOCAL.swigValue();
			else if(rc == RoadClass.SUBLOCAL) return ESwigRoadClass.SwigRoadClass_SUBLOCAL.swigValue();
			else if(rc == RoadClass.PATHWAY) return ESwigRoadClass.SwigRoadClass_PATHWAY.swigValue();
			else return ESwigRoadClass.SwigRoadClass_CLOSED.swigValue();
		}
	};
	
	/**
	 * NONE is both the default in the no-argument constructor and the fallback for unmatched
	 * native values.
	 */
	public enum RoadSubClass {
		@SerializedName("none")									NONE,
		@SerializedName("roundabout")							ROUNDABOUT,
		@SerializedName("bridge")								BRIDGE,
		@SerializedName("tunnel")								TUNNEL;

		/**
		 * Anything other than the three listed native values becomes NONE.
		 */
		static RoadSubClass fromSwigType(ESwigRoadSubClass type) {
			if(type.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_ROUNDABOUT.swigValue())
				return ROUNDABOUT;
			else if(type.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_BRIDGE.swigValue())
				return BRIDGE;
			else if(type.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_TUNNEL.swigValue())
				return TUNNEL;
			return NONE;
		}

		/**
		 * The int counterpart of fromSwigType. Keep both in step.
		 */
		static RoadSubClass fromInt(int type) {
			if(type == ESwigRoadSubClass.SwigRoadSubClass_ROUNDABOUT.swigValue())
				return ROUNDABOUT;
			else if(type == ESwigRoadSubClass.SwigRoadSubClass_BRIDGE.swigValue())
				return BRIDGE;
			else if(type == ESwigRoadSubClass.SwigRoadSubClass_TUNNEL.swigValue())
				return TUNNEL;
			return NONE;
		}

	}

	/**
	 * A non-static inner class, so each instance holds a reference to the Road that created it.
	 * The fields are shorts, holding -32768 to 32767, and zero is the unset value.
	 */
	public class RestrictedDimensions {
		public short height = 0;
		public short length = 0;
		public short width = 0;
		public short weight = 0;
		public short weightPerAxle = 0;
	}

}
