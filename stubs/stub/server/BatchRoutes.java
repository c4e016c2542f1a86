/*
 * Part of the app's server stand-in (see StubServer): scanned document batches (multipart upload of
 * the batch zip, download for viewing and signing), on-demand document batches and their search,
 * and the batch viewer page.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static stub.server.Store.array;
import static stub.server.Store.first;
import static stub.server.Store.number;
import static stub.server.Store.object;
import static stub.server.Store.pairs;
import static stub.server.Store.string;

final class BatchRoutes {

    private final Store store;

    BatchRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("PUT", "batches", call -> upload(call, false));
        server.route("POST", "batches/signed", call -> upload(call, true));
        server.route("GET", "batches/*/*", this::download);
        server.route("GET", "ondemand/*/batches", this::onDemandBatches);
        server.route("POST", "ondemand/search", this::onDemandSearch);
        server.route("GET", "viewer/ViewBatch", this::viewer);
        server.route("GET", "viewer/page", this::viewerPage);
    }

    /**
     * Takes a batch zip (documents plus its batch info) sent as the multipart part "batch", files
     * it under a new confirmation number and answers the upload confirmation notification.
     */
    private Reply upload(StubServer.Call call, boolean signed) throws IOException {
        Store.User user = call.activeUser();
        byte[] zip = multipartPart(call, "batch");
        Map<String, byte[]> files = unzip(zip);
        JsonObject info = null;
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            if (file.getKey().toLowerCase(Locale.US).endsWith(".json")) {
                info = JsonParser.parseString(new String(file.getValue(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        if (info == null) {
            throw Reply.fail(400, "The batch has no batch info.");
        }
        String recipientId = string(info, "recipientId");
        JsonObject fleet = store.fleet(recipientId);
        if (fleet == null || !user.fleets.containsKey(string(fleet, "recipientId"))) {
            throw Reply.fail(403, "Not a driver of fleet " + recipientId + ".");
        }
        JsonArray documents = array(info, "documents");
        if (documents.size() == 0) {
            throw Reply.fail(400, "The batch has no documents.");
        }
        for (JsonElement document : documents) {
            String name = string(document.getAsJsonObject(), "name");
            if (!files.containsKey(name)) {
                throw Reply.fail(400, "Document " + name + " is missing from the batch.");
            }
        }

        long number = store.nextId();
        // Digits only: the app shows them in groups of four.
        String confirmation = String.format(Locale.US, "%d%04d", 5200 + number / 10000, number % 10000);
        synchronized (store) {
            store.batches.add(new Store.Batch(confirmation, string(fleet, "recipientId"), user.email, info, files));
        }
        JsonObject notification = new JsonObject();
        notification.addProperty("title", signed ? "Signed documents received" : "Documents received");
        notification.addProperty("objectId", confirmation);
        notification.addProperty("objectType", "UploadConfirmation");
        notification.addProperty("messageHtml", "<p>" + string(fleet, "name") + " received "
                + documents.size() + (documents.size() == 1 ? " page" : " pages")
                + ". Confirmation number <b>" + confirmation + "</b>.</p>");
        InboxRoutes.addNotification(store, user, string(fleet, "recipientId"), notification, new Date());
        return notificationReply(notification);
    }

    private static Reply notificationReply(JsonObject notification) {
        JsonObject visible = notification.deepCopy();
        visible.remove("_read");
        JsonObject wrapper = new JsonObject();
        wrapper.add("notification", visible);
        return Reply.json(wrapper);
    }

    /**
     * A batch of the fleet as a zip: its pages plus metadata.json (documents, recipient fields and
     * meta fields).
     */
    private Reply download(StubServer.Call call) throws IOException {
        Store.User user = call.activeUser();
        String fleetId = call.param(0);
        String confirmation = call.param(1).replace("-", "");
        JsonObject fleet = store.fleet(fleetId);
        if (fleet == null || !user.fleets.containsKey(string(fleet, "recipientId"))) {
            throw Reply.fail(403, "Not a driver of fleet " + fleetId + ".");
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject metadata = new JsonObject();
        synchronized (store) {
            for (Store.Batch batch : store.batches) {
                if (batch.recipientId.equals(string(fleet, "recipientId"))
                        && batch.confirmationNumber.replace("-", "").equals(confirmation)
                        && batch.email.equals(user.email)) {
                    metadata = metadata(batch.info);
                    for (JsonElement document : array(batch.info, "documents")) {
                        String name = string(document.getAsJsonObject(), "name");
                        files.put(name, batch.files.get(name));
                    }
                }
            }
        }
        if (files.isEmpty()) {
            JsonObject seeded = seededBatch(fleet, confirmation);
            if (seeded == null) {
                throw Reply.fail(404, "Batch " + call.param(1) + " was not found.");
            }
            JsonArray documents = new JsonArray();
            int pages = (int) number(seeded, "numberOfPages", 1);
            for (int page = 1; page <= pages; page++) {
                String name = page + ".jpg";
                files.put(name, page(string(seeded, "title"), page, pages));
                JsonObject document = new JsonObject();
                document.addProperty("name", name);
                document.addProperty("type", "Document");
                document.addProperty("value", first(seeded, "docType"));
                documents.add(document);
            }
            metadata.add("documents", documents);
            metadata.add("RecipientFields", fieldList(object(seeded, "searchFields")));
            metadata.add("MetaFields", new JsonArray());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry("metadata.json"));
            zip.write(Reply.GSON.toJson(metadata).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return Reply.bytes("application/zip", bytes.toByteArray());
    }

    /** An uploaded batch's info as metadata.json: documents (name, type, value) and fields. */
    private static JsonObject metadata(JsonObject info) {
        JsonObject metadata = new JsonObject();
        JsonArray documents = new JsonArray();
        for (JsonElement element : array(info, "documents")) {
            JsonObject document = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("name", string(document, "name"));
            entry.addProperty("type", string(document, "type"));
            entry.addProperty("value", first(document, "value", "docTypeId"));
            documents.add(entry);
        }
        metadata.add("documents", documents);
        metadata.add("RecipientFields", array(info, info.has("RecipientFields") ? "RecipientFields" : "fields").deepCopy());
        metadata.add("MetaFields", array(info, info.has("MetaFields") ? "MetaFields" : "metaFields").deepCopy());
        return metadata;
    }

    private static JsonArray fieldList(JsonObject fields) {
        JsonArray list = new JsonArray();
        if (fields != null) {
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", field.getKey());
                entry.addProperty("value", field.getValue().getAsString());
                list.add(entry);
            }
        }
        return list;
    }

    private static JsonObject seededBatch(JsonObject fleet, String confirmation) {
        for (JsonElement element : array(fleet, "onDemandBatches")) {
            JsonObject batch = element.getAsJsonObject();
            if (string(batch, "confirmationNumber").replace("-", "").equals(confirmation)) {
                return batch;
            }
        }
        return null;
    }

    /** The fleet's on-demand document batches (TODBatchModel entries). */
    private Reply onDemandBatches(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject fleet = store.fleet(call.param(0));
        if (fleet == null || !user.fleets.containsKey(string(fleet, "recipientId"))) {
            throw Reply.fail(403, "Not a driver of fleet " + call.param(0) + ".");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : array(fleet, "onDemandBatches")) {
            list.add(batchModel(element.getAsJsonObject()));
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("batchList", list);
        return Reply.json(wrapper);
    }

    private static JsonObject batchModel(JsonObject batch) {
        JsonObject model = new JsonObject();
        model.addProperty("confirmationNumber", string(batch, "confirmationNumber"));
        model.addProperty("title", string(batch, "title"));
        model.addProperty("numberOfPages", (int) number(batch, "numberOfPages", 1));
        long inserted = System.currentTimeMillis() - (long) (number(batch, "insertedDaysAgo", 0) * 86400000L);
        model.addProperty("insertedDateTime", Store.messageTime(new Date(inserted)));
        model.addProperty("daysToExpiration", (int) number(batch, "daysToExpiration", 30));
        return model;
    }

    /**
     * Finds the fleet's on-demand batch whose search fields match every value given; answers the
     * search result notification pointing at it.
     */
    private Reply onDemandSearch(StubServer.Call call) {
        Store.User user = call.activeUser();
        JsonObject search = call.json().getAsJsonObject();
        // The division id is the name of the fleet's remote delivery, not a fleet.
        String fleetId = first(search, "recipientId", "remoteDeliveryDivisionId");
        JsonObject fleet = store.fleet(fleetId);
        if (fleet == null || !user.fleets.containsKey(string(fleet, "recipientId"))) {
            throw Reply.fail(403, "Not a driver of fleet " + fleetId + ".");
        }
        Map<String, String> criteria = pairs(array(search, "fields"));
        criteria.values().removeIf(value -> value == null || value.trim().isEmpty());
        if (criteria.isEmpty()) {
            throw Reply.fail(400, "Enter at least one search value.");
        }
        for (JsonElement element : array(fleet, "onDemandBatches")) {
            JsonObject batch = element.getAsJsonObject();
            JsonObject fields = object(batch, "searchFields");
            boolean matches = fields != null;
            for (Map.Entry<String, String> criterion : criteria.entrySet()) {
                matches &= fields != null && fields.has(criterion.getKey())
                        && fields.get(criterion.getKey()).getAsString().equalsIgnoreCase(criterion.getValue().trim());
            }
            if (matches) {
                JsonObject notification = new JsonObject();
                notification.addProperty("title", string(batch, "title"));
                notification.addProperty("objectId", string(batch, "confirmationNumber"));
                notification.addProperty("objectType", "SearchResult");
                notification.addProperty("messageHtml", "<p>" + string(batch, "title") + " is ready to view.</p>");
                InboxRoutes.addNotification(store, user, string(search, "recipientId") != null
                        ? string(search, "recipientId") : string(fleet, "recipientId"), notification, new Date());
                return notificationReply(notification);
            }
        }
        throw Reply.fail(404, "No documents match your search.");
    }

    /** The viewer page of a batch (the viewer URL of the config hands out this page). */
    private Reply viewer(StubServer.Call call) {
        String confirmation = call.query.get("ConfNumber");
        String title = null;
        int pages = 0;
        for (JsonObject fleet : store.allFleets()) {
            JsonObject batch = confirmation == null ? null : seededBatch(fleet, confirmation.replace("-", ""));
            if (batch != null) {
                title = string(batch, "title");
                pages = (int) number(batch, "numberOfPages", 1);
            }
        }
        synchronized (store) {
            for (Store.Batch batch : store.batches) {
                if (confirmation != null && batch.confirmationNumber.replace("-", "").equals(confirmation.replace("-", ""))) {
                    title = "Batch " + batch.confirmationNumber;
                    pages = array(batch.info, "documents").size();
                }
            }
        }
        if (title == null) {
            throw Reply.fail(404, "Batch " + confirmation + " was not found.");
        }
        StringBuilder html = new StringBuilder("<html><body><h1>").append(title).append("</h1>");
        for (int page = 1; page <= pages; page++) {
            html.append("<p><img alt=\"Page ").append(page).append("\" src=\"page?ConfNumber=")
                    .append(confirmation).append("&page=").append(page).append("\"/></p>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    private Reply viewerPage(StubServer.Call call) throws IOException {
        String confirmation = call.query.get("ConfNumber");
        int page;
        try {
            page = Integer.parseInt(call.query.get("page"));
        } catch (NumberFormatException e) {
            throw Reply.fail(400, "A page number is required.");
        }
        synchronized (store) {
            for (Store.Batch batch : store.batches) {
                JsonArray documents = array(batch.info, "documents");
                if (confirmation != null && batch.confirmationNumber.replace("-", "").equals(confirmation.replace("-", ""))
                        && page >= 1 && page <= documents.size()) {
                    return Reply.bytes("image/jpeg", batch.files.get(string(documents.get(page - 1).getAsJsonObject(), "name")));
                }
            }
        }
        for (JsonObject fleet : store.allFleets()) {
            JsonObject batch = confirmation == null ? null : seededBatch(fleet, confirmation.replace("-", ""));
            int pages = batch == null ? 0 : (int) number(batch, "numberOfPages", 1);
            if (batch != null && page >= 1 && page <= pages) {
                return Reply.bytes("image/jpeg", page(string(batch, "title"), page, pages));
            }
        }
        throw Reply.fail(404, "Page " + page + " of batch " + confirmation + " was not found.");
    }

    /** A page of an on-demand document: a white sheet with its title and page number. */
    private static byte[] page(String title, int page, int pages) throws IOException {
        BufferedImage image = new BufferedImage(850, 1100, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        graphics.drawString(title, 60, 120);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
        graphics.drawString("Page " + page + " of " + pages, 60, 1040);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }

    // ----------------------------------------------------------------------------------------

    /** The content of the named part of a multipart/form-data body. */
    private static byte[] multipartPart(StubServer.Call call, String name) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw Reply.fail(400, "A multipart/form-data body is required.");
        }
        String boundaryText = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] boundary = ("--" + boundaryText).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                int contentStart = headersEnd + 4;
                int contentEnd = next - 2;
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                return content;
            }
            start = next;
        }
        throw Reply.fail(400, "The part \"" + name + "\" is missing.");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, byte[]> unzip(byte[] zip) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
                    files.put(name, StubServer.readAll(in));
                }
            }
        }
        if (files.isEmpty()) {
            throw Reply.fail(400, "The batch is not a zip archive.");
        }
        return files;
    }
}
