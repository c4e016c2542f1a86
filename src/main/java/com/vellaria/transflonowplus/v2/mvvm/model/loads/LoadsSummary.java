package com.vellaria.transflonowplus.v2.mvvm.model.loads;

import java.util.List;

/**
 * The fleet's load counters by state, as fetched at timestamp (ms; 0 when never fetched), with the
 * loads currently in transit.
 */
public class LoadsSummary {
    public final long timestamp;
    public final long available;
    public final long accepted;
    public final long declined;
    public final long inTransit;
    public final long delivered;
    public final List<?> currentInTransit;

    public LoadsSummary(long timestamp, long available, long accepted, long declined, long inTransit,
                        long delivered, List<?> currentInTransit) {
        this.timestamp = timestamp;
        this.available = available;
        this.accepted = accepted;
        this.declined = declined;
        this.inTransit = inTransit;
        this.delivered = delivered;
        this.currentInTransit = currentInTransit;
    }
}
