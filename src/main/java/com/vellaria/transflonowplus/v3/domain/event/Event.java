/*
 * Immutable event record. Identity goes to Entity through the id, and the text fields, radius and
 * location are fixed at construction and only read through getters.
 */
package com.vellaria.transflonowplus.v3.domain.event;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;

public class Event extends Entity {
    private final String name, address, description, title;
    private final float radius;
    private final Location location;

    /**
     * Arguments are mapped by position: location_name becomes name, and plain_text becomes the
     * description returned by getText. Because neighbouring parameters are all strings, swapping
     * two of them still compiles.
     */
    public Event(String id, String location_name, String address, String plain_text, String title, float radius, Location location) {
        super(id);
        this.name = location_name;
        this.address = address;
        this.description = plain_text;
        this.title = title;
        this.radius = radius;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getText() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public float getRadius() {
        return radius;
    }

    public Location getLocation() {
        return location;
    }
}
