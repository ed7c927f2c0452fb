package standin.notify;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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
 * 0xC8 new notify (sent by {@link #push}).
 */
public class NotifyStandIn {

    public static final int HEART_BEAT = 0x06;
    public static final int MANUAL_AUTH = 0x64;
    public static final int INIT_SYNC = 0x78;
    public static final int SYNC = 0x79;
    public static final int NEW_NOTIFY = 0xC8;

    private final Gson gson = new Gson();
    private ServerSocket server;
    private final List<Connection> connections = new ArrayList<>();
    /** Notify messages waiting per user id, in arrival order. */
    private final Map<Integer, List<JsonObject>> messages = new LinkedHashMap<>();
    private long nextMessageId = 1;

    /** Where the session key of a login comes from (see the class comment). */
    public volatile Supplier<byte[]> keySource;
    /** BaseResp.Code of the login answer (0 succeeds, -10 is a user error). */
    public volatile int loginCode = 0;
    /** Every command received, in order (what a test reads back). */
    public final List<Integer> commands = new ArrayList<>();
    /** Every request body received (decrypted JSON), with its command. */
    public final List<Map.Entry<Integer, JsonObject>> requests = new ArrayList<>();
    /** Every command answered, in order (an answer is on the wire once it is listed here). */
    public final List<Integer> answered = new ArrayList<>();
    /** The last header read, as its four numbers. */
    public volatile int[] lastHeader;

    public NotifyStandIn start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "NotifyStandIn");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (connections) {
            for (Connection c : connections) {
                c.close();
            }
        }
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
        synchronized (connections) {
            for (Connection c : connections) {
                if (c.userId == userId) {
                    c.send(NEW_NOTIFY, 0, notify);
                }
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Connection connection = new Connection(socket);
                synchronized (connections) {
                    connections.add(connection);
                }
                Thread reader = new Thread(connection::readLoop, "NotifyStandIn-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    private class Connection {
        private final Socket socket;
        private final OutputStream out;
        private byte[] key;
        private volatile int userId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] header = new byte[16];
                    in.readFully(header);
                    ByteBuffer b = ByteBuffer.wrap(header);
                    int length = b.getInt();
                    int version = b.getInt();
                    int command = b.getInt();
                    int sequence = b.getInt();
                    lastHeader = new int[]{length, version, command, sequence};
                    byte[] body = new byte[length - 16];
                    in.readFully(body);
                    handle(command, sequence, body);
                }
            } catch (Exception e) {
                close();
            }
        }

        private void handle(int command, int sequence, byte[] body) throws Exception {
            JsonObject request = null;
            if (command == MANUAL_AUTH) {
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

        synchronized void send(int command, int sequence, JsonObject body) {
            try {
                byte[] payload = body == null || key == null ? new byte[0]
                        : aes(Cipher.ENCRYPT_MODE, gzip(gson.toJson(body).getBytes(StandardCharsets.UTF_8)));
                ByteBuffer frame = ByteBuffer.allocate(16 + payload.length);
                frame.putInt(16 + payload.length).putInt(0x100001).putInt(command).putInt(sequence).put(payload);
                out.write(frame.array());
                out.flush();
                synchronized (NotifyStandIn.this) {
                    answered.add(command);
                }
            } catch (Exception e) {
                close();
            }
        }

        private byte[] aes(int mode, byte[] data) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(data);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static JsonObject baseResp(int code) {
        JsonObject base = new JsonObject();
        base.addProperty("Code", code);
        base.addProperty("Message", code == 0 ? "ok" : "login refused");
        return base;
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gos = new GZIPOutputStream(bos)) {
            gos.write(data);
        }
        return bos.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }
}
