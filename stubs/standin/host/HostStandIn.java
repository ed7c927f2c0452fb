package standin.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the host device (the main cashier that HostClient logs in to as an extension),
 * which can't be had here: a server on loopback with its own RSA key pair and an in-memory list of
 * sync records. Frames: a 16-byte big-endian header {length (header included), version, command,
 * sequence}; a body is a DeviceData JSON whose data is gzip'd JSON (base64), the whole gzip'd and
 * then encrypted: by the host's public key (RSA, 117-byte blocks) for a login, else AES/CBC with
 * the login's session key (the key is also the IV).
 * Commands: 110 login, 6 heartbeat, 120 init scene, 130 sync records after a sync id, 200 new
 * notify (sent by {@link #addRecord}).
 */
public class HostStandIn {

    private final Gson gson = new Gson();
    private final KeyPair keys;
    private ServerSocket server;
    private final List<Connection> connections = new ArrayList<>();
    /** The sync records the host holds, in order; each gets syncId = its position. */
    private final List<JsonObject> records = new ArrayList<>();
    /** Every command received, in order. */
    public final List<Integer> commands = new ArrayList<>();
    /** Every command answered, in order (an answer is on the wire once it is listed here). */
    public final List<Integer> answered = new ArrayList<>();
    /** The client ids (accounts) that logged in. */
    public final List<String> logins = new ArrayList<>();

    public HostStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    public HostStandIn start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "HostStandIn");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The host's public key in the RSAKeyValue form that the registration hands out. */
    public String publicKeyValue() {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        return "<RSAKeyValue><Modulus>" + Base64.getEncoder().encodeToString(unsigned(key.getModulus()))
                + "</Modulus><Exponent>" + Base64.getEncoder().encodeToString(unsigned(key.getPublicExponent()))
                + "</Exponent></RSAKeyValue>";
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

    /** Adds a sync record made on another device and tells the logged-in extensions. */
    public void addRecord(int actionType, String tag, String sourceDevice) {
        JsonObject record = new JsonObject();
        synchronized (records) {
            record.addProperty("actionType", actionType);
            record.addProperty("tag", tag);
            record.addProperty("sourceDevice", sourceDevice);
            record.addProperty("syncId", records.size() + 1);
            record.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
            records.add(record);
        }
        synchronized (connections) {
            for (Connection c : connections) {
                if (c.key != null) {
                    c.send(200, 0, null);
                }
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Connection connection = new Connection(server.accept());
                synchronized (connections) {
                    connections.add(connection);
                }
                Thread reader = new Thread(connection::readLoop, "HostStandIn-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private class Connection {
        private final Socket socket;
        private final OutputStream out;
        private volatile byte[] key;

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
                    b.getInt();
                    int command = b.getInt();
                    int sequence = b.getInt();
                    byte[] body = new byte[length - 16];
                    in.readFully(body);
                    handle(command, sequence, body);
                }
            } catch (Exception e) {
                close();
            }
        }

        private void handle(int command, int sequence, byte[] body) throws Exception {
            synchronized (HostStandIn.this) {
                commands.add(command);
            }
            JsonObject request = null;
            if (body.length > 0) {
                byte[] plain = command == 110 ? rsaDecrypt(body) : aes(Cipher.DECRYPT_MODE, body);
                JsonObject deviceData = JsonParser.parseString(new String(gunzip(plain), StandardCharsets.UTF_8)).getAsJsonObject();
                byte[] data = Base64.getMimeDecoder().decode(deviceData.get("data").getAsString());
                request = JsonParser.parseString(new String(gunzip(data), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            switch (command) {
                case 110: {
                    key = Base64.getMimeDecoder().decode(request.get("SessionKey").getAsString());
                    synchronized (HostStandIn.this) {
                        logins.add(request.get("clientId").getAsString());
                    }
                    send(110, sequence, result(0, "ok"));
                    break;
                }
                case 6:
                    send(6, (int) (System.currentTimeMillis() / 1000), null);
                    break;
                case 120: {
                    // the scene: no tables or orders open yet, sync from the first record on
                    JsonObject init = result(0, "ok");
                    JsonObject scene = new JsonObject();
                    scene.addProperty("hasChanges", true);
                    scene.addProperty("version", 1);
                    init.add("syncData", scene);
                    init.addProperty("syncTag", "0");
                    init.addProperty("syncId", 0);
                    init.addProperty("syncVersion", 1);
                    send(120, sequence, init);
                    break;
                }
                case 130: {
                    long after = request.get("syncId").getAsLong();
                    JsonObject answer = result(0, "ok");
                    JsonArray list = new JsonArray();
                    long last = 0;
                    synchronized (records) {
                        for (JsonObject r : records) {
                            if (after == Long.MAX_VALUE || r.get("syncId").getAsLong() > after) {
                                list.add(r);
                            }
                            last = Math.max(last, r.get("syncId").getAsLong());
                        }
                    }
                    answer.add("records", list);
                    answer.addProperty("timeStamp", last);
                    answer.addProperty("hasMore", false);
                    send(130, sequence, answer);
                    break;
                }
                default:
                    send(command, sequence, result(1, "unknown command " + command));
                    break;
            }
        }

        synchronized void send(int command, int sequence, JsonObject body) {
            try {
                byte[] payload = new byte[0];
                if (body != null) {
                    JsonObject deviceData = new JsonObject();
                    deviceData.addProperty("deviceId", "host");
                    deviceData.addProperty("encrypted", false);
                    deviceData.addProperty("data", Base64.getEncoder().encodeToString(
                            gzip(gson.toJson(body).getBytes(StandardCharsets.UTF_8))));
                    payload = aes(Cipher.ENCRYPT_MODE, gzip(gson.toJson(deviceData).getBytes(StandardCharsets.UTF_8)));
                }
                ByteBuffer frame = ByteBuffer.allocate(16 + payload.length);
                frame.putInt(16 + payload.length).putInt(0x100001).putInt(command).putInt(sequence).put(payload);
                out.write(frame.array());
                out.flush();
                synchronized (HostStandIn.this) {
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

    private byte[] rsaDecrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 128) {
            out.write(cipher.doFinal(data, offset, Math.min(128, data.length - offset)));
        }
        return out.toByteArray();
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        return o;
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return bytes;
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
