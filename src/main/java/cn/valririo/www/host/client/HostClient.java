/*
 * Keeps one TCP session to a host picked from an endpoint list and exchanges gzip-compressed JSON
 * packets with it. The first packet of a connection is a login carrying a new random 16-byte
 * session key, encrypted with the RSA public key that keyMap holds for the endpoint's secure flag;
 * later packets use AES with that key. start() runs connect() on a daemon thread, and
 * connectToHost() loops until a socket opens, then starts a reader thread and sends the login. A
 * successful login reply starts the heartbeat timer and asks for scene data. Requests stay in
 * mRequests, under the instance lock, until the reader matches a reply by sequence or a heartbeat
 * tick expires them.
 */
package cn.valririo.www.host.client;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.valririo.network.codec.CodecUtils;
import cn.valririo.network.codec.JsonUtils;
import cn.valririo.network.codec.PacketCodec;
import cn.valririo.network.packet.Endpoint;
import cn.valririo.network.packet.PacketBuilder;
import cn.valririo.network.packet.PacketHeader;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.NetworkHelper;
import cn.valririo.www.action.handler.ActionHandler;
import cn.valririo.www.action.handler.ActionHandlerRegistry;
import cn.valririo.www.n.b.message.ApiResult;
import cn.valririo.www.n.b.message.DeviceData;
import cn.valririo.www.n.b.message.HeartbeatResponse;
import cn.valririo.www.n.b.message.LoginRequest;
import cn.valririo.www.n.b.message.NotifyMessage2;
import cn.valririo.www.n.b.message.NotifyPayload;
import cn.valririo.www.n.b.message.NotifyResponse;
import cn.valririo.www.n.b.message.PingResponse;
import cn.valririo.www.n.b.message.SyncIdRequest;
import cn.valririo.www.n.b.message.SyncListResponse;
import cn.valririo.www.n.b.message.SyncRecordHolder;
import cn.valririo.www.n.b.message.SyncRequest2;
import cn.valririo.www.n.b.message.SyncResponse2;
import cn.valririo.www.n.b.sync.NotifyType;
import cn.valririo.www.n.b.sync.SyncRecord;
import cn.valririo.www.order.OrderSnapshot;
import cn.valririo.www.order.table.Describable;
import cn.valririo.www.pendingorder.PendingOrderConverter;
import cn.valririo.www.pendingorder.PendingOrderCoordinator;
import cn.valririo.www.pendingorder.TableOrderManager;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.PendingOrderNotifyEvent;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.Lifecycle;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import d.h;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lifecycle is met by start/stop. Runnable lets start() hand the instance to a thread whose run()
 * only calls connect().
 */
class HostClient implements Lifecycle, Runnable {

    /**
     * Maps action types to ActionHandlers. It serves both records pulled by onSyncResponse and
     * replies to sendAction handled in onActionResponse.
     */
    private final ActionHandlerRegistry handlerRegistry;
    /**
     * Applies OrderSnapshot data in onInitScene. Its boolean result decides whether the sync
     * timestamp, syncId and initSyncId advance.
     */
    private final PendingOrderCoordinator sceneManager;

    /**
     * Instances come only from create(). configure() must run before connecting, because
     * connectToHost gives up while mUsername is empty.
     */
    private HostClient() {
        this.mAuthenticated = false;
        this.mStoped = false;
        handlerRegistry = new ActionHandlerRegistry();
        sceneManager = new PendingOrderCoordinator(new TableOrderManager(), new PendingOrderConverter());
    }

    /**
     * Every call site checks for null, so running without a listener is allowed.
     */
    public void setConnectionListener(HostClientListener listener) {
        this.listener = listener;
    }

    /**
     * 创建HostClient实例
     */
    public static HostClient create() {
        return new HostClient();
    }

    /**
     * 初始化会话信息
     *
     * @param username    用户名
     * @param cashierId   操作员ID
     * @param userNumber  用户名编号
     * @param platform    平台号
     * @param deviceId    设备ID
     * @param deviceName  设备名称
     * @param AccessToken Token
     * @param keyMap      加密公钥表
     */
    public void configure(String username, int cashierId, String userNumber, byte platform,
                          String deviceId, String deviceName, String AccessToken,
                          Map<Boolean, String> keyMap) {
        mUsername = username;
        mUserCashierId = cashierId;
        mUserNumber = userNumber;
        mPlatform = platform;
        mDeviceId = deviceId;
        mAccessToken = AccessToken;
        this.keyMap = keyMap;
        mDeviceName = deviceName;
        // Long.MAX_VALUE makes onSyncResponse drop every pull reply, since no timestamp exceeds
        // it, until onInitScene stores the server's syncId.
        syncId = Long.MAX_VALUE;
    }

    /**
     * 设置主机ID
     */
    public void setMasterId(String masterId) {
        // Compared in updateHostList against the host of the first endpoint in a new list.
        mMasterId = masterId;
    }

    /**
     * 更新Token并重新认证
     */
    public void updateToken(String token) {
        mAccessToken = token;
        // Passing false keeps the current session key, so the login goes out AES-encrypted. The
        // send result is ignored; if the socket is down nothing is sent.
        sendAuth(false);
    }

    /**
     * 获取主机列表
     */
    public List<Endpoint> getHostList() {
        // Returns a copy so callers can iterate without holding the list lock.
        synchronized (mHostList) {
            return new ArrayList<>(mHostList);
        }
    }

    /**
     * 更新主机列表
     *
     * @return true: 主机列表已更新
     * <p>
     * false: 传入的列表为空
     */
    public boolean updateHostList(List<Endpoint> hostList) {
        // An empty list returns false and leaves the list and index untouched.
        if (hostList.size() <= 0) {
            return false;
        }
        boolean hostListChanged = false;
        // The first endpoint alone decides both which old entries are kept and whether the new
        // ones are added.
        Endpoint mainHost = hostList.get(0);
        synchronized (mHostList) {
            List<Endpoint> newHostList = new ArrayList<>();
            for (Endpoint host : this.mHostList) {
                // The test uses mainHost rather than the loop entry, so either all current entries
                // carry over or none do.
                if (!mainHost.host.equals(mMasterId)) {
                    newHostList.add(host);
                }
            }
            // New entries are appended only when the first of them has keepAlive set. Otherwise
            // they are all left out, and the result can be empty.
            if (mainHost.keepAlive) {
                for (Endpoint host : hostList) {
                    newHostList.add(host);
                }
            }
            if (mHostIndex != -1) {
                // Re-finds the current endpoint in the new list through Endpoint.equals. Example:
                // old list [A,B] at index 1 and new list [C,B] gives index 1; new list [C] gives
                // -1, which is reset to 0.
                mHostIndex = newHostList.indexOf(mHostList.get(mHostIndex));
                // 取当前地址失败，重新取主机地址
                if (mHostIndex == -1 && !newHostList.isEmpty()) {
                    mHostIndex = 0;
                }
            }
            mHostList = newHostList;
            // Reports true for any non-empty input, whether or not the contents changed.
            hostListChanged = true;
        }
        return hostListChanged;
    }

