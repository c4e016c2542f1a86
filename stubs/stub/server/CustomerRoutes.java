/*
 * Part of the app's server stand-in (see StubServer): a fleet's own integration server (the
 * customerIntegration serverUrl of its config): hours-of-service lock, a load's points of interest
 * and the fuel network, as GeoJSON. Requests carry the integration's API key as Authorization.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.Store.array;
import static stub.server.Store.bool;
import static stub.server.Store.number;
import static stub.server.Store.object;
import static stub.server.Store.string;

final class CustomerRoutes {

    private final Store store;

    CustomerRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("GET", "customer/hos/*/*", this::hoursOfService);
        server.route("GET", "customer/hos/*", this::hoursOfService);
        server.route("POST", "customer/loads/poi/**", this::pointsOfInterest);
        server.route("POST", "customer/fuelnetwork/**", this::fuelNetwork);
    }

    /** The fleet whose integration API key the request carries. */
    private JsonObject fleet(StubServer.Call call) {
        String key = call.header("Authorization");
        for (JsonObject fleet : store.allFleets()) {
            JsonObject integration = object(object(fleet, "config"), "customerIntegration");
            if (key != null && key.equals(string(integration, "apiKey"))) {
                return fleet;
            }
        }
        throw Reply.fail(401, "Invalid API key.");
    }

    /** Whether the driver must be locked out of the app for hours-of-service reasons. */
    private Reply hoursOfService(StubServer.Call call) {
        JsonObject fleet = fleet(call);
        String driverId = call.param(0);
        JsonObject driver = null;
        for (JsonElement element : array(fleet, "drivers")) {
            if (driverId.equalsIgnoreCase(string(element.getAsJsonObject(), "driverId"))) {
                driver = element.getAsJsonObject();
            }
        }
        if (driver == null) {
            throw Reply.fail(404, "Driver " + driverId + " was not found.");
        }
        JsonObject response = new JsonObject();
        response.addProperty("driverId", driverId);
        response.addProperty("lock", bool(driver, "hosLock"));
        return Reply.json(response);
    }

    /**
     * A load's points of interest: its route through the stops, the fleet's fuel stops and its
     * trailers.
     */
    private Reply pointsOfInterest(StubServer.Call call) {
        JsonObject fleet = fleet(call);
        String loadNumber = string(call.json().getAsJsonObject(), "loadNumber");
        JsonObject load = null;
        synchronized (store) {
            for (JsonObject candidate : store.loads.values()) {
                if (string(fleet, "recipientId").equals(string(candidate, "recipientId"))
                        && loadNumber != null && loadNumber.equalsIgnoreCase(string(candidate, "loadNumber"))) {
                    load = candidate.deepCopy();
                }
            }
        }
        if (load == null) {
            throw Reply.fail(404, "Load " + loadNumber + " was not found.");
        }
        JsonArray features = new JsonArray();
        JsonArray route = new JsonArray();
        for (JsonElement stop : array(load, "stops")) {
            JsonObject address = object(stop.getAsJsonObject(), "address");
            route.add(position(number(address, "lng", 0), number(address, "lat", 0)));
        }
        JsonObject routeGeometry = new JsonObject();
        routeGeometry.addProperty("type", "LineString");
        routeGeometry.add("coordinates", route);
        JsonObject routeProperties = new JsonObject();
        routeProperties.addProperty("loadNumber", string(load, "loadNumber"));
        features.add(feature("Route", routeGeometry, routeProperties));
        JsonObject customer = object(fleet, "customer");
        for (JsonElement stop : array(customer, "fuelStops")) {
            features.add(point("FuelStop", stop.getAsJsonObject()));
        }
        for (JsonElement trailer : array(customer, "trailers")) {
            features.add(point("Trailer", trailer.getAsJsonObject()));
        }
        return Reply.json(collection(features));
    }

    /** The fleet's fuel stops (with their price where the fleet has one). */
    private Reply fuelNetwork(StubServer.Call call) {
        JsonObject fleet = fleet(call);
        call.json();
        JsonArray features = new JsonArray();
        for (JsonElement stop : array(object(fleet, "customer"), "fuelStops")) {
            JsonObject properties = stop.getAsJsonObject();
            features.add(point(properties.has("fuelPrice") ? "FuelStopWithPrice" : "FuelStop", properties));
        }
        return Reply.json(collection(features));
    }

    private static JsonObject point(String id, JsonObject seed) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        geometry.add("coordinates", position(number(seed, "lng", 0), number(seed, "lat", 0)));
        JsonObject properties = new JsonObject();
        for (String name : seed.keySet()) {
            if (!name.equals("lat") && !name.equals("lng")) {
                properties.addProperty(name, seed.get(name).getAsString());
            }
        }
        return feature(id, geometry, properties);
    }

    private static JsonArray position(double lng, double lat) {
        JsonArray position = new JsonArray();
        position.add(lng);
        position.add(lat);
        return position;
    }

    private static JsonObject feature(String id, JsonObject geometry, JsonObject properties) {
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.addProperty("id", id);
        feature.add("geometry", geometry);
        feature.add("properties", properties);
        return feature;
    }

    private static JsonObject collection(JsonArray features) {
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", features);
        return collection;
    }
}
