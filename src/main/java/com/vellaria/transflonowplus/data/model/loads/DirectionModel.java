/*
 * Holds one place's name, company, code, three raw address lines, city, state, country, zip, phone
 * and coordinates, mostly set through the constructor, with setters only for company, the first
 * line, zip and coordinates. It turns these into two one-line addresses: a short one made by
 * AddressUtil from this object, and a city, state and zip line built here.
 */
package com.vellaria.transflonowplus.data.model.loads;

import com.vellaria.transflonowplus.util.tracking.AddressUtil;

/**
 * A place of a load (origin, destination or stop): the company or name, the address lines and
 * parts, the phone number and the coordinates.
 */
public class DirectionModel {
    private String name;
    private String company;
    private String code;
    private String rawLine1;
    private String rawLine2;
    private String rawLine3;
    private String city;
    private String state;
    private String country;
    private String zip;
    private String phoneNumber;
    /**
     * Both stay 0.0 when the empty constructor is used and no setter is called.
     */
    private double lat;
    private double lng;

    public DirectionModel() {
    }

    /**
     * The parameters come in a different order from the fields, city first and the raw lines last;
     * company is not among them and stays null until setCompany.
     */
    public DirectionModel(String city, String state, String country, String zip, String phoneNumber,
                          double lat, double lng, String code, String name, String rawLine1,
                          String rawLine2, String rawLine3) {
        this.city = city;
        this.state = state;
        this.country = country;
        this.zip = zip;
        this.phoneNumber = phoneNumber;
        this.lat = lat;
        this.lng = lng;
        this.code = code;
        this.name = name;
        this.rawLine1 = rawLine1;
        this.rawLine2 = rawLine2;
        this.rawLine3 = rawLine3;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCode() {
        return code;
    }

    public String getRawLine1() {
        return rawLine1;
    }

    public void setRawLine1(String rawLine1) {
        this.rawLine1 = rawLine1;
    }

    public String getRawLine2() {
        return rawLine2;
    }

    public String getRawLine3() {
        return rawLine3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * "City, State" (AddressUtil.buildShortAddress).
     */
    public String buildShortAddress() {
        return AddressUtil.buildShortAddress(this);
    }

    /**
     * "City, State Zip", leaving out the parts that are empty.
     */
    public String buildCityStateZip() {
        // Each part is trimmed and used only when it is neither null nor blank; for example "
        // Austin ", "TX" and "78701" give "Austin, TX 78701", a null city gives "TX 78701", and
        // all blank gives "".
        StringBuilder line = new StringBuilder();
        if (city != null && !city.trim().isEmpty()) {
            line.append(city.trim());
        }
        if (state != null && !state.trim().isEmpty()) {
            line.append(line.length() > 0 ? ", " : "").append(state.trim());
        }
        if (zip != null && !zip.trim().isEmpty()) {
            // The zip is set off by a space whatever comes before it, so a city with no state
            // gives "Austin 78701".
            line.append(line.length() > 0 ? " " : "").append(zip.trim());
        }
        return line.toString();
    }
}
