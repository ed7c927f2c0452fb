package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the cloud's notify data service (PushNotification/v1/Notify/QueryNotifyData), its
 * host-extension registry (pos/v1/HostExtension/RegisterExtension) and the upload services of the
 * background uploader (tickets: pos/v1/ticket/add; operate logs: pos/v1/ticket/addOperateLogs; run logs:
 * zdwlapi/logApi/uploadLog) and of the log uploader (archives: pos/v1/Log/SendFile), which can't
 * be had here: the data rows behind the notify messages, held in memory by id, the store's host
 * device (its address and public key) that extensions are sent to, and the tickets, operate-log rows, log
 * texts and files received.
 */
public final class BackgroundEndpoints {

    /** Notify data rows by id (each a NotifyData as JSON names it). */
    public static final Map<Long, Map<String, Object>> notifyData = new LinkedHashMap<>();

    /** The store's host device as the registry hands it out (a HostConfig as JSON names it), or null. */
    public static Map<String, Object> host;
    /** The device uids that registered as extensions. */
    public static final List<String> extensions = new ArrayList<>();
    /** The tickets uploaded, as JSON names them. */
    public static final List<JsonObject> tickets = new ArrayList<>();
    /** The operate-log rows uploaded, as JSON names them. */
    public static final List<JsonObject> operateLogs = new ArrayList<>();
    /** The text of each run-log row uploaded. */
    public static final List<String> logs = new ArrayList<>();

    /** A file the log uploader sent: the form's text fields and its one file part. */
    public static final class SentFile {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileField;
        public String fileName;
        public byte[] bytes;
    }

    /** The files uploaded, in order. */
    public static final List<SentFile> files = new ArrayList<>();

    private BackgroundEndpoints() {
    }

    /** Adds a notify data row for the user; returns its id. */
    public static synchronized long addNotifyData(long userId, int messageType, String messageContent) {
        long id = notifyData.size() + 1;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("uid", id);
        row.put("userId", userId);
        row.put("toUserId", userId);
        row.put("messageType", messageType);
        row.put("messageContent", messageContent);
        row.put("insertDate", "2026-01-01 00:00:00");
        notifyData.put(id, row);
        return id;
    }

    /** Records the store's host device: where extensions reach it and its public key. */
    public static synchronized void setHost(String deviceUid, int userId, String ip, int port, String keyData) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("hostDeviceId", deviceUid);
        config.put("hostUserId", userId);
        config.put("hostIpList", ip);
        config.put("hostPort", port);
        config.put("keydata", keyData);
        config.put("isHostServer", true);
        config.put("isOnline", false);
        host = config;
    }

    public static void register(CloudStandIn cloud) {
        cloud.route("pos/v1/HostExtension/RegisterExtension", request -> {
            synchronized (BackgroundEndpoints.class) {
                if (host == null) {
                    throw new CloudStandIn.ApiError(null, "no host device in this store");
                }
                extensions.add(request.string("deviceUid"));
                return host;
            }
        });
        receiveRows(cloud, "pos/v1/ticket/add", "tickets", tickets);
        receiveRows(cloud, "pos/v1/ticket/addOperateLogs", "operateLogs", operateLogs);
        // the body is the array of log rows itself
        cloud.route("zdwlapi/logApi/uploadLog", request -> {
            JsonElement rows = JsonParser.parseString(request.text);
            if (!rows.isJsonArray()) {
                throw new CloudStandIn.ApiError(null, "no logs");
            }
            synchronized (BackgroundEndpoints.class) {
                for (JsonElement row : rows.getAsJsonArray()) {
                    JsonElement text = row.getAsJsonObject().get("logData");
                    logs.add(text == null ? "" : text.getAsString());
                }
            }
            return null;
        });
        // a multipart form: one text part a field, then the file part
        cloud.route("pos/v1/Log/SendFile", request -> {
            String type = request.headers.getOrDefault("content-type", "");
            int at = type.indexOf("boundary=");
            if (at < 0) {
                throw new CloudStandIn.ApiError(null, "no multipart form");
            }
            SentFile file = new SentFile();
            // one char a byte, so the file part's bytes come back as sent
            String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + type.substring(at + "boundary=".length())))) {
                int blank = part.indexOf("\r\n\r\n");
                if (blank < 0) {
                    continue; // before the first boundary, and the closing "--"
                }
                String head = utf8(part.substring(0, blank));
                // each part ends with the line break before the next boundary
                String content = part.substring(blank + 4, part.length() - 2);
                String fileName = attribute(head, "filename");
                if (fileName == null) {
                    file.fields.put(attribute(head, "name"), utf8(content));
                } else {
                    file.fileField = attribute(head, "name");
                    file.fileName = fileName;
                    file.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            if (file.bytes == null) {
                throw new CloudStandIn.ApiError(null, "no file");
            }
            synchronized (BackgroundEndpoints.class) {
                files.add(file);
            }
            return null;
        });
        cloud.route("PushNotification/v1/Notify/QueryNotifyData", request -> {
            long userId = request.body.get("userId").getAsLong();
            int messageType = request.body.get("messageType").getAsInt();
            List<Map<String, Object>> rows = new ArrayList<>();
            JsonElement ids = request.body.get("messageIds");
            synchronized (BackgroundEndpoints.class) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    Map<String, Object> row = notifyData.get(Long.parseLong(id.getAsString().trim()));
                    if (row != null && ((Number) row.get("toUserId")).longValue() == userId
                            && ((Number) row.get("messageType")).intValue() == messageType) {
                        rows.add(row);
                    }
                }
            }
            return rows;
        });
    }

    /** A service that takes an array of rows under one key and keeps them. */
    private static void receiveRows(CloudStandIn cloud, String path, String key, List<JsonObject> into) {
        cloud.route(path, request -> {
            JsonElement rows = request.body.get(key);
            if (rows == null || !rows.isJsonArray()) {
                throw new CloudStandIn.ApiError(null, "no " + key);
            }
            synchronized (BackgroundEndpoints.class) {
                for (JsonElement row : rows.getAsJsonArray()) {
                    into.add(row.getAsJsonObject());
                }
            }
            return null;
        });
    }

    private static String utf8(String bytes) {
        return new String(bytes.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** A quoted attribute of a part's Content-Disposition line, or null. */
    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