    /**
     * 启动主机监听服务
     */
    @Override
    public void start() {
        // Marked daemon so it does not keep the process alive; the thread blocks inside
        // connectToHost's retry loop.
        Thread mainThread = new Thread(this);
        mainThread.setDaemon(true);
        mainThread.start();
    }

    /**
     * 停止主机监听服务
     * 1.标记停止并取消认证状态
     * 2.断开连接, 不再重连
     */
    @Override
    public void stop() {
        logError("执行stop");
        // mStoped is set first so the reader loop, the connect loop and sleepUnlessStopped all see
        // it. disconnect(true) then closes without reconnecting.
        this.mStoped = true;
        this.mAuthenticated = false;
        disconnect(true);
    }

    /**
     * 检测主机服务是否运行
     *
     * @return true: 运行中
     * <p>
     * false: 已停止运行
     */
    public boolean isRunning() {
        // Gates connectToHost and every send in sendPacket.
        return this.mSocket != null && !this.mSocket.isClosed() && this.mSocket.isConnected();
    }

    @Override
    public void run() {
        // 建立连接
        connect();
    }

    /**
     * RESPONSE_DELAY adds to the first heartbeat delay and is the slow-tick threshold.
     * HEARTBEAT_DELAY is also the request timeout, HEADER_MIN_LENGH is the fixed header size, and
     * PACKET_SIZE_MAX caps the body length.
     */
    private static final int RESPONSE_DELAY = 10000;
    private static final int HEARTBEAT_DELAY = 30 * 1000;
    private static final int HEARTBEAT_PERIOD = 30 * 1000;
    private static final int HEADER_MIN_LENGH = 16;
    private static final int PACKET_SIZE_MAX = 10 * 1024 * 1024;

