package com.vellaria.transflonowplus.data.model.poi;


/**
 * A point shown on a map (fuel stop, weather hazard, trailer, truck stop): its name and type, two
 * description lines, position, price, whether a forecast can be asked for it and whether it is a
 * secondary point.
 */
public class PointOfInterest {
    private String name;
    private String type;
    private String descriptionLine2;
    private String descriptionLine3;
    private double latitude;
    private double longitude;
    private String price;
    private boolean forecastAllowed;
    private boolean secondary;

    public PointOfInterest() {
    }

    public String getName() {
        return name;
    }

    public String getDescriptionLine2() {
        return descriptionLine2;
    }

    public String getDescriptionLine3() {
        return descriptionLine3;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPrice() {
        return price;
    }

    public boolean isForecastAllowed() {
        return forecastAllowed;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescriptionLine2(String descriptionLine2) {
        this.descriptionLine2 = descriptionLine2;
    }

    public void setDescriptionLine3(String descriptionLine3) {
        this.descriptionLine3 = descriptionLine3;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setForecastAllowed(boolean forecastAllowed) {
        this.forecastAllowed = forecastAllowed;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

}
