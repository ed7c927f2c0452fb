package standin.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import standin.frame.FrameStandIn;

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
public class HostStandIn extends FrameStandIn<HostStandIn.Connection> {

    private final KeyPair keys;
    /** The sync records the host holds, in order; each gets syncId = its position. */
    private final List<JsonObject> records = new ArrayList<>();
    /** The client ids (accounts) that logged in. */
    public final List<String> logins = new ArrayList<>();

    public HostStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    public HostStandIn start() throws IOException {
        listen();
        return this;
    }

    /** The host's public key in the RSAKeyValue form that the registration hands out. */
    public String publicKeyValue() {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        return "<RSAKeyValue><Modulus>" + Base64.getEncoder().encodeToString(unsigned(key.getModulus()))
                + "</Modulus><Exponent>" + Base64.getEncoder().encodeToString(unsigned(key.getPublicExponent()))
                + "</Exponent></RSAKeyValue>";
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

    @Override
    protected Connection connect(Socket socket) throws IOException {
        return new Connection(socket);
    }

    class Connection extends FrameStandIn<Connection>.Connection {

        Connection(Socket socket) throws IOException {
            super(socket);
        }

        @Override
        protected void handle(int command, int sequence, byte[] body) throws Exception {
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
                    // Every login is accepted with code 0, whatever clientId or credentials it
                    // carries; only the session key is taken from it.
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

        @Override
        protected byte[] payload(JsonObject body) throws Exception {
            JsonObject deviceData = new JsonObject();
            deviceData.addProperty("deviceId", "host");
            deviceData.addProperty("encrypted", false);
            deviceData.addProperty("data", Base64.getEncoder().encodeToString(
                    gzip(gson.toJson(body).getBytes(StandardCharsets.UTF_8))));
            return aes(Cipher.ENCRYPT_MODE, gzip(gson.toJson(deviceData).getBytes(StandardCharsets.UTF_8)));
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
}
