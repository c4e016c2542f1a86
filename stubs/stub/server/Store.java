/*
 * Part of the app's server stand-in (see StubServer): the seed data and everything the app has sent.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

    static final String DEFAULT_SEED = "seed.json";

    final String base;
    final String eldHost;
    final JsonObject seed;
    private final Map<String, JsonObject> fleets = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** Loads by id, shared by all drivers; their state and status change with workflow messages. */
    final Map<Long, JsonObject> loads = new LinkedHashMap<>();
    final List<Batch> batches = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    final Map<String, String> migrations = new LinkedHashMap<>();
    final List<String> passwordResets = new ArrayList<>();

    Store(String seedResource, String base, String eldHost) throws IOException {
        this.base = base;
        this.eldHost = eldHost;
        String text;
        try (InputStream in = open(seedResource)) {
            text = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
        }
        // URLs in the seed point back at this server.
        seed = JsonParser.parseString(text.replace("{base}", base).replace("{eldHost}", eldHost)).getAsJsonObject();
        for (JsonElement fleet : seed.getAsJsonArray("fleets")) {
            JsonObject object = fleet.getAsJsonObject();
            fleets.put(object.get("recipientId").getAsString().toUpperCase(Locale.US), object);
            for (JsonElement load : array(object, "loads")) {
                JsonObject copy = load.getAsJsonObject().deepCopy();
                copy.addProperty("recipientId", object.get("recipientId").getAsString());
                loads.put(copy.get("id").getAsLong(), copy);
            }
        }
    }

    /**
     * A data file of the stand-in: a class-path resource beside these classes, else the file in
     * stubs/stub/server/ (for runs from the compiled classes alone).
     */
    static InputStream open(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in != null) {
            return in;
        }
        File file = new File("stubs/stub/server", name);
        if (!file.isFile()) {
            throw new IOException("Stand-in data file not found: " + name);
        }
        return new FileInputStream(file);
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    /** The fleet with this id, whatever its case; null when unknown. */
    synchronized JsonObject fleet(String recipientId) {
        return recipientId == null ? null : fleets.get(recipientId.toUpperCase(Locale.US));
    }

    synchronized List<JsonObject> allFleets() {
        return new ArrayList<>(fleets.values());
    }

    // ----------------------------------------------------------------------------------------
    // Users

    static final class User {
        final String email;
        String firstName;
        String lastName;
        String phone;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String confirmationCode = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        boolean confirmed;
        /** Fleet id to the values the driver registered with it (id to value). */
        final Map<String, Map<String, String>> fleets = new LinkedHashMap<>();
        final List<String> pushTokens = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        /** Fleet id to the conversation with it. */
        final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
        final List<JsonObject> breadcrumbs = new ArrayList<>();
        JsonObject driveWyzeDriver;
        String driveWyzeSession;

        User(String email) {
            this.email = email;
        }

        /** The driver id the user registered with the fleet (its field whose intention is DriverId). */
        String driverId(Store store, String fleetId) {
            Map<String, String> values = fleets.get(fleetId);
            JsonObject fleet = store.fleet(fleetId);
            if (values == null || fleet == null) {
                return null;
            }
            for (JsonElement field : array(fleet, "registrationFields")) {
                JsonObject object = field.getAsJsonObject();
                if ("DriverId".equalsIgnoreCase(string(object, "intention"))) {
                    return values.get(string(object, "id"));
                }
            }
            return null;
        }
    }

    synchronized User user(String email) {
        return email == null ? null : users.get(email.toLowerCase(Locale.US));
    }

    synchronized User createUser(String email) {
        return users.computeIfAbsent(email.toLowerCase(Locale.US), User::new);
    }

    /**
     * The user of a "Basic base64(email:token)" header, when the token is the one issued to that
     * user at registration.
     */
    synchronized User authenticate(String authorization) {
        String[] credentials = credentials(authorization);
        if (credentials == null) {
            return null;
        }
        User user = user(credentials[0]);
        return user != null && user.token.equals(credentials[1]) ? user : null;
    }

    /** {email, secret} of a Basic Authorization header; null when there is none. */
    static String[] credentials(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    // ----------------------------------------------------------------------------------------
    // Uploaded batches

    static final class Batch {
        final String confirmationNumber;
        final String recipientId;
        final String email;
        final JsonObject info;
        final Map<String, byte[]> files;

        Batch(String confirmationNumber, String recipientId, String email, JsonObject info,
              Map<String, byte[]> files) {
            this.confirmationNumber = confirmationNumber;
            this.recipientId = recipientId;
            this.email = email;
            this.info = info;
            this.files = files;
        }
    }

    // ----------------------------------------------------------------------------------------
    // JSON helpers

    static JsonArray array(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    static JsonObject object(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    static String string(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    static boolean bool(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    static double number(JsonObject object, String name, double fallback) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsDouble() : fallback;
    }

    /** id/value or name/value pairs as a map. */
    static Map<String, String> pairs(JsonArray array) {
        Map<String, String> map = new LinkedHashMap<>();
        for (JsonElement element : array) {
            JsonObject pair = element.getAsJsonObject();
            String key = first(pair, "id", "name", "key", "first");
            if (key != null) {
                map.put(key, first(pair, "value", "second"));
            }
        }
        return map;
    }

    /** The first of these members that the object has as a plain value. */
    static String first(JsonObject object, String... names) {
        for (String name : names) {
            if (string(object, name) != null) {
                return string(object, name);
            }
        }
        return null;
    }

    /** The app's message time stamps, e.g. 03-14-2026 09:30:00 -0500. */
    static String messageTime(Date date) {
        return new SimpleDateFormat("MM-dd-yyyy HH:mm:ss Z", Locale.US).format(date);
    }
}
