package standin.frame;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The part the loopback frame stand-ins (standin.host.HostStandIn, standin.notify.NotifyStandIn)
 * share: a server on loopback and its connections, which read and write frames of a 16-byte
 * big-endian header {length (header included), version, command, sequence} and a body that is
 * gzip'd, then AES/CBC encrypted with the session key (the key is also the IV).
 */
public abstract class FrameStandIn<C extends FrameStandIn<C>.Connection> {

    protected final Gson gson = new Gson();
    private ServerSocket server;
    protected final List<C> connections = new ArrayList<>();
    /** Every command received, in order (what a test reads back). */
    public final List<Integer> commands = new ArrayList<>();
    /** Every command answered, in order (an answer is on the wire once it is listed here). */
    public final List<Integer> answered = new ArrayList<>();

    protected void listen() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, getClass().getSimpleName());
        accept.setDaemon(true);
        accept.start();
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
            for (C c : connections) {
                c.close();
            }
        }
    }

    protected abstract C connect(Socket socket) throws IOException;

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                C connection = connect(server.accept());
                synchronized (connections) {
                    connections.add(connection);
                }
                Thread reader = new Thread(connection::readLoop, getClass().getSimpleName() + "-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    protected abstract class Connection {
        private final Socket socket;
        private final OutputStream out;
        /** The session key of the login (null before it). */
        public volatile byte[] key;

        protected Connection(Socket socket) throws IOException {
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
                    header(new int[]{length, version, command, sequence});
                    byte[] body = new byte[length - 16];
                    in.readFully(body);
                    handle(command, sequence, body);
                }
            } catch (Exception e) {
                close();
            }
        }

        /** Takes each header read, as its four numbers, before its body is read. */
        protected void header(int[] header) {
        }

        protected abstract void handle(int command, int sequence, byte[] body) throws Exception;

        /** The frame body that carries body (not null). */
        protected abstract byte[] payload(JsonObject body) throws Exception;

        public synchronized void send(int command, int sequence, JsonObject body) {
            try {
                byte[] payload = body == null ? new byte[0] : payload(body);
                ByteBuffer frame = ByteBuffer.allocate(16 + payload.length);
                frame.putInt(16 + payload.length).putInt(0x100001).putInt(command).putInt(sequence).put(payload);
                out.write(frame.array());
                out.flush();
                synchronized (FrameStandIn.this) {
                    answered.add(command);
                }
            } catch (Exception e) {
                close();
            }
        }

        protected byte[] aes(int mode, byte[] data) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(data);
        }

        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    protected static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gos = new GZIPOutputStream(bos)) {
            gos.write(data);
        }
        return bos.toByteArray();
    }

    protected static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }
}
