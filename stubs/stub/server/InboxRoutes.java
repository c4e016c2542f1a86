/*
 * Part of the app's server stand-in (see StubServer): a driver's notifications (with the app-lock
 * commands), the conversations with the fleets (which carry the load workflow steps), breadcrumbs
 * and the spoken answers of speech control.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.server.Store.array;
import static stub.server.Store.bool;
import static stub.server.Store.number;
import static stub.server.Store.object;
import static stub.server.Store.string;

final class InboxRoutes {

    private static final String READ = "_read";
    private static final String DELETED = "_deleted";
    private static final String DELIVERED = "_delivered";
    /** The app keeps direction 0 for its time separators: 1 is from the driver, 2 from the fleet. */
    private static final int INCOMING = 2;
    private static final int OUTGOING = 1;

    private final Store store;

    InboxRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("GET", "report/notifications", this::notificationReport);
        server.route("GET", "notifications/*/*", this::notifications);
        server.route("DELETE", "notifications", this::deleteAllNotifications);
        server.route("DELETE", "notification/operations/*", this::deleteNotification);
        server.route("PUT", "notification/operations/markasreadrequest", this::markAllRead);
        server.route("PUT", "notification/operations/markasreadrequest/*", this::markRead);
        server.route("GET", "report/messages", this::messageReport);
        server.route("POST", "breadcrumbs", this::breadcrumbs);
        server.route("GET", "speech/*", this::speech);
        // Conversations are addressed by fleet id first, so these come last.
        server.route("GET", "*/messages/*/*", this::messages);
        server.route("PUT", "*/messages/*", this::markMessagesRead);
        server.route("POST", "*/messages", this::sendMessage);
    }

    /**
     * Gives a driver who joins a fleet the fleet's standing notifications and conversation.
     */
    static void deliverSeed(Store store, Store.User user, JsonObject fleet) {
        String fleetId = string(fleet, "recipientId");
        long now = System.currentTimeMillis();
        for (JsonElement element : array(fleet, "notifications")) {
            JsonObject notification = element.getAsJsonObject().deepCopy();
            Date time = new Date(now - (long) (number(notification, "minutesAgo", 0) * 60000));
            notification.remove("minutesAgo");
            addNotification(store, user, fleetId, notification, time);
        }
        List<JsonObject> conversation = user.messages.computeIfAbsent(fleetId, id -> new ArrayList<>());
        for (JsonElement element : array(fleet, "messages")) {
            JsonObject seed = element.getAsJsonObject();
            Date time = new Date(now - (long) (number(seed, "minutesAgo", 0) * 60000));
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(store.nextId()));
            message.addProperty("recipientId", fleetId);
            message.addProperty("direction", INCOMING);
            message.addProperty("timeStamp", Store.messageTime(time));
            message.addProperty("sender", string(seed, "sender"));
            message.addProperty("message", string(seed, "message"));
            message.addProperty("loadId", (long) number(seed, "loadId", 0));
            message.addProperty("loadNumber", string(seed, "loadNumber"));
            message.addProperty(READ, false);
            conversation.add(message);
        }
    }

    /** Files a notification for the user (objectType Command for app lock commands). */
    static JsonObject addNotification(Store store, Store.User user, String fleetId, JsonObject notification, Date time) {
        synchronized (store) {
            notification.addProperty("notificationId", String.valueOf(store.nextId()));
            notification.addProperty("recipientId", fleetId);
            notification.addProperty("timeStamp", Store.messageTime(time));
            notification.addProperty(READ, false);
            user.notifications.add(notification);
        }
        return notification;
    }

    private static boolean isCommand(JsonObject notification) {
        return "Command".equals(string(notification, "objectType"));
    }

    private static JsonObject visible(JsonObject notification) {
        JsonObject copy = notification.deepCopy();
        copy.remove(READ);
        copy.remove(DELETED);
        copy.remove(DELIVERED);
        return copy;
    }

    /**
     * How many notifications are unread, and the app lock and unlock commands not yet handed over
     * (each is handed over once).
     */
    private Reply notificationReport(StubServer.Call call) {
        Store.User user = call.activeUser();
        int unread = 0;
        JsonArray commands = new JsonArray();
        synchronized (store) {
            for (JsonObject notification : user.notifications) {
                if (bool(notification, DELETED)) {
                    continue;
                }
                if (isCommand(notification)) {
                    if (!bool(notification, DELIVERED)) {
                        commands.add(visible(notification));
                        notification.addProperty(DELIVERED, true);
                    }
                } else if (!bool(notification, READ)) {
                    unread++;
                }
            }
        }
        JsonObject report = new JsonObject();
        report.add("commands", commands);
        report.addProperty("newNotifications", unread);
        report.addProperty("newCommands", commands.size());
        return Reply.json(report);
    }

    /**
     * The notifications newer than the newest one the app holds ("-1" for none), and which of the
     * driver's notifications are read or unread; deleted ones are in neither list.
     */
    private Reply notifications(StubServer.Call call) {
        Store.User user = call.activeUser();
        long to = id(call.param(1));
        JsonArray fresh = new JsonArray();
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        synchronized (store) {
            for (JsonObject notification : user.notifications) {
                if (bool(notification, DELETED) || isCommand(notification)) {
                    continue;
                }
                long id = id(string(notification, "notificationId"));
                if (to < 0 || id > to) {
                    fresh.add(visible(notification));
                }
                // The app drops every stored notification that neither list names, new ones too.
                (bool(notification, READ) ? read : unread).add(string(notification, "notificationId"));
            }
        }
        JsonObject response = new JsonObject();
        response.add("newNotifications", fresh);
        response.add("readNotificationIds", read);
        response.add("unreadNotificationIds", unread);
        return Reply.json(response);
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject notification(Store.User user, String notificationId) {
        for (JsonObject notification : user.notifications) {
            if (notificationId.equals(string(notification, "notificationId")) && !bool(notification, DELETED)) {
                return notification;
            }
        }
        throw Reply.fail(404, "Notification " + notificationId + " was not found.");
    }

    private Reply deleteNotification(StubServer.Call call) {
        Store.User user = call.activeUser();
        synchronized (store) {
            notification(user, call.param(0)).addProperty(DELETED, true);
        }
        return Reply.json(new JsonObject());
    }

    private Reply deleteAllNotifications(StubServer.Call call) {
        Store.User user = call.activeUser();
        synchronized (store) {
            for (JsonObject notification : user.notifications) {
                if (!isCommand(notification)) {
                    notification.addProperty(DELETED, true);
                }
            }
        }
        return Reply.json(new JsonObject());
    }

    private Reply markRead(StubServer.Call call) {
        Store.User user = call.activeUser();
        synchronized (store) {
            notification(user, call.param(0)).addProperty(READ, true);
        }
        return Reply.json(new JsonObject());
    }

    private Reply markAllRead(StubServer.Call call) {
        Store.User user = call.activeUser();
        synchronized (store) {
            for (JsonObject notification : user.notifications) {
                notification.addProperty(READ, true);
            }
        }
        return Reply.json(new JsonObject());
    }

    // ----------------------------------------------------------------------------------------
    // Conversations

    /** Per fleet the user can message, how many of the fleet's messages are unread. */
    private Reply messageReport(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonArray reports = new JsonArray();
        synchronized (store) {
            for (String fleetId : user.fleets.keySet()) {
                JsonObject fleet = store.fleet(fleetId);
                if (!bool(object(object(fleet, "config"), "features"), "messaging")) {
                    continue;
                }
                int unread = 0;
                for (JsonObject message : conversation(user, fleetId)) {
                    if (message.get("direction").getAsInt() == INCOMING && !bool(message, READ)) {
                        unread++;
                    }
                }
                JsonObject report = new JsonObject();
                report.addProperty("recipientId", fleetId);
                report.addProperty("numberOfNewMessages", String.valueOf(unread));
                report.addProperty("recipientName", string(fleet, "name"));
                report.addProperty("hasUnreadMessages", unread > 0);
                report.addProperty("recipientType", string(fleet, "recipientType"));
                reports.add(report);
            }
        }
        return Reply.json(reports);
    }

    private List<JsonObject> conversation(Store.User user, String fleetId) {
        JsonObject fleet = store.fleet(fleetId);
        if (fleet == null || !user.fleets.containsKey(string(fleet, "recipientId"))) {
            throw Reply.fail(404, "No conversation with " + fleetId + ".");
        }
        return user.messages.computeIfAbsent(string(fleet, "recipientId"), id -> new ArrayList<>());
    }

    /**
     * The messages newer than the newest one the app holds ("-1" for none), and the ids of the
     * read and unread ones it may hold.
     */
    private Reply messages(StubServer.Call call) {
        Store.User user = call.activeUser();
        long low = Math.min(id(call.param(1)), id(call.param(2)));
        long high = Math.max(id(call.param(1)), id(call.param(2)));
        JsonArray fresh = new JsonArray();
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        synchronized (store) {
            for (JsonObject message : conversation(user, call.param(0))) {
                long id = id(string(message, "id"));
                if (high < 0 || id > high) {
                    fresh.add(visible(message));
                }
                boolean isUnread = message.get("direction").getAsInt() == INCOMING && !bool(message, READ);
                (isUnread ? unread : read).add(string(message, "id"));
            }
        }
        JsonObject response = new JsonObject();
        response.add("newMessages", fresh);
        response.add("readMessageIds", read);
        response.add("unreadMessageIds", unread);
        return Reply.json(response);
    }

    /** Marks the fleet's messages up to this id read. */
    private Reply markMessagesRead(StubServer.Call call) {
        Store.User user = call.activeUser();
        long upTo = id(call.param(1));
        synchronized (store) {
            for (JsonObject message : conversation(user, call.param(0))) {
                if (id(string(message, "id")) <= upTo) {
                    message.addProperty(READ, true);
                }
            }
        }
        return Reply.json(new JsonObject());
    }

    /**
     * Takes a driver's message to the fleet; a workflow message also moves its load along. Answers
     * the message's id and time.
     */
    private Reply sendMessage(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject body = call.json().getAsJsonObject();
        String text = string(body, "message");
        boolean endsWorkflow = bool(body, "endWorkflow");
        if ((text == null || text.trim().isEmpty()) && !endsWorkflow) {
            throw Reply.fail(400, "The message is empty.");
        }
        List<JsonObject> conversation = conversation(user, call.param(0));
        long id = store.nextId();
        LoadRoutes.applyWorkflow(store, user, string(store.fleet(call.param(0)), "recipientId"), body, id);
        Date now = new Date();
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(id));
        message.addProperty("recipientId", string(store.fleet(call.param(0)), "recipientId"));
        message.addProperty("direction", OUTGOING);
        message.addProperty("timeStamp", Store.messageTime(now));
        message.addProperty("sender", ((user.firstName == null ? "" : user.firstName) + " "
                + (user.lastName == null ? "" : user.lastName)).trim());
        message.addProperty("message", text);
        message.addProperty("loadId", (long) number(body, "loadId", 0));
        message.addProperty("loadNumber", string(body, "loadNumber"));
        message.add("metaFields", body.get("metaFields"));
        message.addProperty(READ, true);
        synchronized (store) {
            conversation.add(message);
        }
        JsonObject response = new JsonObject();
        response.addProperty("id", String.valueOf(id));
        response.addProperty("timeStamp", Store.messageTime(now));
        return Reply.json(response);
    }

    /** Keeps the driver's breadcrumbs for the fleet that tracks them. */
    private Reply breadcrumbs(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject body = call.json().getAsJsonObject();
        String fleetId = string(body, "recipientId");
        if (fleetId == null || store.fleet(fleetId) == null || !user.fleets.containsKey(string(store.fleet(fleetId), "recipientId"))) {
            throw Reply.fail(403, "Not a driver of fleet " + fleetId + ".");
        }
        int count = 0;
        synchronized (store) {
            for (JsonElement item : array(body, "items")) {
                JsonObject breadcrumb = item.getAsJsonObject().deepCopy();
                breadcrumb.addProperty("recipientId", fleetId);
                user.breadcrumbs.add(breadcrumb);
                count++;
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("received", count);
        return Reply.json(response);
    }

    // ----------------------------------------------------------------------------------------
    // Speech control

    /**
     * The spoken answer to a speech action for the fleet named by the current-fleet header:
     * "loads", "messages", "notifications", "hosstatus" (from the ELD account named by the Geotab
     * user name header) or "summary" (all of them).
     */
    private Reply speech(StubServer.Call call) {
        Store.User user = call.activeUser();
        String fleetId = call.header("X-TransfloMobile-Current-Fleet-Id");
        JsonObject fleet = store.fleet(fleetId);
        if (fleet == null || !user.fleets.containsKey(string(fleet, "recipientId"))) {
            throw Reply.fail(403, "Not a driver of fleet " + fleetId + ".");
        }
        fleetId = string(fleet, "recipientId");
        String action = call.param(0).toLowerCase(Locale.US);
        List<String> lines = new ArrayList<>();
        String title;
        switch (action) {
            case "loads":
                title = "Loads";
                loadLines(user, fleetId, lines);
                break;
            case "messages":
                title = "Messages";
                messageLines(user, fleetId, lines);
                break;
            case "notifications":
                title = "Notifications";
                notificationLines(user, lines);
                break;
            case "hosstatus":
                title = "Hours of service";
                hosLines(call.header("X-TransfloMobile-Geotab-Username"), lines);
                break;
            case "summary":
                title = "Summary";
                loadLines(user, fleetId, lines);
                messageLines(user, fleetId, lines);
                notificationLines(user, lines);
                hosLines(call.header("X-TransfloMobile-Geotab-Username"), lines);
                break;
            default:
                throw Reply.fail(404, "Unknown speech action " + call.param(0) + ".");
        }
        JsonObject response = new JsonObject();
        response.addProperty("title", title);
        JsonArray data = new JsonArray();
        lines.forEach(data::add);
        response.add("data", data);
        return Reply.json(response);
    }

    private void loadLines(Store.User user, String fleetId, List<String> lines) {
        List<JsonObject> loads = LoadRoutes.loadsOf(store, user, fleetId);
        int inTransit = 0, offered = 0;
        String next = null;
        synchronized (store) {
            for (JsonObject load : loads) {
                String state = string(load, "state");
                if (LoadRoutes.IN_TRANSIT.equalsIgnoreCase(state) || LoadRoutes.ACCEPTED.equalsIgnoreCase(state)) {
                    inTransit++;
                    for (JsonElement stop : array(load, "stops")) {
                        JsonObject address = object(stop.getAsJsonObject(), "address");
                        if (next == null && !bool(stop.getAsJsonObject(), "completed") && address != null) {
                            next = "Your next stop for load " + string(load, "loadNumber") + " is in "
                                    + string(address, "city") + ", " + string(address, "state") + ".";
                        }
                    }
                } else if (LoadRoutes.AVAILABLE.equalsIgnoreCase(state)) {
                    offered++;
                }
            }
        }
        lines.add("You have " + plural(inTransit, "active load") + " and " + plural(offered, "load offer") + ".");
        if (next != null) {
            lines.add(next);
        }
    }

    private void messageLines(Store.User user, String fleetId, List<String> lines) {
        int unread = 0;
        synchronized (store) {
            for (JsonObject message : conversation(user, fleetId)) {
                if (message.get("direction").getAsInt() == INCOMING && !bool(message, READ)) {
                    unread++;
                }
            }
        }
        lines.add("You have " + plural(unread, "unread message") + ".");
    }

    private void notificationLines(Store.User user, List<String> lines) {
        int unread = 0;
        synchronized (store) {
            for (JsonObject notification : user.notifications) {
                if (!bool(notification, DELETED) && !bool(notification, READ) && !isCommand(notification)) {
                    unread++;
                }
            }
        }
        lines.add("You have " + plural(unread, "new notification") + ".");
    }

    private void hosLines(String eldUserName, List<String> lines) {
        JsonObject eldUser = eldUserName == null ? null : EldRoutes.findEldUser(store, eldUserName);
        if (eldUser == null) {
            lines.add("Sign in to your logbook to hear your hours of service.");
            return;
        }
        Map<String, Object> status = EldRoutes.dutyState(store, eldUser);
        lines.add("Your duty status is " + status.get("status") + ".");
        lines.add("You have " + status.get("drivingLeft") + " of driving left.");
    }

    private static String plural(int count, String noun) {
        return count + " " + noun + (count == 1 ? "" : "s");
    }
}
