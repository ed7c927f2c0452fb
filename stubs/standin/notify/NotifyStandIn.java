package standin.notify;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.crypto.Cipher;

import standin.frame.FrameStandIn;

/**
 * Stand-in for the cloud's real-time notify server (the TCP channel SyncClient speaks), which can't
 * be had here: a server on loopback with in-memory notify messages per user.
 * Frames: a 16-byte big-endian header {length (header included), version, command, sequence} and a
 * body that is gzip'd JSON, AES/CBC encrypted with the session key (the key is also the IV).
 * The login body is encrypted with the real server's RSA public key, whose private half this
 * stand-in does not have: it answers the login without reading it and takes the session key from
 * {@link #keySource} (what the real server reads out of the login).
 * Commands: 0x06 heartbeat (answered with the server's UTC seconds as sequence), 0x64 login,
 * 0x78 init sync, 0x79 sync (one message per answer, NextMessageType while more are waiting),
 * 0xC8 new notify (sent by {@link #push}), 0xC9 popup notify (sent by {@link #popup}).
 */
public class NotifyStandIn extends FrameStandIn<NotifyStandIn.Connection> {

    public static final int HEART_BEAT = 0x06;
    public static final int MANUAL_AUTH = 0x64;
    public static final int INIT_SYNC = 0x78;
    public static final int SYNC = 0x79;
    public static final int NEW_NOTIFY = 0xC8;
    public static final int POPUP_WINDOW_NOTIFY = 0xC9;

    /** Notify messages waiting per user id, in arrival order. */
    private final Map<Integer, List<JsonObject>> messages = new LinkedHashMap<>();
    private long nextMessageId = 1;

    /** Where the session key of a login comes from (see the class comment). */
    public volatile Supplier<byte[]> keySource;
    /** BaseResp.Code of the login answer (0 succeeds, -10 is a user error). */
    public volatile int loginCode = 0;
    /** Every request body received (decrypted JSON), with its command. */
    public final List<Map.Entry<Integer, JsonObject>> requests = new ArrayList<>();
    /** The last header read, as its four numbers. */
    public volatile int[] lastHeader;

    public NotifyStandIn start() throws IOException {
        listen();
        return this;
    }

    public int connectionCount() {
        synchronized (connections) {
            return connections.size();
        }
    }

    public synchronized int count(int command) {
        int n = 0;
        for (int c : commands) {
            if (c == command) {
                n++;
            }
        }
        return n;
    }

    /**
     * Stores a notify message for the user and tells every logged-in connection of that user.
     * content is the message content (comma-separated data ids when hasSubTable).
     */
    public void push(int userId, int messageType, String content, boolean hasSubTable) {
        JsonObject message = new JsonObject();
        synchronized (this) {
            message.addProperty("Id", nextMessageId++);
        }
        message.addProperty("MessageType", messageType);
        message.addProperty("InsertDate", now());
        message.addProperty("ToUserId", userId);
        message.addProperty("HasSubTable", hasSubTable);
        message.addProperty("IsNotify", true);
        message.addProperty("ClientType", 0);
        message.addProperty("MessageContent", content);
        synchronized (messages) {
            messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
        }
        JsonObject notify = new JsonObject();
        notify.addProperty("UserId", userId);
        notify.addProperty("MessageType", messageType);
        notify.addProperty("NotifyTime", now());
        sendTo(userId, NEW_NOTIFY, notify);
    }

    /** Sends a popup notify (a PopupWindowNotify) to every logged-in connection of the user. */
    public void popup(int userId, String title, String message, String url) {
        JsonObject popup = new JsonObject();
        popup.addProperty("Title", title);
        popup.addProperty("Message", message);
        popup.addProperty("Url", url);
        sendTo(userId, POPUP_WINDOW_NOTIFY, popup);
    }

