/*
 * Part of the app's server stand-in (see StubServer): the weather service the fleet's config points
 * at (current weather of the cities in a map zone or near a position, nearby cities and forecasts),
 * answered from the seed's weather cities. Requests carry a fleet's weather key as APPID.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.Store.array;
import static stub.server.Store.number;
import static stub.server.Store.object;
import static stub.server.Store.string;

final class WeatherRoutes {

    /** A forecast is only given for a position within this many miles of a known city. */
    private static final double FORECAST_RANGE_MILES = 15;

    private final Store store;

    WeatherRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("GET", "weather/data/2.5/box/city", this::zone);
        server.route("GET", "weather/data/2.5/weather", this::current);
        server.route("GET", "weather/data/2.5/find", this::nearby);
        server.route("GET", "weather/data/2.5/forecast", this::forecast);
    }

    private void checkKey(StubServer.Call call) {
        String key = call.query.get("APPID");
        for (JsonObject fleet : store.allFleets()) {
            if (key != null && key.equals(string(object(fleet, "config"), "weatherApiKey"))) {
                return;
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("cod", 401);
        error.addProperty("message", "Invalid API key.");
        throw new Reply.Failure(Reply.json(401, error));
    }

    private double query(StubServer.Call call, String name) {
        try {
            return Double.parseDouble(call.query.get(name));
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("cod", 400);
            error.addProperty("message", name + " is required.");
            throw new Reply.Failure(Reply.json(400, error));
        }
    }

    private List<JsonObject> cities() {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement city : array(object(store.seed, "weather"), "cities")) {
            cities.add(city.getAsJsonObject());
        }
        return cities;
    }

    private static double lat(JsonObject city) {
        return number(object(city, "coord"), "lat", 0);
    }

    private static double lon(JsonObject city) {
        return number(object(city, "coord"), "lon", 0);
    }

    /** A city's current weather, as the service reports it. */
    private static JsonObject current(JsonObject city) {
        JsonObject weather = new JsonObject();
        weather.add("id", city.get("id"));
        weather.add("name", city.get("name"));
        weather.add("coord", city.get("coord").deepCopy());
        weather.add("main", city.get("main").deepCopy());
        weather.add("weather", city.get("weather").deepCopy());
        weather.add("wind", city.get("wind") == null ? new JsonObject() : city.get("wind").deepCopy());
        // Only dt follows the clock here; every other value is copied from the seed, so a city
        // reports the same weather on every call, unlike a live weather service.
        weather.addProperty("dt", System.currentTimeMillis() / 1000);
        return weather;
    }

    /** The cities inside bbox=left,top,right,bottom,zoom. */
    private Reply zone(StubServer.Call call) {
        checkKey(call);
        String[] box = call.query.getOrDefault("bbox", "").split(",");
        if (box.length < 4) {
            throw Reply.fail(400, "bbox is required.");
        }
        double west = Math.min(Double.parseDouble(box[0]), Double.parseDouble(box[2]));
        double east = Math.max(Double.parseDouble(box[0]), Double.parseDouble(box[2]));
        double south = Math.min(Double.parseDouble(box[1]), Double.parseDouble(box[3]));
        double north = Math.max(Double.parseDouble(box[1]), Double.parseDouble(box[3]));
        JsonArray list = new JsonArray();
        for (JsonObject city : cities()) {
            if (lat(city) >= south && lat(city) <= north && lon(city) >= west && lon(city) <= east) {
                list.add(current(city));
            }
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("cod", 200);
        zone.addProperty("cnt", list.size());
        zone.add("list", list);
        return Reply.json(zone);
    }

    private List<JsonObject> byDistance(double lat, double lon) {
        List<JsonObject> cities = cities();
        cities.sort(Comparator.comparingDouble(city -> LoadRoutes.miles(lat, lon, lat(city), lon(city))));
        return cities;
    }

    /** The current weather of the city nearest the position. */
    private Reply current(StubServer.Call call) {
        checkKey(call);
        List<JsonObject> cities = byDistance(query(call, "lat"), query(call, "lon"));
        if (cities.isEmpty()) {
            throw Reply.fail(404, "No weather known.");
        }
        JsonObject weather = current(cities.get(0));
        weather.addProperty("cod", 200);
        return Reply.json(weather);
    }

    /** The known cities, nearest to the position first. */
    private Reply nearby(StubServer.Call call) {
        checkKey(call);
        JsonArray list = new JsonArray();
        for (JsonObject city : byDistance(query(call, "lat"), query(call, "lon"))) {
            list.add(current(city));
        }
        JsonObject response = new JsonObject();
        response.addProperty("cod", 200);
        response.addProperty("count", list.size());
        response.add("list", list);
        return Reply.json(response);
    }

    /**
     * The forecast of the city at the position: its seed forecast entries, timed from now. A
     * position away from every city gets "city not found" (code 404 in the body) and no entries.
     */
    private Reply forecast(StubServer.Call call) {
        checkKey(call);
        double lat = query(call, "lat");
        double lon = query(call, "lon");
        List<JsonObject> cities = byDistance(lat, lon);
        JsonObject response = new JsonObject();
        response.addProperty("cod", 200);
        JsonArray list = new JsonArray();
        if (!cities.isEmpty() && LoadRoutes.miles(lat, lon, lat(cities.get(0)), lon(cities.get(0))) <= FORECAST_RANGE_MILES) {
            JsonObject city = cities.get(0);
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement element : array(city, "forecast")) {
                JsonObject seed = element.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("dt", now - now % 10800 + (long) (number(seed, "hoursAhead", 0) * 3600));
                JsonObject main = new JsonObject();
                main.add("temp", seed.get("temp"));
                entry.add("main", main);
                JsonArray weather = new JsonArray();
                JsonObject condition = new JsonObject();
                condition.add("main", seed.get("main"));
                condition.add("description", seed.get("description"));
                condition.add("icon", seed.get("icon"));
                weather.add(condition);
                entry.add("weather", weather);
                JsonObject wind = new JsonObject();
                wind.add("speed", seed.get("windSpeed"));
                wind.add("deg", seed.get("windDeg"));
                entry.add("wind", wind);
                for (String volume : new String[]{"rain", "snow"}) {
                    if (seed.has(volume)) {
                        JsonObject amount = new JsonObject();
                        amount.add("3h", seed.get(volume));
                        entry.add(volume, amount);
                    }
                }
                list.add(entry);
            }
            JsonObject cityJson = new JsonObject();
            cityJson.add("id", city.get("id"));
            cityJson.add("name", city.get("name"));
            cityJson.add("country", city.get("country"));
            cityJson.add("coord", city.get("coord").deepCopy());
            response.add("city", cityJson);
        }
        if (list.size() == 0) {
            response.addProperty("cod", 404);
            response.addProperty("message", "city not found");
        }
        response.addProperty("cnt", list.size());
        response.add("list", list);
        return Reply.json(response);
    }
}