    /**
     * 开启读数据线程
     */
    private void startReadThread() {
        // Each successful connection starts one reader. It ends after a read of zero or less, once
        // it has scheduled a reconnect, or on an exception.
        new Thread(() -> {
            try {
                while (!mStoped) {
                    // A fresh 16-byte buffer each pass; a single read may return fewer bytes, and
                    // a short positive read is completed with readFully before it is parsed.
                    byte[] headerData = new byte[HEADER_MIN_LENGH];
                    // A return of -1 means end of stream and leads to the reconnect branch below.
                    int readLen = mInputStream.read(headerData, 0, headerData.length);
                    if (readLen > 0 && readLen < HEADER_MIN_LENGH) {
                        mDataInputStream.readFully(headerData, readLen, HEADER_MIN_LENGH - readLen);
                        readLen = HEADER_MIN_LENGH;
                    }
                    logInfo("readLen= " + readLen);
                    if (readLen == HEADER_MIN_LENGH) {
                        // 解包
                        PacketHeader tcpHeader = null;
                        try {
                            // A parse failure skips only these 16 bytes, and the loop tries the
                            // next header.
                            tcpHeader = PacketBuilder.parsePacket(headerData);
                        } catch (h e) {
                            logError("unPackHeader失败：" + e.getMessage());
                            continue;
                        }

                        logInfo("TcpHeader=" + ((tcpHeader != null) ? (tcpHeader.toString()) : "NULL"));
                        if (tcpHeader != null) {
                            int command = tcpHeader.Command;
                            // Only commands 1 to 200 are handled; for others nothing further is
                            // read.
                            if (command > 0 && command <= 200) {

                                byte[] body = null;
                                // A key exists once sendAuth(true) has run for this connection.
                                if (mSessionKey == null) {
                                    logError("预料之外的解密错误，没有KEY");
                                    continue;
                                }

                                // The length field includes the header. For example, length 116
                                // gives a 100-byte body, while length 16 gives none and body stays
                                // null.
                                if (tcpHeader.length >= HEADER_MIN_LENGH) {
                                    // 获取包体大小
                                    int bodyLength = tcpHeader.length - HEADER_MIN_LENGH;
                                    // The body is AES-decrypted, gzip-decompressed, and then
                                    // passed to unwrapPayload, which parses a DeviceData and
                                    // decompresses its data field again. This mirrors the double
                                    // compression in sendCommand and sendPacket.
                                    if (bodyLength > 0 && bodyLength < PACKET_SIZE_MAX) {
                                        body = new byte[bodyLength];
                                        // readFully blocks until the whole body arrives.
                                        mDataInputStream.readFully(body, 0, bodyLength);

                                        // 解密
                                        body = CodecUtils.aesDecrypt(body, mSessionKey);
                                        if (body == null) {
                                            // A failed decryption drops this packet only.
                                            continue;
                                        }
                                        body = CodecUtils.gzipDecompress(body);
                                        // 解包
                                        body = unwrapPayload(body);
                                    }
                                }

                                // 心跳回包(命令6)没有请求上下文, 跳过查找
                                ConnectionState state = null;
                                Object attach = null;
                                // Heartbeat replies and sequence 0 skip the lookup. For
                                // heartbeats, onHeartbeatResponse receives the header sequence
                                // instead.
                                if (command != 6 && tcpHeader.sequence != 0) {
                                    // 与发送线程争抢锁，返回包处理线程要等待
                                    synchronized (HostClient.this) {
                                        // The lookup and removal share the monitor used by
                                        // sendPacket and onHeartbeatTick, so a reply and a timeout
                                        // cannot both handle one request.
                                        state = mRequests.get(tcpHeader.sequence);
                                        // 回包在本地请求集合中找不到，可能已超时, 丢弃
                                        if (state == null) {
                                            // 操作请求已超时, 通知调用方
                                            if (command == 140) {
                                                // The original SyncRequest2 is gone at this point,
                                                // so the -999 timeout is posted to the bus with no
                                                // route.
                                                notifyResult(NotifyType.NOTIFY_ACTION, -999, "操作超时", null, null);
                                            }
                                            logError(String.format("回包在本地请求集合中找不到，可能已超时，丢弃. seq = %1$d, command = %2$d", tcpHeader.sequence, tcpHeader.Command));
                                            continue;
                                        }

                                        mRequests.remove(tcpHeader.sequence);
                                    }
                                }

                                if (state != null) {
                                    // token is the context given to sendCommand; for command 140
                                    // it is the SyncRequest2 passed to sendAction.
                                    attach = state.token;
                                }

                                try {
                                    // 根据命令分发处理
                                    switch (command) {
                                        case 110: { // 登录认证
                                            onAuthResponse(body);
                                            break;
                                        }
                                        case 6: { // 心跳
                                            onHeartbeatResponse(tcpHeader.sequence);
                                            break;
                                        }
                                        case 120: { // 初始化场景
                                            onInitResponse(body);
                                            break;
                                        }
                                        case 130: { // 拉取同步数据
                                            onSyncResponse(body);
                                            break;
                                        }
                                        case 140: { // 操作
                                            onActionResponse(body, attach);
                                            break;
                                        }
                                        case 150: { // 转发
                                            onForwardResponse(body, attach);
                                            break;
                                        }
                                        case 200: { // 新通知
                                            onNewNotify2(body);
                                            break;
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    logError("分机Response处理发生Exception: " + e.getMessage());
                                }
                            }
                        }
                    } else if (readLen <= 0) {
                        logError("mStoped:" + mStoped + ",isRunning:" + isRunning() + ",readLen:  " + readLen);
                        // Closes without the built-in reconnect, waits 3 s, and calls
                        // connectToHost directly, bypassing the mIsConnecting gate. The new
                        // connection starts its own reader, so this one returns.
                        disconnect(true);
                        SystemClock.sleep(3000);
                        connectToHost();
                        return;
                    }
                }
                return;
            } catch (Exception e) {
                logError("mStoped:" + mStoped + ",hasAuthed:" + mAuthenticated + ",Exception: " + e.getMessage());
                // After stop(), mAuthenticated is false, so this branch still runs. connectToHost
                // then returns at once because mStoped ends its loop.
                if (!mStoped || !mAuthenticated) {
                    // 可能当前主机登录失败
                    if (listener != null) {
                        listener.onLoginFail();
                    }
                    disconnect(false);
                }
            }
        }).start();
    }


    public void connect() {
        // Lets a single caller through. The flag is cleared inside connectToHost once a socket
        // opens, or below when connectToHost gives up.
        if (!mIsConnecting.compareAndSet(0, 1)) {
            return;
        }

        // On the true path the flag has already been reset in connectToHost.
        if (!connectToHost()) {
            mIsConnecting.set(0);
        }
    }

    /**
     * Wraps around: with 3 hosts, index 2 becomes 0, and index -1 becomes 0.
     */
    private void moveToNextHost() {
        int hostCount = mHostList.size();
        if (hostCount == 0) {
            mHostIndex = -1;
        } else {
            mHostIndex = (mHostIndex + 1) % hostCount;
        }
    }

    /*
     * 重连主机
     */
    private boolean connectToHost() {

        // 检查用户名是否存在
        if (TextUtils.isEmpty(mUsername)) {
            // Returns without retrying, so a later connect() after configure() is needed.
            logError("重连主机,mUsername为空");
            return false;
        }

        // 检查服务是否运行中
        if (isRunning())
            return false;

        // 循环尝试连接主机
        while (!mStoped) {
            // Unless AppConfig.ignoreNetworkCheck is set, any state other than 1 is polled again
            // every 2 s.
            int state = NetworkHelper.getNetworkState();
            logInfo("连接主机,当前网络:" + state);
            // 网络状态不为1时, 每隔2秒检查一次网络状态
            if (state != 1
                    && !cn.valririo.www.app.AppConfig.ignoreNetworkCheck) {
                sleepUnlessStopped(2000);
                continue;
            }

            // 取当前主机地址
            Endpoint address = pickHost();

            // 获取主机地址失败
            if (address == null) {
                // With an empty host list the loop waits 1 s per pass until updateHostList
                // supplies hosts or stop() is called.
                sleepUnlessStopped(1000);
                continue;
            }


            // 地址未启用，切换地址重试
            if (!address.keepAlive) {
                // An endpoint without keepAlive is skipped at once, with no sleep before the next
                // pass.
                moveToNextHost();
                continue;
            }

            try {
                // 创建Socket
                openSocket(address);

                // The counter is reset only here, on a new connection, once it has passed 100000.
                if (sequence > 100000) {
                    sequence = 0;
                }

                // 标记当前没有请求进行
                mIsFetching.set(0);
                // Clearing mIsFetching lets fetchNotify run again on the new connection even if a
                // pull was pending on the old one.
                mIsConnecting.set(0);


                //获取端口对应的公钥
                publicKey = keyMap.get(address.secure);

                // 连接成功
                logInfo("连接成功");
                // Called before the reader starts and before login, so the session is not yet
                // authenticated at this point.
                if (listener != null) {
                    listener.onConnected();
                }

                // 启动读数据线程
                startReadThread();

            } catch (Exception e) {
                // Any failure, such as the 1 s connect timeout, moves on to the next endpoint and
                // waits 1 s.
                logError("连接失败，主机地址：" + address.Address + ", Exception:" + e.getMessage());
                // 移动到下一个主机地址
                moveToNextHost();
                // 连接失败 休息一秒
                sleepUnlessStopped(1000);
                continue;
            }

            // 发送登录请求, 登录结果异步返回
            sendAuth(true);

            // The login result arrives later as command 110 on the reader thread; sendAuth's
            // return value is not checked here.
            return true;
        }
        return false;
    }

    /**
     * 获取当前主机地址
     */
    private Endpoint pickHost() {
        // The first call sets index 0; pickAvailableHost relies on the index being valid.
        synchronized (mHostList) {
            if (!mHostList.isEmpty()) {
                // 首次检测 取第一个地址
                if (mHostIndex == -1) {
                    mHostIndex = 0;
                }
                return pickAvailableHost();
            }
            return null;
        }
    }

    /**
     * 获取可用的主机地址
     */
    private Endpoint pickAvailableHost() {
        // Precondition: mHostIndex is within range and the caller holds the mHostList lock.
        Endpoint endpoint = mHostList.get(mHostIndex);

        int hostCount = mHostList.size();
        if (hostCount <= 1) {
            return endpoint;
        }

        // Moves on past endpoints without autoReconnect; if none in the list has it set, the
        // search stops after one pass over the list.
        if (!endpoint.autoReconnect) {
            // Example: three endpoints, none with autoReconnect, starting at index 0. The index
            // moves to 1 and then 2, and the third endpoint is returned with mHostIndex left at 2.
            for (int i = 1; i < hostCount && !endpoint.autoReconnect; i++) {
                mHostIndex = (mHostIndex + 1) % hostCount;
                endpoint = mHostList.get(mHostIndex);
            }
        }

        return endpoint;
    }


    /**
     * Replaced on each openSocket and nulled in disconnect. The reader thread and sendPacket read
     * them without a lock.
     */
    private InputStream mInputStream;
    private DataInputStream mDataInputStream;
    private OutputStream mOutputStream;
    private Socket mSocket;
    /**
     * 16 random bytes from sendAuth(true). It is the AES key in both directions for the current
     * connection.
     */
    private byte[] mSessionKey;
    private String publicKey;
    /**
     * Keyed by Endpoint.secure; connectToHost stores the matching key in publicKey for each
     * connection.
     */
    private Map<Boolean, String> keyMap;

    /**
     * 启动Socket
     *
     * @throws IOException
     */
    private void openSocket(Endpoint address) throws IOException {
        logInfo("start connect " + address.Address);
        // A new socket is made for every attempt; the old one was closed by disconnect or never
        // opened.
        mSocket = new Socket();

        //主机为一个ip地址，一个端口
        InetSocketAddress socAddress = new InetSocketAddress(address.Address, address.port);
        mSocket.setKeepAlive(true);
        // A read blocked for 6 minutes throws a SocketTimeoutException, which takes the reader's
        // catch path and reconnects through disconnect(false).
        mSocket.setSoTimeout(6 * 60 * 1000);

        //进行连接，并设置超时时间
        mSocket.connect(socAddress, 1000);
        mOutputStream = mSocket.getOutputStream();
        mInputStream = mSocket.getInputStream();
        mDataInputStream = new DataInputStream(mInputStream);
    }

    /**
     * 发送用户认证信息
     */

    private boolean sendAuth(boolean tryNewKey) {
        // True for each new connection. updateToken passes false so the server keeps the key it
        // already has.
        if (tryNewKey) {
            logInfo("刷新mSessionKey");
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            mSessionKey = key;
        }

        LoginRequest request = new LoginRequest();
        // The key travels inside the login. With tryNewKey true, sendPacket encrypts it with the
        // RSA public key rather than the key itself.
        request.setSessionKey(mSessionKey);
        request.setClientVersion(mUserCashierId);
        request.setVersionTag(mUserNumber);
        request.setDeviceId(mDeviceId);
        request.setPlatform(mPlatform);
        request.setLoginUtc(DateUtil.getCurrentTimestampMillis());
        request.setClientId(mUsername);
        request.setToken(mAccessToken);
        request.setDeviceName(mDeviceName);

        // With tryNewKey false and a key present, the login is AES-encrypted with the existing
        // session key.
        return sendCommand(110, request, null, tryNewKey);
    }


    /**
     * 请求初始化场景信息
     */
    private void sendInitRequest() {
        NotifyPayload notifyPayload = new NotifyPayload();

        // syncTimeStamp goes in setName and initSyncId in setTime. initSyncId is 0 until the first
        // onInitScene.
        notifyPayload.setName(syncTimeStamp);

        // 携带场景版本号
        notifyPayload.setTime(initSyncId);
        // Called after a successful login and from onHeartbeatTick when the stored timestamp is
        // over 5 minutes old.
        sendCommand(120, notifyPayload, null, false);
    }

//-----------------------------------------------ACTION数据发送命令--------------------------------------------------------

    /**
     * 发送操作信息
     */
    void sendAction(SyncRequest2 actData, Object saveData, long employeeId) {
        // The same timestamp string fills both setTimeStamp and setExtra.
        String dateTime = DateUtil.getCurrentTimestampMillis();
        SyncRecordHolder recordData = new SyncRecordHolder();
        SyncRecord record = new SyncRecord();
        record.setActionType(actData.getActionType());
        record.setTimeStamp(dateTime);
        // Other devices skip records with an empty tag in onSyncResponse, so this JSON is what
        // lets them apply the action.
        record.setTag(JsonUtils.getGson().toJson(saveData));
        record.setExtra(dateTime);
        // Lets this device skip its own records when they come back in onSyncResponse.
        record.setSourceDevice(mDeviceId);
        if (saveData instanceof Describable) {
            Describable tableAction = (Describable) saveData;
            record.setContent(tableAction.getDescription());
        }
        record.setCashierUid(employeeId);
        recordData.setRecord(record);
        actData.setSyncRecordHolder(recordData);
        // The holder is the payload, while actData is the token. The reader hands actData back to
        // onActionResponse, which reaches the record through it.
        if (!sendCommand(140, recordData, actData, false)) {
            String message = NetworkHelper.getNetworkStatusMessage();
            // 发送失败，通知调用方
            notifyResult(NotifyType.NOTIFY_ACTION, 300, message, null, actData);
        }
    }

    /**
     * 发送消息
     *
     * @param command 消息命令
     * @param data    数据
     * @param token   上下文数据, 在接收到回包时, 原样返回, 用来任务传递数据
     * @param isAuth  是否为认证请求(使用公钥加密)
     * @return true: 发送成功
     * <p>
     * false: 发送失败 (客户端异常断开)
     */
    private boolean sendCommand(int command, Object data, Object token, boolean isAuth) {
        // The body is JSON, then UTF-8, then gzip, and raw UTF-8 is used if compression returns
        // null. sendPacket then serializes and gzips the wrapping DeviceData again.
        byte[] dataBytes = null;
        if (data != null) {
            String text = JsonUtils.getGson().toJson(data);

            logInfo("发送数据：command = " + command);
            // The login body is not logged because it carries the session key and the token.
            if (command != 110) {
                logInfo("发送数据：" + text);
            }

            dataBytes = text.getBytes(Charset.forName("UTF-8"));
            byte[] compressedData = CodecUtils.gzipCompress(dataBytes);

            if (compressedData == null) {
                dataBytes = text.getBytes(Charset.forName("UTF-8"));
            } else {
                dataBytes = compressedData;
            }
        }

        DeviceData dataPacket = new DeviceData();
        dataPacket.setDeviceId(mDeviceId);
        // The flag is false because encryption is applied in sendPacket to the whole serialized
        // DeviceData.
        dataPacket.setEncrypted(false);
        dataPacket.setData(dataBytes);

        // 设置客户端时间信息
        String dateTimeStr = DateUtil.getNowDateTimeStr();
        dataPacket.setContentType(dateTimeStr);

        // Sequence 0 makes sendPacket allocate the next number.
        if (!sendPacket(command, 0, dataPacket, token, isAuth)) {
            return false;
        }
        return true;
    }

    /**
     * 发送消息
     *
     * @param command 消息命令
     * @param data    数据
     * @param token   上下文数据, 在接收到回包时, 原样返回, 用来任务传递数据
     * @param useNonce  是否使用公钥加密
     * @return true: 发送成功
     * <p>
     * false: 发送失败 (客户端异常断开)
     */
    private boolean sendPacket(int command, int sequence, Object data, Object token, boolean useNonce) {
        // No socket means no request is recorded, so nothing waits for a reply.
        if (!isRunning()) {
            logError("发送数据时, 遇到连接断开command：" + command);
            return false;
        }

        // 除了用户认证请求, 不认证通过, 不能发起其他交易
        if (!mAuthenticated && command != 110) {
            logError("发送数据时还未登录鉴权成功，command：" + command);
            return false;
        }

        byte[] encryptData = null;
        if (data != null) {
            // A null data argument, as for the heartbeat, sends a header with no body.
            byte[] compressData = CodecUtils.gzipCompress(JsonUtils.getGson().toJson(data).getBytes(Charset.forName("UTF-8")));
            if (compressData == null) {
                logError("发送数据时, 压缩数据失败");
                return false;
            }
            // RSA with the endpoint key is used for a login with a new key, or whenever no session
            // key exists yet; everything else uses AES.
            if (useNonce || mSessionKey == null) {
                encryptData = CodecUtils.rsaEncryptWithKey(compressData, publicKey);
            } else {
                encryptData = CodecUtils.aesEncrypt(compressData, mSessionKey);
            }
            if (encryptData == null) {
                logError("发送数据时, 加密数据失败");
                return false;
            }
        }

        // 心跳命令不记录上下文
        if (command != 6) {
            // Allocated under the monitor. For example, if this.sequence is 41, the packet gets 42
            // and the field becomes 42.
            if (sequence == 0) {
                synchronized (HostClient.this) {
                    sequence = this.sequence + 1;
                    this.sequence = sequence;
                }
            }

            // port holds the command, which onHeartbeatTick uses to choose the notification.
            // lastSeen is the send time used for the 30 s timeout.
            ConnectionState state = new ConnectionState();
            state.sequence = sequence;
            state.port = command;
            state.retryCount = 0;
            state.lastSeen = System.currentTimeMillis();
            state.token = token;
            state.session = data;

            // 与返回包处理线程争抢锁, 发送线程会等待
            synchronized (HostClient.this) {
                // 重发时自增次数
                ConnectionState connectionState = mRequests.get(sequence);
                // An existing entry under this sequence counts as a resend. Every caller here
                // passes 0, so each entry is new.
                if (connectionState != null) {
                    state.retryCount = connectionState.retryCount + 1;
                }

                // 记录发送的每个消息, 注意: 心跳包不记录
                mRequests.put(sequence, state);
                AppLog.printJoined("HostClient 发送Socket消息 command=", command + " ==seq :" + sequence);
            }
        }

        // 构造一个Socket包
        byte[] socketMsg = PacketBuilder.buildPacket(command, sequence, encryptData);
        try {
            // 向服务器写入消息
            mOutputStream.write(socketMsg);
            mOutputStream.flush();
        } catch (Exception e) {
            AppLog.printException(e);
            // 发送数据失败
            logError("发送Socket消息失败 command=" + command + ",seq=" + sequence + ", Exception:" + e.getMessage());
            return false;
        }

        logInfo("发送Socket消息成功 command=" + command + ",seq=" + sequence);

        // 发送数据成功
        return true;
    }

//--------------------------------------------------Hearbeat------------------------------------------------------

    private boolean mAuthenticated; // 是否已通过用户认证

    /**
     * 主动断开TCP连接
     */
    private void disconnect(boolean isStop) {
        // Reader, heartbeat timer and stop() can all call this. A second concurrent caller returns
        // at once and does not reconnect.
        if (!mIsClosing.compareAndSet(0, 1)) {
            return;
        }
        logError("断开重连 shutDown: " + isStop + ", isClosing: " + mIsClosing);

        // 记录断开时间
        closeTime = System.currentTimeMillis();

        // 停止心跳包发送定时器
        if (mHeartbeatTimer != null) {
            // The timer is created again only by startHeartbeat after the next successful login.
            mHeartbeatTimer.cancel();
        }

        // Streams are closed and nulled before the socket; the blocked reader then gets an
        // exception or end of stream.
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOutputStream = null;
        }

        if (mDataInputStream != null) {
            try {
                mDataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mDataInputStream = null;
        }

        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInputStream = null;
        }

        // 关闭TCP连接
        if (mSocket != null && !mSocket.isClosed()) {
            try {
                mSocket.close();
            } catch (IOException e) {
                // 断开连接发生异常
                e.printStackTrace();
            }
        }

        // 允许再次关闭
        mIsClosing.set(0);

        // 如果不是停止服务, 尝试重新连接
        if (!isStop) {
            // 重新连接
            connect();
        }
    }

    /**
     * 每500毫秒检查一次停止标记, 总共等待指定时长
     */
    private void sleepUnlessStopped(long millis) {
        // Sleeps in 500 ms steps, so stop() is seen within half a second. For example, 1000 gives
        // two steps, while 300 gives none and returns at once.
        for (long i = 0; i < millis / 500 && !mStoped; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析数据对象头, 取出并解压其中的数据
     */
    private byte[] unwrapPayload(byte[] data) {
        // Callers pass the decompressed, decrypted body; a null in gives a null out.
        if (data == null) {
            return null;
        }
        DeviceData dataPacket = PacketCodec.fromJson2(data, DeviceData.class);
        // A parse failure or a missing data field returns null, so the command handler receives a
        // null body.
        if (dataPacket == null) {
            AppLog.printLong("解析数据对象头失败.");
            return null;
        }
        if (dataPacket.getData() != null) {
            dataPacket.setData(CodecUtils.gzipDecompress(dataPacket.getData()));
            return dataPacket.getData();
        }
        return null;
    }

    /**
     * 最近一次断开连接的时间
     */
    private long closeTime = 0;

    /**
     * The scene version from the last accepted onInitScene, sent back in sendInitRequest.
     */
    private long initSyncId;

    /**
     * 等待回包的请求
     */
    private SparseArray<ConnectionState> mRequests = new SparseArray<>();

    /**
     * Run and cleared under its own lock after a successful login. No method here adds to it.
     */
    private List<Runnable> authCallbacks = new ArrayList<>();


    /**
     * Set only by stop() and never cleared, so a stopped instance's loops do not resume.
     */
    private boolean mStoped = false;

    /**
     * 用户名
     */
    private String mUsername;

    /**
     * Serializes the scene and syncId updates made in onInitResponse and onSyncResponse.
     */
    private Object sceneLock = new Object();

    /**
     * 操作员ID
     */
    private int mUserCashierId;

    /**
     * 用户编号
     */
    private String mUserNumber;

    /**
     * 设备ID
     */
    private String mDeviceId;

    /**
     * 设备名称
     */
    private String mDeviceName;

    /**
     * 登录信息
     */
    private String mAccessToken;

    /**
     * 设备平台
     */
    private byte mPlatform;

    /**
     * 分机主机列表
     */
    private List<Endpoint> mHostList = new ArrayList<>();

    /**
     * 主机ID
     */
    private String mMasterId;

    /**
     * 主机索引
     */
    private int mHostIndex = -1;

    /**
     * 当前消息序号
     */
    private int sequence = 0;

    /**
     * 心跳定时器
     */
    private Timer mHeartbeatTimer;

    /**
     * Refreshed by heartbeat replies and by startHeartbeat. onHeartbeatTick reconnects when it is
     * more than 2 minutes old.
     */
    private long lastHeartbeatTime = System.currentTimeMillis();

    /**
     * 是否已经在创建Socket连接
     */
    private AtomicInteger mIsConnecting = new AtomicInteger(0);

    /**
     * 是否正在关闭Socket连接
     */
    private AtomicInteger mIsClosing = new AtomicInteger(0);

    /**
     * 是否正在拉取消息
     */
    private AtomicInteger mIsFetching = new AtomicInteger(0);

    /**
     * 同步时间戳
     */
    private String syncTimeStamp = AppSettings.getHostClientSyncTimeStamp();

    /**
     * 后续同步的ID
     */
    private long syncId;

    /**
     * 消息监听器
     */
    private HostClientListener listener;

    /**
     * 设置并保存同步时间戳
     */
    public void setSyncTimeStamp(String syncTimeStamp) {
        // Saved through AppSettings, which also supplies the field's starting value on a new
        // instance.
        this.syncTimeStamp = syncTimeStamp;
        AppSettings.setHostClientSyncTimeStamp(syncTimeStamp);
    }

    /**
     * Runs on the Timer thread, first 40 s after login and then every 30 s. It expires old
     * requests, may resend the init request, sends a heartbeat, or reconnects.
     */
    private void onHeartbeatTick() {
        List<ConnectionState> requests = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        synchronized (HostClient.this) {

            // 删除超过30秒未回包的请求
            long now = System.currentTimeMillis();
            // Expired entries are collected first and removed afterwards, so the indexes stay
            // valid while iterating.
            for (int i = 0; i < mRequests.size(); i++) {
                int seq = mRequests.keyAt(i);
                ConnectionState state = mRequests.get(seq);
                // Example: a request sent at time t is expired by a tick at t plus 31 s.
                if (now - state.lastSeen > HEARTBEAT_DELAY) {
                    requests.add(state);
                }
            }

            for (int i = 0; i < requests.size(); i++) {
                logError(String.format("删除的超时回包 seq = %1$d, command = %2$d", requests.get(i).sequence, requests.get(i).port));
                // 通知上层任务超时
                NotifyType notifyType = null;
                // Only commands 120, 130 and 140 produce a notification; 110 and 150 expire
                // silently.
                switch (requests.get(i).port) {
                    case 120:
                        notifyType = NotifyType.NOTIFY_INIT_SCENE;
                        break;
                    case 130:
                        notifyType = NotifyType.NOTIFY_SYNC;
                        break;
                    case 140:
                        notifyType = NotifyType.NOTIFY_ACTION;
                        break;
                }
                if (notifyType != null) {
                    // For 120 and 130 the token is null, so the cast passes; for 140 it is the
                    // SyncRequest2 from sendAction.
                    notifyResult(notifyType, -999, "连接超时", null, (SyncRequest2) requests.get(i).token);
                }

                // 回包超时删除
                mRequests.remove(requests.get(i).sequence);
            }
        }
        long endTime = System.currentTimeMillis();
        // Logs when waiting for the lock plus the expiry work took over 10 s.
        if ((endTime - startTime) > RESPONSE_DELAY) {
            logError("慢执行，执行前时间:" + startTime + ", 执行后时间:" + endTime);
        }
        String timeStamp = syncTimeStamp;
        // Both a stored timestamp and a heartbeat reply within 120 s are needed; otherwise the
        // connection is dropped and rebuilt below.
        if (timeStamp != null && (endTime - lastHeartbeatTime) <= 120000) {
            java.sql.Timestamp oldTime;
            // Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.f] form and throws
            // IllegalArgumentException otherwise.
            oldTime = Timestamp.valueOf(timeStamp);
            long time = oldTime.getTime();
            // Example: a stored time of 10:00:00 checked at 10:06 is over 5 minutes old, so scene
            // data is requested again.
            if ((System.currentTimeMillis() - time) > 5 * 60 * 1000) {
                logError("定时触发增量同步");
                sendInitRequest();
            }
            // The heartbeat is command 6 with no body and sequence 0, and it is not tracked in
            // mRequests.
            if (sendPacket(6, 0, null, null, false)) {
                logInfo("发送心跳成功");
            }
            return;
        }
        logError("超过2分钟没心跳，当前连接:" + isRunning() + ", mSyncTimeStamp:" + (syncTimeStamp == null) + ", 上次心跳时间:" + lastHeartbeatTime + ", 断开重连!");
        disconnect(false);
    }




    /*
     * 收到心跳回包, 更新最近心跳时间
     */
    private void onHeartbeatResponse(int sequence) {
        // Resets the two-minute check done in onHeartbeatTick.
        lastHeartbeatTime = System.currentTimeMillis();
        // The header sequence of a heartbeat reply is read as server time in seconds.
        logInfo("收到心跳回包, 服务器UTC时间: " + DateUtil.formatDateTimeFromSeconds(sequence));
    }

    /**
     * 拉取后续的数据
     */
    private void fetchNotify() {
        // Allows one pull at a time. The flag is cleared only by onSyncResponse or by a new
        // connection.
        if (!mIsFetching.compareAndSet(0, 1)) {
            return;
        }
        AppLog.printLong("HostClient fetchNotify ");

        SyncIdRequest request = new SyncIdRequest();
        // syncId is the position of the last applied batch, sent so the server returns later
        // records.
        request.setSyncId(syncId);
        sendCommand(130, request, null, false);
    }

    /**
     * 收到初始化场景信息的应答
     */
    private void onInitResponse(byte[] body) {
        // A null body makes this line throw, which the reader's catch logs.
        logInfo("onInitResponse txt ==" + new String(body, Charset.forName("UTF-8")));
        SyncResponse2 response = PacketCodec.fromJson2(body, SyncResponse2.class);
        if (response == null) {
            logError("解析场景数据失败");
            return;
        }
        if (response.getCode() != 0) {
            logError("请求场景数据失败: " + response.getMessage());
            return;
        }
        // The scene is applied under sceneLock, and then listener.onDisconnected() is called.
        synchronized (sceneLock) {
            if (response.getSyncData() != null) {
                onInitScene(response);
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        }
    }


    private void onSyncResponse(byte[] body) {
        AppLog.printLong("HostClient 拉取数据返回");
        // Cleared before parsing, so error paths also allow the next fetch.
        mIsFetching.set(0);
        SyncListResponse response = PacketCodec.fromJson2(body, SyncListResponse.class);
        logInfo("onSyncResponse: " + new String(body, Charset.forName("UTF-8")));
        if (response == null) {
            logError("解析SyncResponse失败");
            notifyResult(NotifyType.NOTIFY_SYNC, 300, null, null, null);
            return;
        }
        if (response.getCode() != 0) {
            logError("拉取数据失败: " + response.getMessage());
            notifyResult(NotifyType.NOTIFY_SYNC, 300, response.getMessage(), null, null);
            return;
        }
        synchronized (sceneLock) {
            // Replies that do not move past syncId are dropped, including every reply while syncId
            // is still Long.MAX_VALUE.
            if (response.getTimeStamp() <= syncId) {
                return;
            }
            boolean success = true;
            if (ListUtil.isNotEmpty(response.getRecords())) {
                // Records are skipped if they came from this device, are already applied, have an
                // empty tag, or have no registered handler.
                for (SyncRecord record : response.getRecords()) {
                    //同设备的记录跳过
                    if (mDeviceId.equals(record.getSourceDevice())) {
                        continue;
                    }
                    //已经同步完成的跳过
                    if (record.getSyncId() <= syncId) {
                        continue;
                    }
                    //标记为空的跳过
                    if (!StringUtil.isStringNotNull(record.getTag())) {
                        continue;
                    }
                    ActionHandler actionHandler = handlerRegistry.getHandler(record.getActionType());
                    if (actionHandler == null) {
                        continue;
                    }

                    // The first failing handler stops the batch and syncId stays put, so the next
                    // pull starts again from the same position.
                    ApiResult serverResult = actionHandler.handle(record);
                    if (serverResult.getCode() != 0) {
                        success = false;
                        break;
                    } else {
                        NotifyMessage2 notifyData = new NotifyMessage2();
                        notifyData.setNotifyType(NotifyType.NOTIFY_SYNC);
                        notifyData.setCode(0);
                        notifyData.setMsg(response.getMessage());
                        notifyData.setRecord(record);
                        notifyData.setNotifyPayloadType(null);
                        actionHandler.onNotify(notifyData);
                    }
                }
            }
            if (success) {
                // syncId moves to the reply's timestamp. When more data is flagged, the next pull
                // is sent at once, since mIsFetching was cleared above.
                syncId = response.getTimeStamp();
                if (response.isHasMore()) {
                    fetchNotify();
                }
            }
        }
    }

    /*
     * 收到新通知
     * 1.没有通知内容时, 拉取最新的同步数据
     * 2.有通知内容时, 解析后通知上层
     */
    private void onNewNotify2(byte[] body) {
        AppLog.printLong("HostClient 收到通知返回");

        // An empty body means the server only signals that new data exists, so it is pulled.
        if (body == null || body.length == 0) {
            logInfo("onNewNotify()");
            fetchNotify();
        } else {
            // A non-empty body is parsed as a HeartbeatResponse, and its code and message are
            // posted as NOTIFY_NEW_NOTIFY.
            HeartbeatResponse heartbeatResponse = PacketCodec.fromJson2(body, HeartbeatResponse.class);
            if (heartbeatResponse == null) {
                logError("【主分机】解析NewNotify数据失败");
                return;
            }
            logError("【主分机】NewNotify.通知内容:" + new String(body, Charset.forName("UTF-8")));
            notifyResult(NotifyType.NOTIFY_NEW_NOTIFY, heartbeatResponse.getCode(), heartbeatResponse.getMessage(), null, null);
        }
    }

    /*
     * 主机回包
     */
    private void onAuthResponse(byte[] body) {
        // Decodes the reply to the command 110 login.
        NotifyResponse response = PacketCodec.fromJson2(body, NotifyResponse.class);
        if (response == null) {
            logError("解析登录结果失败");
            return;
        }
        if (response.getCode() == 0) {
            // 用户认证成功, 开启心跳并请求场景数据
            logInfo("ManualAuth成功!!!");
            // Must be set before startHeartbeat and sendInitRequest, because sendPacket refuses
            // non-login commands until then.
            mAuthenticated = true;
            startHeartbeat();
            sendInitRequest();

            // 通知监听者认证成功
            if (listener != null) {
                listener.onLogined();
            }

            // 执行监听
            synchronized (authCallbacks) {
                // Callbacks run on the reader thread while holding the list lock, then the list is
                // emptied so each runs once.
                if (!authCallbacks.isEmpty()) {
                    for (Runnable runnable : authCallbacks) {
                        runnable.run();
                    }
                    authCallbacks.clear();
                }
            }

        } else {
            // A rejected login does not resend; the listener's onLoginRetry decides what follows.
            logError(" 分机登录失败:" + JsonUtils.getGson().toJson(response));
            // 认证失败标识
            mAuthenticated = false;

            if (listener != null) {
                listener.onLoginRetry();
            }
        }
    }

    /**
     * 开启心跳定时器
     */

    private void startHeartbeat() {
        // 取消之前的定时器
        if (mHeartbeatTimer != null) {
            // Cancelling first keeps a re-login, for example after updateToken, from leaving two
            // timers running.
            mHeartbeatTimer.cancel();
        }

        // 创建新的定时器，心跳发送
        lastHeartbeatTime = System.currentTimeMillis();
        mHeartbeatTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                onHeartbeatTick();
            }
        };
        // The first tick comes after 40 s and then every 30 s; Timer.schedule spaces runs by fixed
        // delay.
        mHeartbeatTimer.schedule(timerTask, HEARTBEAT_PERIOD + RESPONSE_DELAY, HEARTBEAT_PERIOD);
    }

    /**
     * 初始化场景
     *
     * @param response body
     */
    private void onInitScene(SyncResponse2 response) {
        // The caller has already checked that getSyncData is non-null.
        OrderSnapshot data = response.getSyncData();

        // The reload flag is the inverse of the snapshot's isHasChanges.
        boolean reload = !data.isHasChanges();
        // Sync positions advance only when the coordinator accepts the data. NOTIFY_INIT_SCENE
        // with code 0 is posted in either case.
        if (sceneManager.handleSceneData(data, reload)) {
            setSyncTimeStamp(response.getSyncTag());
            syncId = response.getSyncId();
            initSyncId = response.getSyncVersion();
        }
        notifyResult(NotifyType.NOTIFY_INIT_SCENE, 0, null, null, null);
    }

    private void onActionResponse(byte[] body, Object attach) {
        // attach is the SyncRequest2 that sendAction passed as the token, or null.
        SyncRequest2 route = (SyncRequest2) attach;
        ApiResult result = PacketCodec.fromJson2(body, ApiResult.class);
        logInfo("操作返回: " + new String(body, Charset.forName("UTF-8")));
        if (result == null) {
            logError("解析操作结果失败");
            notifyResult(NotifyType.NOTIFY_ACTION, 300, "解析结果失败", null, route);
            return;
        }
        int status = result.getCode();
        // A non-zero server code is passed on as the status, together with the server message.
        if (status != 0) {
            logError("操作失败：" + result.getMessage());
            notifyResult(NotifyType.NOTIFY_ACTION, status, result.getMessage(), null, route);
        } else {
            // 成功
            if (route != null) {
                int actionType = route.getActionType();
                logInfo("操作actionType:" + actionType);
                ActionHandler actionHandler = handlerRegistry.getHandler(actionType);
                if (actionHandler != null) {
                    SyncRecord record = route.getSyncRecordHolder().getRecord();
                    // On success the handler's callback runs, then onNotify, then any route
                    // callback on a new thread. No bus event is posted on this path.
                    actionHandler.handleCallback(record, result, route);

                    // 生成收到返回TCP后通知消息
                    NotifyMessage2 notifyData = new NotifyMessage2();
                    notifyData.setNotifyType(NotifyType.NOTIFY_ACTION);
                    notifyData.setCode(status);
                    notifyData.setMsg(result.getMessage());
                    notifyData.setRecord(record);
                    notifyData.setNotifyPayloadType(route);
                    actionHandler.onNotify(notifyData);

                    // 取出上下文数据，如果存在路由信息，通知路由接口回调
                    if (route.getRouteParams() != null) {
                        new Thread(() -> deliverNotify(route, notifyData)).start();
                    }
                    return;
                }
            }
            // Reached when there is no route or no handler for the action type, and reported as
            // status 300.
            notifyResult(NotifyType.NOTIFY_ACTION, 300, "操作中断，请重试", null, route);
        }
    }

    /**
     * Runs on its own thread, so a slow route callback does not stall the reader.
     */
    private static void deliverNotify(SyncRequest2 route, NotifyMessage2 notifyData) {
        route.getRouteParams().onNotify(notifyData);
    }


    /**
     * attach is not used, and the result posted is only 0 or 300.
     */
    private void onForwardResponse(byte[] body, Object attach) {
        PingResponse response = PacketCodec.fromJson2(body, PingResponse.class);
        if (response == null) {
            logError("解析SyncResponse失败");
            notifyResult(NotifyType.NOTIFY_FORWARD, 300, null, null, null);
            return;
        }
        if (response.getCode() != 0) {
            logError("拉取数据失败: " + response.getMessage());
            notifyResult(NotifyType.NOTIFY_FORWARD, 300, response.getMessage(), null, null);
            return;
        }
        notifyResult(NotifyType.NOTIFY_FORWARD, 0, null, null, null);
    }

    /**
     * Posts to the bus, then calls any route callback on the caller's thread, which may be the
     * reader, the timer or a sender.
     */
    private void notifyResult(NotifyType type, int status, String message, SyncRecord syncRecord, SyncRequest2 route) {
        PendingOrderNotifyEvent event = new PendingOrderNotifyEvent();

        NotifyMessage2 notifyData = new NotifyMessage2();
        notifyData.setNotifyType(type);
        notifyData.setCode(status);
        notifyData.setMsg(message);
        notifyData.setRecord(syncRecord);
        notifyData.setNotifyPayloadType(route);

        event.setNotifyInformation(notifyData);
        BusProvider.getInstance().post(event);
        if (route != null && route.getRouteParams() != null) {
            route.getRouteParams().onNotify(notifyData);
        }
    }
    /**
     * Both log helpers go through ErrorReporter with one fixed tag.
     */
    private void logError(String text) {
        ErrorReporter.getInstance().error("中餐分机>", text);
    }

    private void logInfo(String text) {
        ErrorReporter.getInstance().info("中餐分机>", text);
    }
}
