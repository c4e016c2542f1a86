/*
 * Maps a legacy DirectionModel into the domain Direction, splitting its fields into name, company,
 * an Address, a latitude/longitude Location and a phone number. The load converters extend this
 * class to share the mapping.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.converter;

import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Address;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Direction;

class BaseLoadConverter {
    /**
     * legacyDirection must not be null, because every getter is called on it directly. The raw
     * address lines are passed through unchanged alongside the parsed city, state, country and
     * zip.
     */
    protected Direction toDirection(DirectionModel legacyDirection) {
        return new Direction(
                legacyDirection.getName(),
                legacyDirection.getCompany(),
                new Address(
                        legacyDirection.getCity(),
                        legacyDirection.getState(),
                        legacyDirection.getCountry(),
                        legacyDirection.getZip(),
                        legacyDirection.getCode(),
                        legacyDirection.getRawLine1(),
                        legacyDirection.getRawLine2(),
                        legacyDirection.getRawLine3()
                ),
                new Location(
                legacyDirection.getLat(),
                legacyDirection.getLng()
        ),
                legacyDirection.getPhoneNumber());
    }
}
