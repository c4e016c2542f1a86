/*
 * Part of the app's server stand-in (see StubServer): a driver's loads, their counters and search,
 * the progress of their workflow, truck stops and the stops to show weather for.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stub.server.Store.array;
import static stub.server.Store.bool;
import static stub.server.Store.number;
import static stub.server.Store.string;

final class LoadRoutes {

    static final String AVAILABLE = "Available";
    static final String ACCEPTED = "Accepted";
    static final String IN_TRANSIT = "InTransit";
    static final String DELIVERED = "Delivered";
    static final String DECLINED = "Declined";

    /** The LoadShortModel members of a load; the full load adds stops, legs and workflow. */
    private static final String[] SHORT_MEMBERS = {"id", "recipientId", "loadNumber", "bolNumber",
            "confirmationNumber", "state", "shippingDate", "shippingTime", "deliveryDate", "deliveryTime",
            "stopCount", "highValue", "fragile", "adhesive", "from", "to", "data", "brokerData"};

    private final Store store;

    LoadRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("GET", "report/loads/*", this::counters);
        server.route("GET", "loadCollection/*", this::loadCollection);
        server.route("GET", "loads/*", this::load);
        server.route("POST", "load/search", this::search);
        server.route("POST", "stations/*/feature/*", this::truckStops);
        server.route("GET", "weather_stops", this::weatherStops);
    }

    /** The loads of the fleet assigned to the user's driver id there (or to no driver). */
    static List<JsonObject> loadsOf(Store store, Store.User user, String fleetId) {
        List<JsonObject> loads = new ArrayList<>();
        JsonObject fleet = store.fleet(fleetId);
        if (fleet == null || !user.fleets.containsKey(string(fleet, "recipientId"))) {
            return loads;
        }
        String driverId = user.driverId(store, string(fleet, "recipientId"));
        synchronized (store) {
            for (JsonObject load : store.loads.values()) {
                String assigned = string(load, "driverId");
                if (string(fleet, "recipientId").equals(string(load, "recipientId"))
                        && (assigned == null || assigned.equalsIgnoreCase(driverId))) {
                    loads.add(load);
                }
            }
        }
        return loads;
    }

    /** The user's load of the fleet whose member (loadNumber, bolNumber) has this value. */
    static JsonObject findLoad(Store store, Store.User user, String fleetId, String member, String value) {
        for (JsonObject load : loadsOf(store, user, fleetId)) {
            if (value.equalsIgnoreCase(string(load, member))) {
                return load;
            }
        }
        return null;
    }

    private Reply counters(StubServer.Call call) {
        Store.User user = call.activeUser();
        int available = 0, accepted = 0, inTransit = 0, delivered = 0, declined = 0;
        JsonArray current = new JsonArray();
        for (JsonObject load : loadsOf(store, user, call.param(0))) {
            String state = string(load, "state");
            if (AVAILABLE.equalsIgnoreCase(state)) {
                available++;
            } else if (ACCEPTED.equalsIgnoreCase(state)) {
                accepted++;
            } else if (IN_TRANSIT.equalsIgnoreCase(state)) {
                inTransit++;
                if (hasOpenStop(load)) {
                    current.add(load.get("id"));
                }
            } else if (DELIVERED.equalsIgnoreCase(state)) {
                delivered++;
            } else if (DECLINED.equalsIgnoreCase(state)) {
                declined++;
            }
        }
        JsonObject counters = new JsonObject();
        counters.addProperty("available", available);
        counters.addProperty("accepted", accepted);
        counters.addProperty("inTransit", inTransit);
        counters.addProperty("delivered", delivered);
        counters.addProperty("declined", declined);
        counters.add("currentInTransit", current);
        return Reply.json(counters);
    }

    private static boolean hasOpenStop(JsonObject load) {
        for (JsonElement stop : array(load, "stops")) {
            if (!bool(stop.getAsJsonObject(), "completed")) {
                return true;
            }
        }
        return false;
    }

    /** The user's loads of the fleet, as LoadShortModel entries. */
    private Reply loadCollection(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonArray loads = new JsonArray();
        synchronized (store) {
            for (JsonObject load : loadsOf(store, user, call.param(0))) {
                loads.add(shortLoad(load));
            }
        }
        return Reply.json(loads);
    }

    static JsonObject shortLoad(JsonObject load) {
        JsonObject summary = new JsonObject();
        for (String member : SHORT_MEMBERS) {
            if (load.has(member)) {
                summary.add(member, load.get(member).deepCopy());
            }
        }
        summary.addProperty("stopCount", array(load, "stops").size());
        return summary;
    }

    /** One of the user's loads in full (LoadFullModel), with its next open stop. */
    private Reply load(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject load = userLoad(user, call.param(0));
        JsonObject full;
        synchronized (store) {
            full = load.deepCopy();
        }
        full.addProperty("stopCount", array(full, "stops").size());
        for (JsonElement stop : array(full, "stops")) {
            if (!bool(stop.getAsJsonObject(), "completed")) {
                full.add("nextStop", stop.deepCopy());
                break;
            }
        }
        full.remove("driverId");
        return Reply.json(full);
    }

    private JsonObject userLoad(Store.User user, String loadId) {
        JsonObject load;
        try {
            synchronized (store) {
                load = store.loads.get(Long.parseLong(loadId));
            }
        } catch (NumberFormatException e) {
            load = null;
        }
        if (load == null || !loadsOf(store, user, string(load, "recipientId")).contains(load)) {
            throw Reply.fail(404, "Load " + loadId + " was not found.");
        }
        return load;
    }

    /** Finds one of the fleet's loads by its number for the driver. */
    private Reply search(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject request = call.json().getAsJsonObject();
        String loadNumber = string(request, "loadNumber");
        String fleetId = string(request, "recipientId");
        if (loadNumber == null || loadNumber.trim().isEmpty()) {
            throw Reply.fail(400, "A load number is required.");
        }
        JsonObject load = findLoad(store, user, fleetId, "loadNumber", loadNumber.trim());
        if (load == null) {
            throw Reply.fail(404, "Load " + loadNumber.trim() + " was not found.");
        }
        JsonObject response = new JsonObject();
        response.addProperty("loadId", load.get("id").getAsLong());
        return Reply.json(response);
    }

    /**
     * The truck stops within the radius (miles, the path's number) of the position in the body
     * that offer the feature ("All" for any).
     */
    private Reply truckStops(StubServer.Call call) {
        call.activeUser();
        JsonObject position = call.json().getAsJsonObject();
        double lat = number(position, "lat", Double.NaN);
        double lng = number(position, "lng", Double.NaN);
        double radius;
        try {
            radius = Double.parseDouble(call.param(0));
        } catch (NumberFormatException e) {
            throw Reply.fail(400, "The radius must be a number of miles.");
        }
        String feature = call.param(1);
        JsonArray stops = new JsonArray();
        for (JsonElement element : array(store.seed, "truckStops")) {
            JsonObject stop = element.getAsJsonObject();
            // The app asks with "none" when the driver picked no feature.
            boolean offers = feature.isEmpty() || feature.equalsIgnoreCase("All") || feature.equalsIgnoreCase("none");
            for (JsonElement offered : array(stop, "features")) {
                offers |= offered.getAsString().equalsIgnoreCase(feature);
            }
            if (offers && miles(lat, lng, number(stop, "lat", 0), number(stop, "lng", 0)) <= radius) {
                JsonObject truckStop = new JsonObject();
                truckStop.add("name", stop.get("name"));
                truckStop.add("lat", stop.get("lat"));
                truckStop.add("lng", stop.get("lng"));
                stops.add(truckStop);
            }
        }
        JsonObject response = new JsonObject();
        response.add("truckStops", stops);
        return Reply.json(response);
    }

    /** The open stops of the user's accepted and in-transit loads, to show the weather for. */
    private Reply weatherStops(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonArray stops = new JsonArray();
        for (String fleetId : user.fleets.keySet()) {
            for (JsonObject load : loadsOf(store, user, fleetId)) {
                String state = string(load, "state");
                if (!ACCEPTED.equalsIgnoreCase(state) && !IN_TRANSIT.equalsIgnoreCase(state)) {
                    continue;
                }
                for (JsonElement element : array(load, "stops")) {
                    JsonObject stop = element.getAsJsonObject();
                    if (bool(stop, "completed")) {
                        continue;
                    }
                    JsonObject weatherStop = new JsonObject();
                    weatherStop.add("loadId", load.get("id"));
                    weatherStop.add("loadNumber", load.get("loadNumber"));
                    weatherStop.add("stopId", stop.get("id"));
                    weatherStop.add("address", stop.get("address"));
                    stops.add(weatherStop);
                }
            }
        }
        return Reply.json(stops);
    }

    /**
     * Moves a load along its workflow when the driver sends a workflow message for it: Accept and
     * Decline settle an offered load, Start puts an accepted one in transit, Arrive and Depart mark
     * its stops (departing a pickup puts it in transit), and ending the workflow (or departing the last stop) delivers it.
     */
    static void applyWorkflow(Store store, Store.User user, String fleetId, JsonObject message, long messageId) {
        if (!bool(message, "isWorkflowMessage") && !bool(message, "endWorkflow")) {
            return;
        }
        long loadId = (long) number(message, "loadId", 0);
        JsonObject load;
        synchronized (store) {
            load = store.loads.get(loadId);
        }
        if (load == null || !loadsOf(store, user, fleetId).contains(load)) {
            throw Reply.fail(404, "Load " + loadId + " was not found.");
        }
        String action = string(message, "action") == null ? "" : string(message, "action").toLowerCase(Locale.US);
        long stopId = (long) number(message, "stopId", 0);
        synchronized (store) {
            JsonObject stop = null;
            for (JsonElement element : array(load, "stops")) {
                if (element.getAsJsonObject().get("id").getAsLong() == stopId) {
                    stop = element.getAsJsonObject();
                }
            }
            if (stop != null) {
                stop.addProperty("lastWorkflowStep", string(message, "workflowStep"));
                stop.addProperty("lastMessageId", messageId);
            }
            if (action.equals("accept")) {
                load.addProperty("state", ACCEPTED);
            } else if (action.equals("decline")) {
                load.addProperty("state", DECLINED);
            } else if (action.equals("depart") && stop != null) {
                stop.addProperty("completed", true);
                if (!array(stop, "pickUpLegIds").isEmpty()) {
                    load.addProperty("state", IN_TRANSIT);
                }
                if (!hasOpenStop(load)) {
                    load.addProperty("state", DELIVERED);
                }
            } else if ((action.equals("start") || action.equals("arrive")) && ACCEPTED.equalsIgnoreCase(string(load, "state"))) {
                load.addProperty("state", IN_TRANSIT);
            }
            if (bool(message, "endWorkflow")) {
                for (JsonElement element : array(load, "stops")) {
                    element.getAsJsonObject().addProperty("completed", true);
                }
                load.addProperty("state", DELIVERED);
            }
            // A message without text (the end of a workflow) leaves the load's status as it was.
            if (string(message, "message") == null) {
                return;
            }
            JsonObject status = new JsonObject();
            status.addProperty("name", "LoadStatus");
            status.addProperty("value", string(message, "message"));
            JsonArray data = array(load, "data");
            JsonArray kept = new JsonArray();
            for (JsonElement entry : data) {
                if (!"LoadStatus".equals(string(entry.getAsJsonObject(), "name"))) {
                    kept.add(entry);
                }
            }
            kept.add(status);
            load.add("data", kept);
        }
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
