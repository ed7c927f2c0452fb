/*
 * Keeps a TCP session with one of a list of servers: a daemon thread connects, sends a login whose
 * body is RSA-encrypted and carries a fresh random AES session key, then loops reading 16-byte
 * headers and AES-encrypted, gzip-compressed bodies and dispatches them by command. After a
 * successful login a 30-second timer sends heartbeats, starts a sync pull after three minutes
 * without one, and reconnects after two minutes without a heartbeat reply. A pull is only started
 * while fetchInFlight is 0; later requests are remembered in nextFetchPending and
 * pendingNotifyType. configure and addServers must run before start, because beginConnect gives up
 * when the server list or username is empty.
 */
package cn.valririo.www.service.notify;

import android.text.TextUtils;
import android.util.Log;

import cn.valririo.network.codec.CodecUtils;
import cn.valririo.network.codec.JsonUtils;
import cn.valririo.network.codec.PacketCodec;
import cn.valririo.network.entity.DeviceInfo;
import cn.valririo.network.entity.ErrorNotify;
import cn.valririo.network.entity.ManualAuthRequest;
import cn.valririo.network.entity.ManualAuthResponse;
import cn.valririo.network.entity.NewNotify;
import cn.valririo.network.entity.NotifyStamp;
import cn.valririo.network.entity.PopupWindowNotify;
import cn.valririo.network.entity.SyncRequest;
import cn.valririo.network.entity.SyncResponse;
import cn.valririo.network.packet.Endpoint;
import cn.valririo.network.packet.PacketBuilder;
import cn.valririo.network.packet.PacketHeader;
import cn.valririo.network.protocol.CommandType;
import cn.valririo.network.protocol.ConnectionEvent;
import cn.valririo.network.protocol.LoginType;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.NetworkHelper;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.PopupEvent;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.Lifecycle;
import cn.valririo.www.service.sync.SyncHelper;
import cn.valririo.www.util.DateUtil;
import d.h;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncClient implements Lifecycle, Runnable {
    private String deviceNumber;
    /**
     * Sixteen random bytes created at each login; they AES-encrypt outgoing non-login bodies and
     * decrypt every incoming body, and packets are skipped while this is null.
     */
    private byte []sessionKey;
    private int clientVersion;
    private byte platform;

    private String mUserAgent;

    private Timer heartbeatTimer;
    private int timerTicks;
    /**
     * Set once a socket connects and cleared by disconnect and stop; it gates both the reader loop
     * and sendMessage.
     */
    private boolean isRunning = false;
    private boolean connecting = false;
    /**
     * Holds the last value passed to disconnect; the reader's exception handler consumes a true
     * value once instead of disconnecting again.
     */
    private boolean shutdown = false;
    /**
     * True while disconnect tears down the streams, so a second disconnect returns at once and
     * sendMessage refuses to write.
     */
    private boolean closing = false;
    private boolean autoReconnect = false;
    /**
     * Set only by a login reply with code 0; until then sendMessage lets through nothing but
     * MANUAL_AUTH.
     */
    private boolean authorized = false;
    /**
     * Set after the first INIT_SYNC reply is handled; handleNewNotify ignores pushes until then.
     */
    private boolean initSynced = false;

    private String username;
    private String password;
    private LoginType loginMode;
    /**
     * Volatile because stop runs on another thread while the reader loop and waitMillis poll it.
     */
    private volatile boolean stopped = false;

    private Socket socket;
    private OutputStream outputStream;
    private InputStream mInputStream;
    private DataInputStream mDataInputStream;
    /**
     * Count of short header reads, together with the time of the last one, used by run to detect a
     * burst of failed reads.
     */
    private int overflowCount = 0;
    private long lastOverflowTime = 0;

    /**
     * Replaced with a fresh counter at each successful connect, so request sequence numbers
     * restart at 1 per connection.
     */
    private AtomicInteger sequence;
    private int userId;
    private NotifyHandler notifyHandler;
    private ResponseCallback responseCallback;


    /**
     * Time of the last SYNC request; the heartbeat forces a pull when it is more than 180 seconds
     * old.
     */
    private long lastFetchTime;
    /**
     * Time of the last heartbeat reply; the heartbeat reconnects when it is more than 120 seconds
     * old.
     */
    private long lastReceiveTime;
    /**
     * 1 while a SYNC request is outstanding, cleared when a sync reply arrives or a connection is
     * made.
     */
    private int fetchInFlight;
    /**
     * Set when a pull is wanted while one is in flight; pendingNotifyType holds the type for that
     * deferred pull, the latest request overwriting earlier ones.
     */
    private int nextFetchPending;
    private int pendingNotifyType;

    /**
     * Both queues deliver to the same NotifyHandler; configure starts mainQueue with true and
     * subQueue with false.
     */
    private final SyncBuffer mainQueue;
    private final SyncBuffer subQueue;

    /**
     * Index of the server that last connected, or -1; beginConnect resumes from it so a reconnect
     * tries the working server first.
     */
    private int savedServerIndex = -1;
    private int serverIndex = -1;
    private List<Endpoint> serverList = new ArrayList<>();

    /**
     * autoReconnect decides whether disconnect(false) immediately runs beginConnect again.
     */
    public SyncClient(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        sequence = new AtomicInteger(0);
        timerTicks = 0;
        lastFetchTime = System.currentTimeMillis();
        lastReceiveTime = System.currentTimeMillis();
        closing = false;
        stopped = false;
        fetchInFlight = 0;
        nextFetchPending = 0;

        mainQueue = new SyncBuffer();
        subQueue = new SyncBuffer();
    }

    /**
     * The same handler receives direct deliveries and both queues' output; it must be set before
     * sync replies arrive, as handleSyncResponse calls it directly.
     */
    public void setNotifyHandler(NotifyHandler handler) {
        notifyHandler = handler;
        mainQueue.setListener(handler);
        subQueue.setListener(handler);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setResponseCallback(ResponseCallback callback) {
        responseCallback = callback;
    }

    /**
     * Stores the login details reused on every reconnect and starts both queues, so it belongs
     * before start.
     */
    public void configure(String username, String password, int clientVersion, byte platform,
                       String deviceNumber, LoginType loginMode, String userAgent) {
        this.username = username;
        this.password = password;
        this.clientVersion = clientVersion;
        this.platform = platform;
        this.deviceNumber = deviceNumber;
        this.loginMode = loginMode;
        this.mUserAgent = userAgent;

        mainQueue.start(true);
        subQueue.start(false);
    }

    /**
     * Appends to the server list and returns the List.addAll result; the order decides connect
     * attempts.
     */
    public boolean addServers(List<Endpoint> endpoints) {
        return serverList.addAll(endpoints);
    }

    /**
     * 启动TCP接收线程
     */
    @Override
    public void start() {
        // The thread is a daemon, so it does not keep the process alive.
        Thread recThread = new Thread(this);
        recThread.setDaemon(true);
        recThread.start();
    }

    /**
     * 停止线程
     */
    @Override
    public void stop() {
        // stopped is set before tearing down so the reader loop and waitMillis exit, and
        // disconnect(true) suppresses the automatic reconnect.
        isRunning = false;
        stopped = true;
        authorized = false;
        disconnect(true);
        mainQueue.stop();
        subQueue.stop();
    }

    /**
     * 接收线程：连接后循环读取包头和消息体并分发处理
     */
    @Override
    public void run() {
        // Blocks until a server accepts and the login is sent, until stop is called, or returns at
        // once if no servers or no username are set.
        beginConnect();
        while (!stopped) {
            try {
                if (!isRunning) {
                    continue;
                }
                // 包头固定16字节
                byte[] header = new byte[16];
                AppLog.printLong("SocketClient start read====");
                // read() may return fewer than 16 bytes or -1 at end of stream; a partial header
                // is completed with readFully, and -1 is treated as a short read.
                int readLen = mInputStream.read(header, 0, 16);
                if (readLen > 0 && readLen < 16) {
                    mDataInputStream.readFully(header, readLen, 16 - readLen);
                    readLen = 16;
                }
                AppLog.printJoined("SocketClient readLen====", readLen);
                if (stopped) {
                    return;
                }
                // A complete header clears the short-read counter.
                if (readLen == 16) {
                    overflowCount = 0;
                    PacketHeader tcpHeader;
                    try {
                        // A header that fails to parse is logged and the loop goes back to reading
                        // the next header.
                        tcpHeader = PacketBuilder.parsePacket(header);
                    } catch (h e) {
                        logError("unPackHeader失败：" + e.getMessage());
                        continue;
                    }
                    if (tcpHeader != null) {
                        byte[] body = null;
                        AppLog.printJoined("SocketClient Response TcpHeader====", tcpHeader.toString());
                        // Without a session key no login has been sent, so a body could not be
                        // decrypted.
                        if (sessionKey == null) {
                            logError("预料之外的解密错误，没有KEY");
                            continue;
                        }
                        // The header length covers the 16 header bytes plus the body: a length of
                        // 116 reads 100 body bytes, AES-decrypts them with the session key and
                        // gunzips the result. A length of exactly 16, or a body of 10485760 bytes
                        // or more, leaves body null.
                        if (tcpHeader.length >= 16) {
                            int bodyLen = tcpHeader.length - 16;
                            if (bodyLen > 0 && bodyLen < 10485760) {
                                byte[] encBody = new byte[bodyLen];
                                mDataInputStream.readFully(encBody, 0, bodyLen);
                                byte[] decBody = CodecUtils.aesDecrypt(encBody, sessionKey);
                                if (decBody == null) {
                                    logError("解密后的cbDecBody == null");
                                    continue;
                                }
                                body = CodecUtils.gzipDecompress(decBody);
                            }
                        }
                        // For heartbeats the header's sequence field is passed on as server UTC
                        // seconds; commands not listed here are read and dropped.
                        if (tcpHeader.Command == CommandType.HEART_BEAT.getValue()) {
                            handleHeartBeat(tcpHeader.sequence);
                        } else if (tcpHeader.Command == CommandType.MANUAL_AUTH.getValue()) {
                            handleManualAuth(body);
                        } else if (tcpHeader.Command == CommandType.INIT_SYNC.getValue()) {
                            handleSyncResponse(body);
                            // Marked only after the reply is handled, so pushes are accepted from
                            // then on.
                            initSynced = true;
                        } else if (tcpHeader.Command == CommandType.SYNC.getValue()) {
                            handleSyncResponse(body);
                        } else if (tcpHeader.Command == CommandType.NEW_NOTIFY.getValue()) {
                            handleNewNotify(body);
                        } else if (tcpHeader.Command == CommandType.ERROR_NOTIFY.getValue()) {
                            handleErrorNotify(body);
                        } else if (tcpHeader.Command == CommandType.POPUP_WINDOW_NOTIFY.getValue()) {
                            handlePopupNotify(body);
                        }
                    }
                } else {
                    // Reached when read returns 0 or -1. If the previous short read was 2 seconds
                    // or more ago the counter restarts at 0; otherwise it grows, so 20 short reads
                    // each within 2 seconds of the last one end the connection.
                    AppLog.printLong("DDDDD return null");
                    long currentTimeMillis = System.currentTimeMillis();
                    if (lastOverflowTime != 0 && currentTimeMillis - lastOverflowTime >= 2000) {
                        overflowCount = 0;
                        lastOverflowTime = 0;
                    } else {
                        overflowCount++;
                        lastOverflowTime = currentTimeMillis;
                    }
                }
                AppLog.printJoined("DDDDD overflowCnt = ", overflowCount);
                // 短时间内连续读不到完整包头，视为连接异常
                if (overflowCount != 20) {
                    continue;
                }
                // Clearing both indexes makes the next beginConnect start from the first server,
                // and the thrown exception reaches the generic handler below, which disconnects.
                savedServerIndex = -1;
                serverIndex = -1;
                overflowCount = 0;
                logError("井喷异常");
                throw new Exception("井喷异常");
            } catch (SocketTimeoutException e) {
                AppLog.printLong("SocketClient SocketTimeoutException: " + Log.getStackTraceString(e));
            } catch (Exception e) {
                logError("Exception: " + e.getMessage());
                logError("shutdown: " + shutdown);
                // A true flag means the socket was closed by disconnect(true); the exception that
                // close causes is absorbed once.
                if (shutdown) {
                    shutdown = false;
                    continue;
                }
                // An exception whose message is "Socket closed" does not trigger another
                // disconnect; any other one disconnects, which with autoReconnect reconnects on
                // this thread.
                if (!"Socket closed".equalsIgnoreCase(e.getMessage())) {
                    disconnect(false);
                }
            }
        }
    }

    /**
     * 连接方法
     */
    private void beginConnect() {
        // Both checks return without setting isRunning, so run then spins until stop.
        if (serverList.isEmpty()) {
            logError("服务器列表为空，无法连接");
            return;
        }

        if(TextUtils.isEmpty(username)) {
            logError("用户账号为空，无法连接");
            return;
        }

        AppLog.printJoined("SocketClient ServerList count =", serverList.size());

        if(!connecting){
            connecting = true;
        }

        // The saved index is used once and cleared, so a later failure falls back to round-robin
        // from here.
        if(this.savedServerIndex != -1){
            this.serverIndex = this.savedServerIndex;
            this.savedServerIndex = -1;
        }else {
            this.serverIndex = 0;
        }

        logInfo("beginConnect mStoped =" + stopped);
        while (!stopped) {
            // Without network it re-checks every 5 seconds until the network returns or stop is
            // called.
            if(!NetworkHelper.isNetworkConnected()){
                logInfo("beginConnect 当前断网");
                waitMillis(5000);
                continue;
            }
            try {
                this.connecting = true;
                // After a connect, per-connection state is reset: sequence numbers restart and the
                // sync flags are cleared so the next pull is not blocked.
                connect();
                isRunning = true;
                savedServerIndex = serverIndex;
                closing = false;
                sequence = new AtomicInteger(0);
                fetchInFlight = 0;
                nextFetchPending = 0;
                connecting = false;
                logInfo("连接成功！");
                break;
            } catch (Exception e) {
                e.printStackTrace();
                connecting = false;
                if (isRunning) {
                    logError("连接异常，但已经连接上，没有发送登录消息");
                    return;
                }

                // Round-robin over the list: with 3 servers a failure at index 2 moves to index 0,
                // after a 1-second pause.
                serverIndex = (serverIndex + 1) % serverList.size();
                logInfo("connect mServerIndex ==" + serverIndex);
                waitMillis(1000);
            }
        }

        // The login is sent only after a connection; a stop during the loop ends here without it.
        if (isRunning) {
            sendManualAuth();
        } else {
            logError("错误：不发送登录消息");
        }
    }

    /**
     * 连接
     * @throws IOException
     */
    private void connect()  throws IOException {
        // Keep-alive is on, reads time out after 360000 ms (6 minutes) with
        // SocketTimeoutException, and the connect itself times out after 10 seconds; CONNECT is
        // reported with the endpoint.
        Endpoint endpoint = serverList.get(serverIndex);

        logInfo("开始连接，地址=" + endpoint.Address);

        socket = new Socket();
        InetSocketAddress socketAddress = new InetSocketAddress(endpoint.Address, endpoint.port);
        socket.setKeepAlive(true);
        socket.setSoTimeout(1000*60*6);
        socket.connect(socketAddress, 10000);
        outputStream = socket.getOutputStream();
        mInputStream = socket.getInputStream();
        mDataInputStream = new DataInputStream(mInputStream);
        notifyCallback(ConnectionEvent.CONNECT, endpoint);
    }

    /**
     * 关闭连接
     *
     * @param shutdown: 是否不再重连
     */
    private synchronized void disconnect(boolean shutdown) {
        // Synchronized because the reader thread, the heartbeat timer thread and callers of stop
        // or reconnectWith can all call it; the closing flag turns a nested call into a no-op.
        logInfo("断开连接: " + shutdown + " ===isClosing==" + closing);
        if (closing) return;

        closing = true;
        isRunning = false;
        // Cancelling the timer stops heartbeat ticks on the dead connection; a new timer is
        // created after the next successful login.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            outputStream = null;
        }
        if(mDataInputStream != null){
            try {
                mDataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mDataInputStream = null;
        }

        if(mInputStream != null){
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInputStream = null;
        }

        if (socket != null) {
            if(!socket.isClosed()){
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            socket = null;
        }

        // closing is cleared before reconnecting, otherwise the login sent by beginConnect would
        // be refused by sendMessage; the reconnect runs on the calling thread before this method
        // returns.
        closing = false;

        this.shutdown = shutdown;
        if (!shutdown && autoReconnect) {
            beginConnect();
        } else {
            logInfo("关闭连接退出.");
        }
    }

    /**
     * 等待
     */
    private void waitMillis(long waitTimeMilis) {
        // Sleeps in 500 ms steps and checks stopped between them: 5000 gives 10 steps, values
        // below 500 give none, and an interrupt is logged and counted as a step.
        long  sleepTime = 0;
        while (sleepTime < waitTimeMilis / 500) {
            if (stopped)
                return;
            sleepTime++;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 发送鉴权消息
     */
    private boolean sendManualAuth() {
        // A new key is made for every login and sent inside the RSA-encrypted request, after which
        // both sides use it for AES.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        sessionKey = key;

        ManualAuthRequest manualAuthRequest = new ManualAuthRequest();
        manualAuthRequest.Username = username;
        manualAuthRequest.Password = password;
        manualAuthRequest.ClientVersion = clientVersion;
        manualAuthRequest.Platform = platform;

        manualAuthRequest.LoginUtc = DateUtil.getNowDateTimeMillisAdjusted();
        manualAuthRequest.SessionKey = key;
        manualAuthRequest.Device = DeviceInfo.getCurrentDevice();
        manualAuthRequest.DeviceNumber = deviceNumber;
        manualAuthRequest.Mode = loginMode;
        manualAuthRequest.UserAgent = mUserAgent;

        logInfo("发送授权请求, LoginUtc:" + manualAuthRequest.LoginUtc);

        return sendMessage(CommandType.MANUAL_AUTH, manualAuthRequest, true);
    }

    /**
     * 下发消息
     */
    public boolean sendMessage(CommandType cmd, Object req, boolean isRsa) {
        // Checks run in order: a live connection, then login (only MANUAL_AUTH passes before it),
        // then not closing; each failure returns false without writing.
        if (!isRunning) {
            logError("isRunning == false，不发送消息");
            return false;
        }

        if (!authorized) {
            if (cmd != CommandType.MANUAL_AUTH) {
                logError("没有鉴权，不发送消息");
                return false;
            }
        }

        if (closing) {
            logError("断开重边中，不发送消息");
            return false;
        }

        // A null request produces a header-only packet, as heartbeats use; otherwise the object
        // becomes UTF-8 JSON, is gzipped, then encrypted.
        byte[] body = null;
        if (req != null) {
            String jsonData = JsonUtils.getGson().toJson(req);

            AppLog.printJoined("SocketClient 发送数据:", jsonData);
            byte[] data = jsonData.getBytes(Charset.forName("UTF-8"));
            data = CodecUtils.gzipCompress(data);
            if (data == null) {
                logError(" 发送消息失败，压缩数据失败");
                return false;
            }

            // AES with the session key is used unless isRsa is set or no key exists yet; in those
            // cases the RSA key given below encrypts the body.
            if (!isRsa && sessionKey != null) {
                body = CodecUtils.aesEncrypt(data, sessionKey);
            } else {
                body = CodecUtils.rsaEncryptWithKey(data, "<RSAKeyValue><Modulus>w4bpWTnP0gHDVDjaq1cXPFsl4Ayxtl+fmvhJMqMgsSM55CKM9GHeNs80tSn9vkaIdkCI9NYxVi36O2EL7+/5N1KeYdGUkmoZFLAqfgSJLYwQM3N1H12pgQKTDYpmWmK2Su1Hz4I90bYXcc9uBawLTFN5v4lLLVwWuc87bWnp4/8=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>");
            }
            if (body == null) {
                logError("发送消息失败，加密数据失败");
                return false;
            }
        }

        // Heartbeats always carry sequence 0; every other command takes the next counter value,
        // starting at 1 after each connect.
        int sequence = cmd == CommandType.HEART_BEAT ? 0 : nextSequence();
        byte[] data = PacketBuilder.buildPacket(cmd, sequence, body);
        try {
            outputStream.write(data);
            outputStream.flush();
            AppLog.printJoined("SocketClient 发送Socket消息成功 command=", cmd);
        } catch (Exception e) {
            AppLog.printException(e);
            logError("发送Socket消息失败 command="+cmd);
            logError("发送Socket消息失败，异常="+e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 生成下一个Seq号
     * @return Seq
     */
    private int nextSequence() {
        return sequence.incrementAndGet();
    }

    /**
     * 状态回调
     */
    void notifyCallback(ConnectionEvent evt, Object arg) {
        // Events go to the single registered callback; without one they are only logged.
        if (responseCallback != null) {
            responseCallback.onEvent(evt, arg);
        } else {
            logError("错误: 找不到回调地址.");
        }
    }

    /**
     * 处理心跳回包（TCP层）
     */
    private void handleHeartBeat(int utcsec) {
        // Refreshing this time is what keeps the heartbeat tick from treating the connection as
        // dead.
        lastReceiveTime = System.currentTimeMillis();

        String timeUtc = DateUtil.formatDateTimeFromSeconds(utcsec);
        AppLog.printJoined("SocketClient 收到心跳回包, 服务器UTC时间: ",timeUtc);
        AppSettings.setPushDatetime(timeUtc);
    }

    /**
     * 发送鉴权消息返回
     *
     * @param body: 消息体
     */
    private void handleManualAuth(byte[] body) {
        ManualAuthResponse response = PacketCodec.fromJson2(body, ManualAuthResponse.class);

        if (response == null) {
            logError("鉴权返回，解析登录结果失败");
            return;
        }

        // Code 0 authorizes, starts the heartbeat and reports LOGIN; code -10 reports ERROR_USER;
        // other failures are only logged and the connection stays open without authorization.
        if (response.BaseResp.Code == 0) {
            logInfo("鉴权返回，成功!!!");
            authorized = true;
            startHeartbeat();
            notifyCallback(ConnectionEvent.LOGIN, null);
        } else {
            logError("鉴权返回，失败:" + JsonUtils.getGson().toJson(response));
            authorized = false;
            if (response.BaseResp.Code == -10) {
                notifyCallback(ConnectionEvent.ERROR_USER, null);
            }
        }
    }

    /**
     * 开启心跳线程
     */
    private void startHeartbeat() {
        timerTicks = 0;
        lastReceiveTime = System.currentTimeMillis();
        heartbeatTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                onHeartbeatTick();
            }
        };
        // The first tick fires 30 seconds after login, then every 30 seconds.
        heartbeatTimer.schedule(timerTask, 30 * 1000L, 30 * 1000L);
    }

    /**
     * Runs on the Timer's thread, so it shares the fetch flags and connection fields with the
     * reader thread.
     */
    private void onHeartbeatTick() {
        timerTicks++;
            if (socket != null) {
                if (socket.isConnected() && outputStream != null) {
                    //定时器每30秒tick一次发送心跳，超过3分钟未拉取则主动拉取一次消息，2分钟未收到返回，认为网络已经断开，需要重连
                    if ((System.currentTimeMillis() - lastReceiveTime) > 2 * 60 * 1000) {
                        logError("超过2分钟没有收到服务器回包，认为网络已经断开，需要重连");
                        disconnect(false);
                        return;
                    }

                    long currentMilis = System.currentTimeMillis();
                    // More than 180000 ms since the last pull starts a type-0 pull, or records one
                    // as pending if a pull is in flight.
                    if ((currentMilis - lastFetchTime) > (180 * 1000)) {
                        if (fetchInFlight == 0) {
                            fetchInFlight = 1;
                            fetchNotify(0);
                        } else {
                            nextFetchPending = 1;
                            pendingNotifyType = 0;
                        }
                    }

                    if(sendMessage(CommandType.HEART_BEAT, null, false)) {
                        AppLog.printLong("SocketClient 发送心跳成功");
                    }
                }
            }
    }

    /**
     * 拉取通知消息
     * @param messageType: 消息类型
     */
    private void fetchNotify(int messageType) {
        // Returns without sending when userId is 0; otherwise it records the pull time and sends
        // the cached local stamps with the requested type.
        if (userId == 0) {
            return;
        }

        AppLog.printJoined("SocketClient fetchNotify messageType===", messageType);
        lastFetchTime = System.currentTimeMillis();
        List<NotifyStamp> localStamps = NotifyStampCache.getStamps();

        SyncRequest syncRequest = new SyncRequest();
        syncRequest.UserId = userId;
        syncRequest.SyncMessageType = messageType;
        syncRequest.LocalStamp = localStamps;

        sendMessage(CommandType.SYNC, syncRequest, false);
    }

    /**
     * 处理拉取数据返回
     * @param body: 消息体
     */
    private void handleSyncResponse(byte[] body) {
        if (stopped) return;

        AppLog.printLong("SocketClient 拉取数据返回");
        // Cleared first so that the chained pull below is allowed to start.
        fetchInFlight = 0;
        SyncResponse syncResponse = PacketCodec.fromJson2(body, SyncResponse.class);
        if (syncResponse == null) {
            logError("拉取数据返回 syncResponse == null");
            return;
        }

        if (syncResponse.BaseResp.Code != 0) {
            logError("拉取数据失败! " + syncResponse.BaseResp.Message);
            return;
        }

        String notifyMessage = syncResponse.Notify != null
                ? syncResponse.Notify.MessageContent
                : null;
        AppLog.printJoined("SocketClient 拉取数据返回内容 NotifyMessage:", notifyMessage);

        // The server's stamps are cached before delivery, so the next request sends them.
        NotifyStampCache.syncStamps(syncResponse.CurrentStamp);

        if (syncResponse.Notify == null) {
            AppLog.printJoined("SocketClient>>>>  ", "拉取数据返回 syncResponse.Notify == null");
        } else {
            NotifyFilter.saveNotifyRecord(syncResponse.Notify);
            // Delivered when ClientType is 0 or has bit 0x02 set: 3 passes, 1 is skipped. With a
            // sub-table it is queued, on mainQueue if IsNotify and otherwise subQueue; without one
            // it goes straight to the handler.
            if (syncResponse.Notify.ClientType == 0 || (syncResponse.Notify.ClientType & 0x02) != 0) {
                if (syncResponse.Notify.HasSubTable) {
                    if (syncResponse.Notify.IsNotify) {
                        mainQueue.enqueue(syncResponse.Notify);
                    } else {
                        subQueue.enqueue(syncResponse.Notify);
                    }
                } else {
                    notifyHandler.onMessage(syncResponse.Notify);
                }
            }
        }

        // A NextMessageType other than -1 chains a pull of that type; -1 ends the chain and runs a
        // deferred pull if one was recorded.
        if (syncResponse.NextMessageType != -1) {
            if (fetchInFlight == 0) {
                fetchInFlight = 1;
                fetchNotify(syncResponse.NextMessageType);
            }
        } else {
            if (nextFetchPending == 1) {
                nextFetchPending = 0;
                if (fetchInFlight == 0) {
                    fetchInFlight = 1;
                    fetchNotify(pendingNotifyType);
                }
            }
        }
    }

    /**
     * 处理新通知
     * @param body: 消息体
     */
    private void handleNewNotify(byte[] body) {
        NewNotify notify = PacketCodec.fromJson2(body, NewNotify.class);
        if (notify == null) {
            logError("收到新通知 notify == null");
            return;
        }

        AppLog.printJoined("SocketClient 收到新通知类型 : ",notify.MessageType,";;;时间: ",notify.NotifyTime);

        // Pushes for another user, or arriving before the initial sync, are logged and dropped.
        if (notify.UserId != userId) {
            logError("通知消息错误 notify.UserId : " + notify.UserId + ";mUserId: " + userId);
            return;
        }

        if (!initSynced) {
            AppLog.printJoined("SocketClient 未初始化成功接到的通知 : ",notify.MessageType,";;;时间: ",notify.NotifyTime);
            logError("未初始化成功接到的通知类型:" + notify.MessageType + "时间: " + notify.NotifyTime);
            return;
        }

        // The push only names a type; its content is pulled now, or deferred until the current
        // pull finishes, keeping only the latest type.
        if (fetchInFlight == 0) {
            fetchInFlight = 1;
            fetchNotify(notify.MessageType);
        } else {
            nextFetchPending = 1;
            pendingNotifyType = notify.MessageType;
        }
    }

    /**
     * 处理错误消息
     * @param body: 消息体
     */
    private void handleErrorNotify(byte[] body) {
        // Server error notices are only logged; they do not change connection state.
        ErrorNotify errorRsp = PacketCodec.fromJson2(body, ErrorNotify.class);
        if (errorRsp == null) return;
        AppLog.printLong(String.format(Locale.CHINA, "服务端下发错误通知: UserId: %1$d, Command: %2$d, Code: %3$d, Message: %4$s",
                errorRsp.UserId, errorRsp.Command, errorRsp.ErrorCode, errorRsp.ErrorMessage));
    }

    /**
     * 处理弹窗消息
     * @param body: 消息体
     */
    private void handlePopupNotify(byte[] body) {
        PopupWindowNotify notify = PacketCodec.fromJson2(body, PopupWindowNotify.class);
        if (notify == null)  return;

        AppLog.printLong(String.format("收到弹窗通知, Title: %1$s, Message: %2$s, Url: %3$s",
                notify.Title, notify.Message, notify.Url));

        // Titles are compared literally: one routes the message text to SyncHelper, the other
        // posts a type-1 PopupEvent on the bus; other titles are only logged.
        if (notify.Title.equals("取数据")) {
            SyncHelper.getInstance().handleDebugCommand(notify.Message);
        } else if (notify.Title.equals("软件升级")) {
            PopupEvent event = new PopupEvent();
            event.setType(1);
            event.setNotify(notify);

            BusProvider.getInstance().post(event);
        }
    }

    /**
     * 使用新的登录模式和密码重新登录
     * @param loginMode: 登录模式
     * @param password: 账号密码
     */
    public void reconnectWith(LoginType loginMode, String password) {
        // The new credentials are stored before disconnect(false), so the reconnect, when
        // autoReconnect is set, logs in with them.
        this.password = password;
        this.loginMode = loginMode;

        disconnect(false);
    }

    /**
     * Both log helpers send messages to ErrorReporter with the same tag prefix.
     */
    private void logError(String msg) {
        ErrorReporter.getInstance().error("新Sync-", msg);
    }

    private void logInfo(String msg){
        ErrorReporter.getInstance().info("新Sync-", msg);
    }
}