    private void sendTo(int userId, int command, JsonObject body) {
        synchronized (connections) {
            for (Connection c : connections) {
                if (c.userId == userId) {
                    c.send(command, 0, body);
                }
            }
        }
    }

    @Override
    protected Connection connect(Socket socket) throws IOException {
        return new Connection(socket);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    class Connection extends FrameStandIn<Connection>.Connection {
        private volatile int userId;

        Connection(Socket socket) throws IOException {
            super(socket);
        }

        @Override
        protected void header(int[] header) {
            lastHeader = header;
        }

        @Override
        protected void handle(int command, int sequence, byte[] body) throws Exception {
            JsonObject request = null;
            if (command == MANUAL_AUTH) {
                // With no keySource set, the connection keeps no session key, so every later
                // answer goes out with an empty body.
                key = keySource == null ? null : keySource.get();
            } else if (body.length > 0 && key != null) {
                request = JsonParser.parseString(new String(gunzip(aes(Cipher.DECRYPT_MODE, body)),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            }
            synchronized (NotifyStandIn.this) {
                commands.add(command);
                requests.add(new java.util.AbstractMap.SimpleEntry<>(command, request));
            }
            switch (command) {
                case HEART_BEAT:
                    send(HEART_BEAT, (int) (System.currentTimeMillis() / 1000), null);
                    break;
                case MANUAL_AUTH: {
                    JsonObject answer = new JsonObject();
                    answer.add("BaseResp", baseResp(loginCode));
                    send(MANUAL_AUTH, sequence, answer);
                    break;
                }
                case INIT_SYNC:
                case SYNC: {
                    userId = request.get("UserId").getAsInt();
                    int type = command == SYNC ? request.get("SyncMessageType").getAsInt() : -1;
                    send(command, sequence, syncAnswer(type, request.get("LocalStamp")));
                    break;
                }
                default:
                    // Any other command is recorded in commands and requests but gets no answer.
                    break;
            }
        }

        /** The next message after the client's stamps (of the asked type, or of any type). */
        private JsonObject syncAnswer(int type, JsonElement localStamps) {
            Map<Integer, Long> lastIds = new LinkedHashMap<>();
            if (localStamps != null && localStamps.isJsonArray()) {
                for (JsonElement e : localStamps.getAsJsonArray()) {
                    JsonObject s = e.getAsJsonObject();
                    lastIds.put(s.get("MessageType").getAsInt(), s.get("LastId").getAsLong());
                }
            }
            List<JsonObject> waiting = new ArrayList<>();
            synchronized (messages) {
                for (JsonObject m : messages.getOrDefault(userId, new ArrayList<>())) {
                    int t = m.get("MessageType").getAsInt();
                    if ((type <= 0 || t == type) && m.get("Id").getAsLong() > lastIds.getOrDefault(t, -1L)) {
                        waiting.add(m);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("BaseResp", baseResp(0));
            JsonArray current = new JsonArray();
            if (!waiting.isEmpty()) {
                JsonObject m = waiting.get(0);
                answer.add("Notify", m);
                JsonObject stamp = new JsonObject();
                stamp.addProperty("MessageType", m.get("MessageType").getAsInt());
                stamp.addProperty("LastId", m.get("Id").getAsLong());
                stamp.addProperty("LastTime", m.get("InsertDate").getAsString());
                current.add(stamp);
            }
            answer.add("CurrentStamp", current);
            answer.addProperty("NextMessageType", waiting.size() > 1 ? waiting.get(1).get("MessageType").getAsInt() : -1);
            return answer;
        }

        @Override
        protected byte[] payload(JsonObject body) throws Exception {
            return key == null ? new byte[0]
                    : aes(Cipher.ENCRYPT_MODE, gzip(gson.toJson(body).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static JsonObject baseResp(int code) {
        JsonObject base = new JsonObject();
        base.addProperty("Code", code);
        base.addProperty("Message", code == 0 ? "ok" : "login refused");
        return base;
    }
}
