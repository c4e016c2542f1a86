package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;

/**
 * A load: its summary, and its details once the load itself was fetched (null in lists).
 */
public class Load extends Entity {

    private final LoadSummary summary;
    private LoadDetails details;

    public Load(String id, LoadSummary summary, LoadDetails details) {
        super(id);
        this.summary = summary;
        this.details = details;
    }

    public LoadSummary getSummary() {
        return summary;
    }

    public LoadDetails getDetails() {
        return details;
    }

    public void setDetails(LoadDetails details) {
        this.details = details;
    }

    /**
     * The first stop, in route order, whose workflow is not done; null when every stop is.
     */
    public Stop getNextStop() {
        for (Stop stop : details.getStops()) {
            if (!stop.isCompleted()) {
                return stop;
            }
        }
        return null;
    }

    public boolean areAllStopsCompleted() {
        return getNextStop() == null;
    }

    public boolean isInTransit() {
        return "intransit".equalsIgnoreCase(summary.getState());
    }

    /**
     * A load can be tracked when it comes with tracking options.
     */
    public boolean canTrack() {
        return details != null && details.getTracking() != null;
    }
}
