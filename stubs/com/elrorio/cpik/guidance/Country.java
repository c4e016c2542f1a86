// Stand-in for the navigation SDK: the country a road lies in, as the engine describes it.
package com.elrorio.cpik.guidance;

public class Country {
    private final String name;
    private final String nameInLanguage;
    private final String abbreviation;
    private final String driveSide;
    private final String currency;
    private final String distanceUnits;
    private final String language;
    private final String speedUnits;

    public Country() {
        this("", "", "", "", "", "", "", "");
    }

    public Country(String name, String nameInLanguage, String abbreviation, String driveSide,
                   String currency, String distanceUnits, String language, String speedUnits) {
        this.name = name;
        this.nameInLanguage = nameInLanguage;
        this.abbreviation = abbreviation;
        this.driveSide = driveSide;
        this.currency = currency;
        this.distanceUnits = distanceUnits;
        this.language = language;
        this.speedUnits = speedUnits;
    }

    @Override
    public String toString() {
        return name + " (" + abbreviation + ", " + nameInLanguage + "), drives " + driveSide + ", " + currency
                + ", " + distanceUnits + ", " + speedUnits + ", " + language;
    }
}
