/*
 * Holds a postal address and formats it for display. buildAddressCityStateZip joins city, state
 * and zip and skips the empty parts. buildDeliveryInfo stacks the non-empty raw lines above that
 * joined line, one per line.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

/**
 * A postal address with up to three raw lines.
 */
public class Address {

    private final String city;
    private final String state;
    private final String country;
    private final String zip;
    private final String code;
    private final String rawLine1;
    private final String rawLine2;
    private final String rawLine3;

    public Address(String city, String state, String country, String zip, String code,
                   String rawLine1, String rawLine2, String rawLine3) {
        this.city = city;
        this.state = state;
        this.country = country;
        this.zip = zip;
        this.code = code;
        this.rawLine1 = rawLine1;
        this.rawLine2 = rawLine2;
        this.rawLine3 = rawLine3;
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

    public String getCode() {
        return code;
    }

    public String getRawLine1() {
        return rawLine1;
    }

    public String getRawLine2() {
        return rawLine2;
    }

    public String getRawLine3() {
        return rawLine3;
    }

    /**
     * "City, ST 12345", leaving out the parts that are empty: "City 12345", "ST 12345", "".
     */
    public String buildAddressCityStateZip() {
        // With both city and state set this gives "City, ST". With only the city set it gives the
        // city alone. Otherwise it gives whatever guard returns for the state.
        String cityState = StringUtils.isEmpty(city) ? StringUtils.guard(state)
                : StringUtils.isEmpty(state) ? city : city + ", " + state;
        // The trim drops the joining space when either side comes out empty. For example, city
        // "Reno", state "NV" and zip "89501" give "Reno, NV 89501".
        return (cityState + " " + StringUtils.guard(zip)).trim();
    }

    /**
     * The non-empty raw lines, then the city line, one per line.
     */
    public String buildDeliveryInfo() {
        StringBuilder out = new StringBuilder();
        // The city line is built on each call and treated as a fourth raw line, so it is also
        // skipped when empty.
        for (String line : new String[]{rawLine1, rawLine2, rawLine3, buildAddressCityStateZip()}) {
            if (!StringUtils.isEmpty(line)) {
                // A newline goes in only before the second and later kept lines, so the result
                // never starts or ends with one.
                if (out.length() > 0) {
                    out.append(StringUtils.NEW_LINE);
                }
                // Each kept line is trimmed of surrounding spaces before it is appended.
                out.append(line.trim());
            }
        }
        return out.toString();
    }
}
