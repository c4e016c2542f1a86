/*
 * Part of the app's server stand-in (see StubServer): fleets, registration, config, ELD settings,
 * migration, push tokens, password reset, events, index validation and the weigh-station bypass.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.server.Store.array;
import static stub.server.Store.bool;
import static stub.server.Store.first;
import static stub.server.Store.object;
import static stub.server.Store.pairs;
import static stub.server.Store.string;

final class AppRoutes {

    private final Store store;

    AppRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("GET", "recipients/*", this::recipient);
        server.route("POST", "recipients/validation/*", this::validateRecipient);
        server.route("PUT", "registration", this::register);
        server.route("GET", "registration/confirm", this::confirm);
        server.route("GET", "user/registrationLink/*", this::registrationLink);
        server.route("POST", "system/config", this::config);
        server.route("GET", "system/config", this::config);
        server.route("GET", "config/settings/eld/*", this::eldSettings);
        server.route("POST", "user/password/reset", this::resetPassword);
        server.route("GET", "migration/*", this::migration);
        server.route("PUT", "migration/*/status/*", this::migrationStatus);
        server.route("POST", "pushes", this::pushToken);
        server.route("POST", "events", this::event);
        server.route("POST", "location/events", this::locationEvents);
        server.route("POST", "index/validation", this::validateIndexFields);
        server.route("PUT", "drivewyze/driver", this::driveWyzeDriver);
        server.route("GET", "drivewyze/vehicles/search/*/*", this::driveWyzeVehicles);
        server.route("POST", "drivewyze/vehicles/search", this::driveWyzeVehicles);
        server.route("POST", "drivewyze/start", this::driveWyzeStart);
        server.route("POST", "drivewyze/stop", this::driveWyzeStop);
        server.route("GET", "help/**", call -> Reply.html("<html><body><h1>Driver help</h1>"
                + "<p>Scan documents, follow your loads and message your fleet from the home screen.</p></body></html>"));
        // A fleet's web form of a form message: it hands its values to the app's JavaScript bridge.
        server.route("GET", "forms/**", call -> Reply.html("<html><body><form onsubmit=\"TRANSFLOWebFormListener"
                + ".formSubmitted(JSON.stringify({metafields:[{id:'tires',value:this.tires.value}]}));return false;\">"
                + "<label>Tires <input name=\"tires\"></label><button>Send</button></form></body></html>"));
    }

    private JsonObject knownFleet(String recipientId) {
        JsonObject fleet = store.fleet(recipientId);
        if (fleet == null) {
            throw Reply.fail(404, "Fleet ID " + recipientId + " was not found.");
        }
        return fleet;
    }

    /** A fleet as the app's RecipientModel: its identity and the fields a driver registers with. */
    private Reply recipient(StubServer.Call call) {
        JsonObject fleet = knownFleet(call.param(0));
        JsonObject recipient = new JsonObject();
        recipient.addProperty("recipientId", string(fleet, "recipientId"));
        recipient.addProperty("name", string(fleet, "name"));
        recipient.addProperty("recipientType", string(fleet, "recipientType"));
        recipient.addProperty("isDefault", false);
        recipient.addProperty("performRegistrationValidation", bool(fleet, "performRegistrationValidation"));
        recipient.add("fields", array(fleet, "registrationFields").deepCopy());
        return Reply.json(recipient);
    }

    /**
     * Checks a driver's values for a fleet's registration fields. A rejection is answered in the
     * body's error; a driver who belongs to another fleet is answered with that fleet (fleet swap).
     */
    private Reply validateRecipient(StubServer.Call call) {
        JsonObject fleet = knownFleet(call.param(0));
        JsonObject body = call.json().getAsJsonObject();
        Map<String, String> values = pairs(array(body, "fields"));

        JsonObject response = new JsonObject();
        response.addProperty("name", string(fleet, "name"));
        response.addProperty("recipientId", string(fleet, "recipientId"));
        response.addProperty("recipientDescription", string(fleet, "name"));
        response.add("data", new JsonArray());

        String error = missingRequiredField(fleet, values);
        if (error == null) {
            String driverId = driverIdValue(fleet, values);
            JsonObject driver = driverId == null ? null : findDriver(driverId);
            if (driverId != null && !array(fleet, "drivers").isEmpty() && driver == null) {
                error = "Driver ID " + driverId + " is not valid for " + string(fleet, "name") + ".";
            } else if (driver != null) {
                JsonObject driverFleet = store.fleet(string(driver, "fleet"));
                response.addProperty("recipientId", string(driverFleet, "recipientId"));
                response.addProperty("recipientDescription", string(driverFleet, "name"));
                response.add("data", array(driver, "data").deepCopy());
            }
        }
        response.addProperty("error", error);
        return Reply.json(response);
    }

    private static String missingRequiredField(JsonObject fleet, Map<String, String> values) {
        for (JsonElement element : array(fleet, "registrationFields")) {
            JsonObject field = element.getAsJsonObject();
            String value = values.get(string(field, "id"));
            if (bool(field, "required") && (value == null || value.trim().isEmpty())) {
                return string(field, "name") + " is required.";
            }
        }
        return null;
    }

    private static String driverIdValue(JsonObject fleet, Map<String, String> values) {
        for (JsonElement element : array(fleet, "registrationFields")) {
            JsonObject field = element.getAsJsonObject();
            if ("DriverId".equalsIgnoreCase(string(field, "intention"))) {
                String value = values.get(string(field, "id"));
                return value == null || value.trim().isEmpty() ? null : value.trim();
            }
        }
        return null;
    }

    /** The driver with this id in any fleet's roster. */
    private JsonObject findDriver(String driverId) {
        for (JsonObject fleet : store.allFleets()) {
            for (JsonElement element : array(fleet, "drivers")) {
                JsonObject driver = element.getAsJsonObject();
                if (driverId.equalsIgnoreCase(string(driver, "driverId"))) {
                    return driver;
                }
            }
        }
        return null;
    }

    /**
     * Registers (or updates) a driver with the fleets in the body. Answers the user's token, and
     * whether the e-mail address must still be confirmed; a rejection is answered in the error.
     */
    private Reply register(StubServer.Call call) {
        JsonObject body = call.json().getAsJsonObject();
        JsonObject userJson = object(body, "user");
        String email = string(userJson, "email");
        // An in-cab login registers an account named "<fleet id>-<user id>" instead of an e-mail.
        boolean incabAccount = false;
        for (JsonElement element : array(body, "recipients")) {
            String prefix = string(element.getAsJsonObject(), "recipientId") + "-";
            incabAccount |= email != null && email.length() > prefix.length() && email.regionMatches(true, 0, prefix, 0, prefix.length());
        }
        if (email == null || !email.contains("@") && !incabAccount) {
            return registrationError("A valid e-mail address is required.");
        }

        Map<String, Map<String, String>> fleets = new LinkedHashMap<>();
        for (JsonElement element : array(body, "recipients")) {
            JsonObject recipient = element.getAsJsonObject();
            String recipientId = string(recipient, "recipientId");
            JsonObject fleet = store.fleet(recipientId);
            if (fleet == null) {
                return registrationError("Fleet ID " + recipientId + " was not found.");
            }
            Map<String, String> values = pairs(array(recipient, "fields"));
            String missing = missingRequiredField(fleet, values);
            if (missing != null) {
                return registrationError(missing);
            }
            fleets.put(string(fleet, "recipientId"), values);
        }
        if (fleets.isEmpty()) {
            return registrationError("At least one fleet is required.");
        }

        String tokens = call.header("X-TransfloMobile-DriverToken");
        if (tokens == null || tokens.isEmpty()) {
            tokens = string(userJson, "driverToken");
        }
        if (tokens != null && !tokens.isEmpty()) {
            for (String token : tokens.split(",")) {
                if (!token.trim().isEmpty() && !isDriverToken(token.trim())) {
                    return registrationError("The registration token is not valid.");
                }
            }
        }

        Store.User user;
        synchronized (store) {
            boolean isNew = store.user(email) == null;
            user = store.createUser(email);
            user.firstName = string(userJson, "firstName");
            user.lastName = string(userJson, "lastName");
            user.phone = string(userJson, "phone");
            boolean confirmationRequired = false;
            for (Map.Entry<String, Map<String, String>> entry : fleets.entrySet()) {
                JsonObject fleet = store.fleet(entry.getKey());
                confirmationRequired |= bool(fleet, "emailConfirmationRequired");
                if (!user.fleets.containsKey(entry.getKey())) {
                    InboxRoutes.deliverSeed(store, user, fleet);
                }
            }
            if (isNew) {
                user.confirmed = !confirmationRequired;
            }
            // An in-cab login carries the driver's ELD login: the ELD account of this address
            // accepting it proves the address as the confirmation link would.
            JsonObject eldUser = EldRoutes.findEldUser(store, email);
            if (eldUser != null && string(userJson, "gtPassword") != null
                    && string(userJson, "gtPassword").equals(string(eldUser, "password"))) {
                user.confirmed = true;
            }
            user.fleets.clear();
            user.fleets.putAll(fleets);
        }
        if (!user.confirmed) {
            System.out.println("Confirmation e-mail to " + email + ": " + store.base
                    + "/registration/confirm?email=" + email + "&code=" + user.confirmationCode);
        }

        JsonObject response = new JsonObject();
        response.addProperty("emailConfirmationRequired", !user.confirmed);
        response.addProperty("authorizationToken", user.token);
        response.add("error", null);
        return Reply.json(response);
    }

    private static Reply registrationError(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("emailConfirmationRequired", false);
        response.add("authorizationToken", null);
        response.addProperty("error", message);
        return Reply.json(response);
    }

    private boolean isDriverToken(String token) {
        for (JsonObject fleet : store.allFleets()) {
            for (JsonElement element : array(fleet, "driverTokens")) {
                if (token.equals(string(element.getAsJsonObject(), "token"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The link of the confirmation e-mail. */
    private Reply confirm(StubServer.Call call) {
        Store.User user = store.user(call.query.get("email"));
        if (user == null || !user.confirmationCode.equals(call.query.get("code"))) {
            throw Reply.fail(404, "Unknown confirmation link.");
        }
        user.confirmed = true;
        return Reply.html("<html><body><p>Thank you, " + user.email + " is confirmed.</p></body></html>");
    }

    /**
     * The registration link behind a dynamic link's token (a fleet's driver token, handed to a driver not yet
     * registered): the app's token registration deep link, {"regLink": "hirschbach://tokenregister?..."}.
     */
    private Reply registrationLink(StubServer.Call call) {
        String token = call.param(0);
        for (JsonObject fleet : store.allFleets()) {
            for (JsonElement element : array(fleet, "driverTokens")) {
                if (token.equals(string(element.getAsJsonObject(), "token"))) {
                    JsonObject response = new JsonObject();
                    response.addProperty("regLink", "hirschbach://tokenregister?recipientid="
                            + string(fleet, "recipientId") + "&token=" + token);
                    return Reply.json(response);
                }
            }
        }
        throw Reply.fail(404, "Unknown registration token " + token + ".");
    }

    /**
     * The config of the user's fleets (those asked for, or all of them), with the behaviours,
     * viewer URL and geofence events.
     */
    private Reply config(StubServer.Call call) {
        Store.User user = call.activeUser();
        List<String> wanted = new ArrayList<>();
        if (call.method.equals("POST")) {
            for (JsonElement id : array(call.json().getAsJsonObject(), "recipients")) {
                wanted.add(id.getAsString().toUpperCase(Locale.US));
            }
        }
        JsonArray recipients = new JsonArray();
        boolean first = true;
        for (String fleetId : user.fleets.keySet()) {
            if (!wanted.isEmpty() && !wanted.contains(fleetId.toUpperCase(Locale.US))) {
                continue;
            }
            recipients.add(recipientConfig(store.fleet(fleetId), first));
            first = false;
        }
        JsonObject config = new JsonObject();
        config.addProperty("viewerURL", string(store.seed, "viewerURL"));
        config.add("recipients", recipients);
        config.add("behavior", array(store.seed, "behavior").deepCopy());
        config.add("geoFenceEvents", array(store.seed, "geoFenceEvents").deepCopy());
        JsonObject wrapper = new JsonObject();
        wrapper.add("config", config);
        return Reply.json(wrapper);
    }

    private static JsonObject recipientConfig(JsonObject fleet, boolean isDefault) {
        JsonObject config = object(fleet, "config") == null ? new JsonObject() : object(fleet, "config").deepCopy();
        config.addProperty("recipientId", string(fleet, "recipientId"));
        config.addProperty("name", string(fleet, "name"));
        config.addProperty("recipientType", string(fleet, "recipientType"));
        config.addProperty("logoURL", string(fleet, "logoURL"));
        config.addProperty("isDefault", isDefault);
        config.addProperty("performRegistrationValidation", bool(fleet, "performRegistrationValidation"));
        return config;
    }

    /** Where the fleet's ELD (hours of service) server is and which database the fleet uses. */
    private Reply eldSettings(StubServer.Call call) {
        call.user();
        JsonObject eld = object(knownFleet(call.param(0)), "eld");
        if (eld == null) {
            throw Reply.fail(404, "The fleet has no ELD.");
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("url", store.eldHost);
        settings.addProperty("databaseName", string(eld, "databaseName"));
        return Reply.json(settings);
    }

    /** Sends an ELD password reset to the ELD account with this e-mail address. */
    private Reply resetPassword(StubServer.Call call) {
        String email = string(call.json().getAsJsonObject(), "email");
        JsonObject response = new JsonObject();
        response.addProperty("email", email);
        if (email == null || EldRoutes.findEldUser(store, email) == null) {
            response.addProperty("error", "No ELD account uses " + email + ".");
        } else {
            synchronized (store) {
                store.passwordResets.add(email);
            }
            response.add("error", null);
        }
        return Reply.json(response);
    }

    /**
     * The data a migration id stands for (handed over by the legacy app): the user and the fleets,
     * with the driver's values, to restore on this install.
     */
    private Reply migration(StubServer.Call call) {
        JsonObject migration = findMigration(call.param(0));
        JsonArray recipients = new JsonArray();
        for (JsonElement element : array(migration, "recipients")) {
            JsonObject recipient = element.getAsJsonObject();
            recipients.add(recipient(string(recipient, "recipientId"), pairs(array(recipient, "fields"))));
        }
        JsonObject response = new JsonObject();
        response.add("user", object(migration, "user").deepCopy());
        response.add("recipients", recipients);
        synchronized (store) {
            store.migrations.putIfAbsent(call.param(0), "Started");
        }
        return Reply.json(response);
    }

    private JsonObject findMigration(String migrationId) {
        for (JsonElement element : array(store.seed, "migrations")) {
            if (migrationId.equals(string(element.getAsJsonObject(), "migrationId"))) {
                return element.getAsJsonObject();
            }
        }
        throw Reply.fail(404, "Unknown migration " + migrationId + ".");
    }

    private JsonObject recipient(String fleetId, Map<String, String> values) {
        JsonObject fleet = store.fleet(fleetId);
        JsonObject recipient = new JsonObject();
        recipient.addProperty("recipientId", string(fleet, "recipientId"));
        recipient.addProperty("name", string(fleet, "name"));
        recipient.addProperty("recipientType", string(fleet, "recipientType"));
        JsonArray fields = new JsonArray();
        for (JsonElement element : array(fleet, "registrationFields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            field.addProperty("value", values.get(string(field, "id")));
            fields.add(field);
        }
        recipient.add("fields", fields);
        return recipient;
    }

    private Reply migrationStatus(StubServer.Call call) {
        findMigration(call.param(0));
        synchronized (store) {
            store.migrations.put(call.param(0), call.param(1));
        }
        JsonObject status = new JsonObject();
        status.addProperty("migrationId", call.param(0));
        status.addProperty("status", call.param(1));
        return Reply.json(status);
    }

    /** Keeps the device's push token, to which the server sends the user's pushes. */
    private Reply pushToken(StubServer.Call call) {
        Store.User user = call.user();
        String token = string(call.json().getAsJsonObject(), "token");
        if (token == null || token.isEmpty() || token.equals("null")) {
            throw Reply.fail(400, "A push token is required.");
        }
        synchronized (store) {
            user.pushTokens.remove(token);
            user.pushTokens.add(token);
        }
        JsonObject response = new JsonObject();
        response.addProperty("token", token);
        return Reply.json(response);
    }

    /** Analytics and HOS monitor events. */
    private Reply event(StubServer.Call call) {
        Store.User user = call.user();
        JsonObject event = call.json().getAsJsonObject().deepCopy();
        event.addProperty("receivedFrom", user.email);
        synchronized (store) {
            store.events.add(event);
        }
        return Reply.json(new JsonObject());
    }

    /** The locations of the geofence events asked for, as GeofenceLocation entries. */
    private Reply locationEvents(StubServer.Call call) {
        call.activeUser();
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : array(call.json().getAsJsonObject(), "eventIds")) {
            ids.add(id.getAsInt());
        }
        JsonArray locations = new JsonArray();
        for (JsonElement element : array(store.seed, "eventLocations")) {
            JsonObject location = element.getAsJsonObject();
            if (ids.contains(location.get("eId").getAsInt())) {
                locations.add(location.deepCopy());
            }
        }
        return Reply.json(locations);
    }

    /**
     * Checks a document's index fields against the fleet's loads: a load or BOL number must be one
     * of the driver's loads. Answers each field's result and the document types the fleet requires.
     */
    private Reply validateIndexFields(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject body = call.json().getAsJsonObject();
        String divisionId = first(body, "DivisionId", "divisionId");
        JsonObject fleet = knownFleet(divisionId);
        Map<String, String> fields = pairs(array(body, body.has("IndexFields") ? "IndexFields" : "indexFields"));

        JsonArray results = new JsonArray();
        boolean passed = true;
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String name = field.getKey().toLowerCase(Locale.US).replace(" ", "");
            String value = field.getValue() == null ? "" : field.getValue().trim();
            String reason = null;
            if (value.isEmpty()) {
                reason = required(fleet, name) ? field.getKey() + " is required." : null;
            } else if (name.equals("loadnumber") || name.equals("bolnumber")) {
                String member = name.equals("loadnumber") ? "loadNumber" : "bolNumber";
                if (LoadRoutes.findLoad(store, user, string(fleet, "recipientId"), member, value) == null) {
                    reason = "No load of yours has " + field.getKey() + " " + value + ".";
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("fieldName", field.getKey());
            result.addProperty("isValid", reason == null);
            result.addProperty("reason", reason);
            results.add(result);
            passed &= reason == null;
        }
        JsonArray docTypes = new JsonArray();
        if (passed) {
            for (JsonElement type : array(object(object(fleet, "config"), "documents"), "docTypes")) {
                if (bool(type.getAsJsonObject(), "required")) docTypes.add(string(type.getAsJsonObject(), "id"));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("systemFailed", false);
        response.addProperty("validationPassed", passed);
        response.add("docTypes", docTypes);
        response.add("indexValidation", results);
        return Reply.json(response);
    }

    /** Whether the fleet requires this index field (by id or name, without spaces): the documents' rule first. */
    private static boolean required(JsonObject fleet, String name) {
        JsonObject config = object(fleet, "config");
        JsonArray uploads = new JsonArray();
        for (String kind : new String[] {"documents", "accidents", "claims"}) {
            if (config.has(kind)) uploads.add(config.get(kind));
        }
        uploads.addAll(array(config, "photoScan"));
        for (JsonElement upload : uploads) {
            for (JsonElement field : array(upload.getAsJsonObject(), "fields")) {
                String id = string(field.getAsJsonObject(), "id");
                String label = String.valueOf(string(field.getAsJsonObject(), "name")).replace(" ", "");
                if (name.equalsIgnoreCase(id) || name.equalsIgnoreCase(label)) {
                    return bool(field.getAsJsonObject(), "required");
                }
            }
        }
        return false;
    }

    // ----------------------------------------------------------------------------------------
    // Weigh-station bypass (the app's server brokers the bypass service's sessions)

    /** The fleet of the request, when the user drives for it. */
    private JsonObject driversFleet(Store.User user, String fleetId) {
        JsonObject fleet = knownFleet(fleetId);
        if (!user.fleets.containsKey(string(fleet, "recipientId"))) {
            throw Reply.fail(403, "Not a driver of fleet " + fleetId + ".");
        }
        return fleet;
    }

    /**
     * Keeps the driver's bypass details (carrier, truck if known yet); answers the credentials of
     * the session the driver runs, or nothing when none runs yet.
     */
    private Reply driveWyzeDriver(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject driver = call.json().getAsJsonObject();
        JsonObject fleet = driversFleet(user, string(driver, "fleetId"));
        synchronized (store) {
            String running = user.driveWyzeDriver == null ? null : string(user.driveWyzeDriver, "powerUnitNumber");
            user.driveWyzeDriver = driver.deepCopy();
            if (user.driveWyzeSession == null) {
                return Reply.bytes("application/json; charset=utf-8", new byte[0]);
            }
            user.driveWyzeDriver.addProperty("powerUnitNumber", running);
            return Reply.json(credentials(user, fleet, running, user.driveWyzeSession));
        }
    }

    /** The fleet's trucks, with those another driver's session holds marked in use. */
    private Reply driveWyzeVehicles(StubServer.Call call) {
        Store.User user = call.activeUser();
        String fleetId = call.params.isEmpty() ? string(call.json().getAsJsonObject(), "fleetId") : call.param(0);
        String code = call.params.size() > 1 ? call.param(1) : null;
        JsonObject fleet = driversFleet(user, fleetId);
        JsonArray vehicles = new JsonArray();
        for (JsonElement element : array(fleet, "vehicles")) {
            JsonObject vehicle = element.getAsJsonObject().deepCopy();
            String name = string(vehicle, "vehicleName");
            if (code != null && !code.isEmpty() && !name.toUpperCase(Locale.US).contains(code.toUpperCase(Locale.US))) {
                continue;
            }
            vehicle.addProperty("isInUse", inUseBy(name) != null && inUseBy(name) != user);
            vehicles.add(vehicle);
        }
        return Reply.json(vehicles);
    }

    private Store.User inUseBy(String powerUnitNumber) {
        for (Store.User other : store.users()) {
            if (other.driveWyzeSession != null && other.driveWyzeDriver != null
                    && powerUnitNumber.equalsIgnoreCase(string(other.driveWyzeDriver, "powerUnitNumber"))) {
                return other;
            }
        }
        return null;
    }

    /** Starts a bypass session for the driver in the truck; a truck in use elsewhere is refused. */
    private Reply driveWyzeStart(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject request = call.json().getAsJsonObject();
        String powerUnit = string(request, "powerUnitNumber");
        if (user.driveWyzeDriver == null || powerUnit == null) {
            throw Reply.fail(409, "Save the driver's details before starting a session.");
        }
        // A request without a fleet is for the fleet of the driver's saved details.
        JsonObject fleet = driversFleet(user, string(request, "fleetId") != null ? string(request, "fleetId")
                : string(user.driveWyzeDriver, "fleetId"));
        synchronized (store) {
            Store.User holder = inUseBy(powerUnit);
            if (holder != null && holder != user) {
                throw Reply.fail(409, "Truck " + powerUnit + " is in use by another driver.");
            }
            user.driveWyzeDriver.addProperty("powerUnitNumber", powerUnit);
            user.driveWyzeSession = "DW" + store.nextId();
        }
        return Reply.json(credentials(user, fleet, powerUnit, user.driveWyzeSession));
    }

    /** Ends the driver's bypass session; the token must be the session's. */
    private Reply driveWyzeStop(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject request = call.json().getAsJsonObject();
        synchronized (store) {
            if (user.driveWyzeSession == null || !user.driveWyzeSession.equals(string(request, "tokenId"))) {
                throw Reply.fail(404, "No such bypass session.");
            }
            user.driveWyzeSession = null;
        }
        return Reply.json(new JsonPrimitive("Session ended"));
    }

    private JsonObject credentials(Store.User user, JsonObject fleet, String powerUnit, String session) {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("driverExternalId", "DW-" + Integer.toHexString(user.email.hashCode()));
        credentials.addProperty("vehicleExternalId", "DWV-" + powerUnit);
        credentials.addProperty("powerUnitNumber", powerUnit);
        credentials.addProperty("token", session == null ? null : user.token.substring(0, 16) + session);
        credentials.addProperty("tokenId", session);
        credentials.addProperty("fleetId", string(fleet, "recipientId"));
        return credentials;
    }
}
