/*
 * Part of the app's server stand-in (see StubServer): the ELD (electronic logbook) server the
 * fleet's ELD settings point at, served over https: its JSON-RPC API at /apiv1 (Authenticate, Get,
 * Add, Set, GetSystemTimeUtc, ExecuteMultiCall on users, devices, duty status logs, driver changes,
 * status data and hours-of-service availability and violations) and the logbook web app page.
 * Accounts come from the seed (each fleet's eld.users); logs are what the app adds.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static stub.server.Store.array;
import static stub.server.Store.object;
import static stub.server.Store.string;

final class EldRoutes {

    private static final long HOUR = 3600_000L;
    private static final long DRIVING_LIMIT = 11 * HOUR;
    private static final long DUTY_LIMIT = 14 * HOUR;
    private static final long CYCLE_LIMIT = 70 * HOUR;
    private static final String LOGS = "_logs";
    private static final String STATUS_DATA = "_statusData";

    private final Store store;
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();

    EldRoutes(Store store) {
        this.store = store;
    }

    void handle(HttpExchange exchange, StubServer server) throws IOException {
        Reply reply;
        try {
            if (exchange.getRequestMethod().equalsIgnoreCase("POST") && exchange.getRequestURI().getPath().equals("/apiv1")) {
                JsonObject request = JsonParser.parseString(new String(StubServer.readAll(exchange.getRequestBody()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                reply = Reply.json(call(request));
            } else if (exchange.getRequestMethod().equalsIgnoreCase("GET")) {
                reply = Reply.html("<html><body><h1>Logbook</h1><p>Signed in to " + exchange.getRequestURI().getPath()
                        + "</p></body></html>");
            } else {
                reply = Reply.error(404, "No such resource");
            }
        } catch (RuntimeException e) {
            reply = Reply.json(error("JSONRPCError", e.getMessage()));
        }
        System.out.println("ELD " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        StubServer.send(exchange, reply);
    }

    /** The ELD account with this user name in any fleet. */
    static JsonObject findEldUser(Store store, String userName) {
        for (JsonObject fleet : store.allFleets()) {
            for (JsonElement element : array(object(fleet, "eld"), "users")) {
                JsonObject user = element.getAsJsonObject();
                if (userName.equalsIgnoreCase(string(user, "userName"))) {
                    return user;
                }
            }
        }
        return null;
    }

    /** A copy of what the account holds of this type: "DutyStatusLog" (its logs) or "StatusData". */
    static JsonArray records(Store store, String userName, String typeName) {
        JsonObject user = findEldUser(store, userName);
        synchronized (store) {
            return array(user, "DutyStatusLog".equals(typeName) ? LOGS : STATUS_DATA).deepCopy();
        }
    }

    private static String databaseOf(Store store, JsonObject eldUser) {
        for (JsonObject fleet : store.allFleets()) {
            JsonObject eld = object(fleet, "eld");
            for (JsonElement element : array(eld, "users")) {
                if (element.getAsJsonObject() == eldUser) {
                    return string(eld, "databaseName");
                }
            }
        }
        return null;
    }

    private JsonObject call(JsonObject request) {
        String method = string(request, "method");
        JsonObject params = object(request, "params");
        if (params == null) {
            params = new JsonObject();
        }
        if ("Authenticate".equals(method)) {
            return authenticate(params);
        }
        JsonObject user = session(object(params, "credentials"));
        if (user == null) {
            return error("InvalidUserException", "Incorrect login credentials");
        }
        switch (method == null ? "" : method) {
            case "GetSystemTimeUtc":
                return result(new JsonPrimitive(iso(new Date())));
            case "Get":
                return result(get(user, params));
            case "Add":
                return result(add(user, params));
            case "Set":
                return result(set(user, params));
            case "ExecuteMultiCall": {
                JsonArray results = new JsonArray();
                for (JsonElement element : array(params, "calls")) {
                    JsonObject single = element.getAsJsonObject();
                    JsonObject singleParams = object(single, "params") == null ? new JsonObject() : object(single, "params");
                    results.add(get(user, singleParams));
                }
                return result(results);
            }
            default:
                return error("MissingMethodException", "Unknown method " + method);
        }
    }

    private JsonObject authenticate(JsonObject params) {
        JsonObject user = findEldUser(store, String.valueOf(string(params, "userName")));
        String database = string(params, "database");
        if (user == null || !String.valueOf(string(params, "password")).equals(string(user, "password"))
                || (database != null && !database.isEmpty() && !database.equalsIgnoreCase(databaseOf(store, user)))) {
            return error("InvalidUserException", "Incorrect login credentials");
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        synchronized (sessions) {
            sessions.put(sessionId, user);
        }
        logIn(user);
        JsonObject credentials = new JsonObject();
        credentials.addProperty("database", databaseOf(store, user));
        credentials.addProperty("userName", string(user, "userName"));
        credentials.addProperty("sessionId", sessionId);
        JsonObject result = new JsonObject();
        result.add("credentials", credentials);
        result.addProperty("path", "ThisServer");
        return result(result);
    }

    private JsonObject session(JsonObject credentials) {
        synchronized (sessions) {
            JsonObject user = sessions.get(string(credentials, "sessionId"));
            if (user != null && String.valueOf(string(credentials, "userName")).equalsIgnoreCase(string(user, "userName"))) {
                return user;
            }
        }
        // A stored password signs in again without a session (the app's cached DOT credentials).
        JsonObject user = credentials == null ? null : findEldUser(store, String.valueOf(string(credentials, "userName")));
        return user != null && String.valueOf(string(credentials, "password")).equals(string(user, "password")) ? user : null;
    }

    private JsonElement get(JsonObject user, JsonObject params) {
        String type = String.valueOf(string(params, "typeName"));
        JsonObject search = object(params, "search");
        JsonArray result = new JsonArray();
        switch (type) {
            case "User": {
                String name = string(search, "name");
                String id = string(search, "id");
                if ((name == null || name.equalsIgnoreCase(string(user, "userName")))
                        && (id == null || id.equals(string(user, "driverId")))) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", string(user, "driverId"));
                    entry.addProperty("name", string(user, "userName"));
                    entry.addProperty("firstName", string(user, "firstName"));
                    entry.addProperty("lastName", string(user, "lastName"));
                    entry.addProperty("isDriver", true);
                    result.add(entry);
                }
                return result;
            }
            case "Device":
            case "DeviceStatusInfo": {
                JsonObject device = object(user, "device");
                String id = search == null ? null : (search.has("deviceSearch") ? string(object(search, "deviceSearch"), "id") : string(search, "id"));
                if (device != null && (id == null || id.equals(string(device, "id")))) {
                    if (type.equals("Device")) {
                        result.add(device.deepCopy());
                    } else {
                        JsonObject status = object(user, "deviceStatus") == null ? new JsonObject() : object(user, "deviceStatus").deepCopy();
                        JsonObject deviceRef = new JsonObject();
                        deviceRef.addProperty("id", string(device, "id"));
                        status.add("device", deviceRef);
                        status.addProperty("dateTime", iso(new Date()));
                        result.add(status);
                    }
                }
                return result;
            }
            case "DriverChange": {
                JsonObject device = object(user, "device");
                if (device != null) {
                    JsonObject change = new JsonObject();
                    change.addProperty("id", "dc" + string(user, "driverId"));
                    change.addProperty("dateTime", iso(new Date(System.currentTimeMillis() - 8 * HOUR)));
                    change.addProperty("type", "Driver");
                    change.add("driver", reference(string(user, "driverId")));
                    change.add("device", reference(string(device, "id")));
                    result.add(change);
                }
                return result;
            }
            case "DutyStatusLog": {
                List<String> statuses = new ArrayList<>();
                for (JsonElement status : array(search, "statuses")) {
                    statuses.add(status.getAsString());
                }
                synchronized (store) {
                    seedLog(user);
                    for (JsonElement log : array(user, LOGS)) {
                        if (statuses.isEmpty() || statuses.contains(string(log.getAsJsonObject(), "status"))) {
                            result.add(log.deepCopy());
                        }
                    }
                }
                return result;
            }
            case "DutyStatusAvailability": {
                Map<String, Object> state = dutyState(store, user);
                JsonObject availability = new JsonObject();
                availability.add("driver", reference(string(user, "driverId")));
                JsonArray durations = new JsonArray();
                durations.add(duration("Driving", (Long) state.get("drivingLeftMillis")));
                durations.add(duration("Duty", (Long) state.get("dutyLeftMillis")));
                durations.add(duration("Cycle", (Long) state.get("cycleLeftMillis")));
                availability.add("availabilities", durations);
                result.add(availability);
                return result;
            }
            case "DutyStatusViolation": {
                Map<String, Object> state = dutyState(store, user);
                for (String violation : new String[]{"Driving", "Duty", "Cycle"}) {
                    if ((Long) state.get(violation.toLowerCase(Locale.US) + "LeftMillis") == 0) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("type", violation + "Limit");
                        entry.add("driver", reference(string(user, "driverId")));
                        result.add(entry);
                    }
                }
                return result;
            }
            default:
                return result;
        }
    }

    /**
     * An account's log starts with the status the seed gives it (dutyStatus), a day ago: the
     * logbook has history before the app's first entry.
     */
    private void seedLog(JsonObject user) {
        if (user.has(LOGS) || object(user, "device") == null) {
            return;
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", "b" + store.nextId());
        log.addProperty("status", string(user, "dutyStatus") == null ? "OFF" : string(user, "dutyStatus"));
        log.addProperty("dateTime", iso(new Date(System.currentTimeMillis() - 24 * HOUR)));
        log.add("driver", reference(string(user, "driverId")));
        log.add("device", reference(string(object(user, "device"), "id")));
        JsonArray logs = new JsonArray();
        logs.add(log);
        user.add(LOGS, logs);
    }

    /** The first sign-in logs the driver in on the account's vehicle (a Login log). */
    private void logIn(JsonObject user) {
        synchronized (store) {
            seedLog(user);
            for (JsonElement log : array(user, LOGS)) {
                if ("Login".equals(string(log.getAsJsonObject(), "status"))) {
                    return;
                }
            }
            if (user.has(LOGS)) {
                JsonObject login = array(user, LOGS).get(0).getAsJsonObject().deepCopy();
                login.addProperty("id", "b" + store.nextId());
                login.addProperty("status", "Login");
                login.addProperty("dateTime", iso(new Date()));
                user.getAsJsonArray(LOGS).add(login);
            }
        }
    }

    /** Adds a duty status log (the driver's new status) or status data (an odometer reading). */
    private JsonElement add(JsonObject user, JsonObject params) {
        JsonObject entity = object(params, "entity");
        if (entity == null) {
            throw new IllegalArgumentException("An entity is required");
        }
        String id = "b" + store.nextId();
        JsonObject copy = entity.deepCopy();
        copy.addProperty("id", id);
        synchronized (store) {
            String list = "DutyStatusLog".equals(string(params, "typeName")) ? LOGS : STATUS_DATA;
            if (list.equals(LOGS)) {
                seedLog(user);
            }
            if (!user.has(list)) {
                user.add(list, new JsonArray());
            }
            if (list.equals(LOGS)) {
                if (!copy.has("driver")) {
                    copy.add("driver", reference(string(user, "driverId")));
                }
                if (!copy.has("device")) {
                    copy.addProperty("device", "NoDeviceId");
                }
            }
            user.getAsJsonArray(list).add(copy);
        }
        return new JsonPrimitive(id);
    }

    /** Updates a duty status log (its location and annotations). */
    private JsonElement set(JsonObject user, JsonObject params) {
        JsonObject entity = object(params, "entity");
        String id = string(entity, "id");
        synchronized (store) {
            for (JsonElement element : array(user, LOGS)) {
                JsonObject log = element.getAsJsonObject();
                if (log.get("id").getAsString().equals(id)) {
                    for (String name : entity.keySet()) {
                        log.add(name, entity.get(name).deepCopy());
                    }
                    return JsonNull.INSTANCE;
                }
            }
        }
        throw new IllegalArgumentException("No duty status log " + id);
    }

    /**
     * The driver's current status and the time left before the driving (11 h), duty (14 h) and
     * cycle (70 h over 8 days) limits, from the logs the app has added.
     */
    static Map<String, Object> dutyState(Store store, JsonObject user) {
        List<JsonObject> logs = new ArrayList<>();
        synchronized (store) {
            for (JsonElement element : array(user, LOGS)) {
                String status = string(element.getAsJsonObject(), "status");
                if (!"Login".equals(status) && !"Logout".equals(status)) {
                    logs.add(element.getAsJsonObject());
                }
            }
        }
        logs.sort((a, b) -> Long.compare(time(a), time(b)));
        long now = System.currentTimeMillis();
        long driving = 0, duty = 0, cycle = 0;
        String status = string(user, "dutyStatus") == null ? "OFF" : string(user, "dutyStatus");
        for (int i = 0; i < logs.size(); i++) {
            long start = time(logs.get(i));
            long end = i + 1 < logs.size() ? time(logs.get(i + 1)) : now;
            String logStatus = string(logs.get(i), "status");
            // The driving and duty totals count only time inside the last 24 hours and never
            // restart after an off-duty break. The federal hours-of-service rules differ: a
            // 10-hour break restarts the 11-hour and 14-hour clocks, and the 14-hour limit runs
            // from coming on duty, off-duty time included. The cycle total counts on-duty time
            // over the last 8 days, as the 70-hour rule does.
            long span = Math.max(0, end - Math.max(start, now - 24 * HOUR));
            long cycleSpan = Math.max(0, end - Math.max(start, now - 8 * 24 * HOUR));
            if ("D".equals(logStatus)) {
                driving += span;
            }
            if ("D".equals(logStatus) || "ON".equals(logStatus) || "YM".equals(logStatus)) {
                duty += span;
                cycle += cycleSpan;
            }
            status = logStatus;
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("status", status);
        state.put("drivingLeftMillis", Math.max(0, DRIVING_LIMIT - driving));
        state.put("dutyLeftMillis", Math.max(0, DUTY_LIMIT - duty));
        state.put("cycleLeftMillis", Math.max(0, CYCLE_LIMIT - cycle));
        long left = (Long) state.get("drivingLeftMillis");
        state.put("drivingLeft", (left / HOUR) + " hours and " + ((left % HOUR) / 60000) + " minutes");
        return state;
    }

    private static long time(JsonObject log) {
        String text = string(log, "dateTime");
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX"}) {
            try {
                return format(pattern).parse(text).getTime();
            } catch (ParseException | RuntimeException e) {
                // next pattern
            }
        }
        return 0;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String iso(Date date) {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
    }

    private static JsonObject duration(String type, long millis) {
        JsonObject duration = new JsonObject();
        duration.addProperty("type", type);
        duration.addProperty("duration", String.format(Locale.US, "%02d:%02d:%02d",
                millis / HOUR, (millis % HOUR) / 60000, (millis % 60000) / 1000));
        return duration;
    }

    private static JsonObject reference(String id) {
        JsonObject reference = new JsonObject();
        reference.addProperty("id", id);
        return reference;
    }

    private static JsonObject result(JsonElement result) {
        JsonObject response = new JsonObject();
        response.add("result", result);
        return response;
    }

    private static JsonObject error(String name, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("name", name);
        inner.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(inner);
        JsonObject data = new JsonObject();
        data.addProperty("type", name);
        JsonObject error = new JsonObject();
        error.addProperty("name", "JSONRPCError");
        error.addProperty("message", message);
        error.add("errors", errors);
        error.add("data", data);
        JsonObject response = new JsonObject();
        response.add("error", error);
        return response;
    }
}
