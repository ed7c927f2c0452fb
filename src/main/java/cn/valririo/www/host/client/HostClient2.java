/*
 * Runs this device as an extension of a host. start registers with the store API, then builds and
 * starts a HostClient from the returned HostConfig. It also starts a thread that listens for
 * HostConfig broadcasts on UDP port 9317 and refreshes the client's host list. The fields
 * hostClient, masterId, userId and stopped are shared by the start path, the HTTP callback and the
 * receiver thread without locking. send does nothing until registration has created hostClient.
 */
package cn.valririo.www.host.client;

import android.text.TextUtils;

import cn.valririo.network.packet.Endpoint;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.SessionHelper;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.HostClientLoginEvent;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.n.b.message.HostConfig;
import cn.valririo.www.n.b.message.SyncRequest2;
import cn.valririo.www.n.b.sync.SyncRoute;
import cn.valririo.www.pendingorder.OrderLockManager;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.Lifecycle;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * UDP广播接收监听器
 */
public class HostClient2 implements Lifecycle {
    /**
     * Set only after a successful registration and cleared by stop; while it is null, send drops
     * messages.
     */
    private HostClient hostClient;
    private DatagramSocket udpSocket;
    /**
     * Checked by the UDP loop and by the registration callback, so a response that arrives after
     * stop starts nothing.
     */
    private boolean stopped = false;
    private OrderLockManager orderLockManager;
    /**
     * updateHosts accepts broadcasts only for this user id or for user id 1.
     */
    private int userId = 0;
    /**
     * Re-registrations left after error code 1033; reset to 3 after each successful registration.
     */
    private int retryCount = 3;
    private static HostClient2 instance;
    /**
     * Host device uid from the last registration; until it is set, equals never matches, so every
     * broadcast is ignored.
     */
    private String masterId;

    public static HostClient2 getInstance() {
        if (instance == null) {
            instance = new HostClient2();
        }
        return instance;
    }

    private HostClient2() {
        orderLockManager = new OrderLockManager();
    }

    @Override
    public void start() {
        ErrorReporter.getInstance().log("启动中餐分机");
        // userId and stopped are set before registration and before the UDP thread starts, since
        // both read them.
        userId = RamStatic.valririoAccount.getUserId();
        stopped = false;
        startExtensionService();
        startUdpReceiver();
    }

    @Override
    public void stop() {
        AppLog.printJoined("HostClient" , "===stop");
        ErrorReporter.getInstance().log("停止中餐分机");
        if (hostClient != null) {
            hostClient.stop();
            hostClient = null;
        }
        // Closing the socket also unblocks a pending receive with an IOException, which ends the
        // receiver thread.
        stopped = true;
        stopUdpReceiver();
    }

    public boolean isConnected() {
        if (hostClient != null) {
            return hostClient.isRunning();
        }
        return false;
    }

    public void send(SyncRequest2 message, Object tag) {
        send(message, tag, null);
    }

    public void send(SyncRequest2 message, Object tag, NotifyListener notifyListener) {
        if (hostClient != null) {
            // Read on the caller's thread before the handoff, so the uid sent is that of the
            // cashier logged in at call time; it is 0 when there is none.
            long cashierUid = RamStatic.cashierData != null && RamStatic.cashierData.getLoginCashier() != null ? RamStatic.cashierData.getLoginCashier().getUid() : 0;
            ExecutorHolder.getExecutor().execute(() -> doSend(message, notifyListener, tag, cashierUid));
        }
    }

    /**
     * Replaces any listener already on the message with this one, which is null when the
     * two-argument send is used.
     */
    private void doSend(SyncRequest2 message, NotifyListener notifyListener, Object tag, long cashierUid) {
        message.setRouteParams(notifyListener);
        hostClient.sendAction(message, tag, cashierUid);
    }

    /**
     * Posts a copy of the shared base parameters plus this device's IP list, uid and version name,
     * so the shared map itself is not changed.
     */
    private void startExtensionService() {
        AppLog.printJoined("HostClient" , "===startExtensionService");
        String ipList = DeviceUtil.getLocalIpList();
        String url = ApiUrls.joinUrl(ApiUrls.storeApiUrl, "pos/v1/HostExtension/RegisterExtension");
        Map<String, Object> paramCache = new HashMap<>(ApiUrls.paramCache);
        paramCache.put("ipList", ipList);
        paramCache.put("deviceUid", DeviceUtil.getDeviceUid());
        paramCache.put("clientVersion", DeviceUtil.getVersionName());
        RequestManager.request(url, ManagerApp.getInstance(), paramCache, HostConfig.class, null, new ApiCallback() {
            @Override
            public void success(ApiRespondData respondData) {
                if (respondData.isSuccess()) {
                    if (stopped) {
                        return;
                    }
                    ErrorReporter.getInstance().log("中餐注册分机成功>>>");
                    HostConfig config = (HostConfig) respondData.getResult();
                    // toAddressList turns hostServer true into keepAlive on the host's own
                    // endpoints.
                    config.setHostServer(true);
                    masterId = config.getDeviceUid();
                    if (hostClient != null) {
                        hostClient.stop();
                    }
                    initHostClient(config);

                    if (hostClient != null) {
                        hostClient.start();
                    }
                    retryCount = 3;
                } else {
                    AppLog.printLong(respondData.getAllErrorMessage());
                    ErrorReporter.getInstance().log("中餐注册分机失败>>>", respondData.getAllErrorMessage());
                    // Only error code 1033 is retried, at once and up to retryCount times:
                    // starting from 3, the fourth failure is reported. Any other failure is
                    // reported immediately.
                    if (respondData.getErrorCode() != null && respondData.getErrorCode() == 1033) {
                        if (retryCount > 0) {
                            retryCount--;
                            startExtensionService();
                        } else {
                            notifyError("注册分机：" + respondData.getAllErrorMessage());
                        }
                    } else {
                        notifyError("注册分机：" + respondData.getAllErrorMessage());
                    }
                }
            }

            @Override
            public void error(ApiRespondData respondData) {
                AppLog.printLong(respondData.getAllErrorMessage());
                notifyError("注册分机：" + respondData.getAllErrorMessage());
                ErrorReporter.getInstance().log("中餐注册分机错误>>>", respondData.getAllErrorMessage());
            }
        });
    }

    /**
     * Posts a RefreshEvent of type 45; a blank message falls back to the connect_host_fail string.
     */
    private void notifyError(String message) {
        AppLog.printJoined("HostClient>>>", message);

        String content = StringUtil.isBlank(message) ? ManagerApp.getInstance().getString(ResourceIds.StringIds.connect_host_fail) : message;
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.setContent(content);
        refreshEvent.setType(45);
        BusProvider.getInstance().post(refreshEvent);
    }

    /**
     * Configures a fresh client from the account, app version, device identity and the config's
     * online-to-key map, but does not start it; the registration callback does that.
     */
    private void initHostClient(HostConfig config) {
        String account = RamStatic.valririoAccount.getAccount();
        int clientVersion = DeviceUtil.getVersionCode();
        String versionName = DeviceUtil.getVersionName();
        String deviceId = DeviceUtil.getDeviceUid();
        String token = RamStatic.valririoAccount.getValririoTocken().getAccessToken();
        hostClient = HostClient.create();
        hostClient.configure(account, clientVersion, versionName, (byte) 2,
                deviceId, AppSettings.getDeviceName(), token, config.getOnlineMap());
        hostClient.setMasterId(config.getDeviceUid());

        // Route settings adjust autoReconnect before the client receives the list; an empty list
        // skips both steps.
        List<Endpoint> endpoints = config.toAddressList();
        if (ListUtil.isNotEmpty(endpoints)) {
            // add route strategy.
            applyRoutes(endpoints);
            hostClient.updateHostList(endpoints);
        }

        hostClient.setConnectionListener(new HostClientListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onLogined() {
                // A failure to release order locks is logged, and the login event is still posted.
                try {
                    orderLockManager.unlockAllOnAppStart();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().logError("分机onLogined()Exception: " + e.getMessage());
                }
                BusProvider.getInstance().post(new HostClientLoginEvent());
            }

            @Override
            public void onLoginFail() {
                try {
                    // The token refresh runs on the callback thread. The new token is pushed from
                    // a new thread only if the refresh succeeds and the client is running.
                    if (refreshToken()) {
                        if (isConnected()) {
                            ErrorReporter.getInstance().logInfo("分机重新登录");
                            new Thread(this::reloginWithToken).start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().logError("分机onLoginFail()Exception: " + e.getMessage());
                }
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onLoginRetry() {
            }

            private void reloginWithToken() {
                String newToken = RamStatic.valririoAccount.getValririoTocken().getAccessToken();
                hostClient.updateToken(newToken);
            }
        });
    }

    /**
     * Returns true only for a non-null successful response; anything else is logged and gives
     * false.
     */
    private boolean refreshToken() {
        ApiRespondData respondData = SessionHelper.refreshToken();
        if (respondData != null) {
            if (respondData.isSuccess()) {
                ErrorReporter.getInstance().logInfo("分机刷新token成功");
                return true;
            }
            ErrorReporter.getInstance().logInfo("分机刷新token失败，" + respondData.getAllErrorMessage());
        } else {
            ErrorReporter.getInstance().logInfo("分机刷新token失败");
        }
        return false;
    }

    private void startUdpReceiver() {
        new Thread(this::runUdpReceiver).start();
    }

    private void runUdpReceiver() {
        try {
            // Created unbound so that address reuse can be set before binding.
            udpSocket = new DatagramSocket(null);
            udpSocket.setReuseAddress(true);
            udpSocket.bind(new InetSocketAddress(9317));
            while (!stopped) {
                // A new 1024-byte buffer is used for each packet; longer datagrams are truncated
                // to fit.
                byte[] bytes = new byte[1024];
                DatagramPacket dp = new DatagramPacket(bytes, bytes.length);
                logUdp(" startUdpReceiver>>>while11111 ");

                udpSocket.receive(dp);

                String data = new String(dp.getData(), 0, dp.getLength());
                // the packet carries key data, so only its length is logged
                logUdp(" startUdpReceiver data>>>" + dp.getLength());
                if (!TextUtils.isEmpty(data)) {
                    try {
                        HostConfig config = GsonHelper.getGson().fromJson(data, HostConfig.class);
                        if (config != null) {
                            updateHosts(config);
                        }
                    } catch (RuntimeException e) {
                        logUdp(" startUdpReceiver parse error>>>" + e.getClass().getSimpleName());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            AppLog.printLong("HostClient startUdpReceiver>>>finally");
            if (udpSocket != null) {
                udpSocket.close();
                udpSocket = null;
            }
        }
    }

    /**
     * Drops a broadcast that has no endpoints, comes from a device other than masterId, or names a
     * user other than this one or 1.
     */
    private void updateHosts(HostConfig config) {
        List<Endpoint> list = config.toAddressList();
        if (list == null || list.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(config.getDeviceUid()) || !config.getDeviceUid().equals(masterId)) {
            return;
        }

        if (config.getUserId() != 1 && config.getUserId() != userId) {
            return;
        }

        if (hostClient != null) {
            String deviceUid = config.getDeviceUid();
            // The first current endpoint whose host equals the broadcasting uid lends its closed
            // and autoReconnect flags to every new endpoint, so a broadcast keeps those states.
            // For example, if that entry is closed with autoReconnect off, all new addresses start
            // closed with autoReconnect off.
            Endpoint oldAddress = null;
            for (Endpoint address : hostClient.getHostList()) {
                if (deviceUid.equals(address.host)) {
                    oldAddress = address;
                    break;
                }
            }
            if (oldAddress != null) {
                for (Endpoint address : list) {
                    address.closed = oldAddress.closed;
                    address.autoReconnect = oldAddress.autoReconnect;
                }
            }

            // Replaces the list even when no entry matched; the new endpoints then keep the flags
            // that toAddressList gave them.
            hostClient.updateHostList(list);
        }
    }

    private void stopUdpReceiver() {
        AppLog.printLong("HostClient stopUdpReceiver>>>");
        if (udpSocket != null) {
            udpSocket.close();
        }
    }

    /**
     * While this is null or empty, applyRoutes leaves endpoints unchanged.
     */
    private List<SyncRoute> routes;

    /**
     * Online (secure) endpoints take the local route's selected flag, and the others take the
     * non-local route's. With several routes of one kind the last one wins, and a missing kind
     * gives false. Example: local selected and cloud not selected gives secure endpoints
     * autoReconnect true and the rest false.
     */
    private void applyRoutes(List<Endpoint> endpoints) {
        if (routes != null && !routes.isEmpty()) {
            boolean settled = false;
            boolean cloud = false;

            for (SyncRoute r : routes) {
                if (r.isLocal()) {
                    settled = r.isSelected();
                } else {
                    cloud = r.isSelected();
                }
            }
            for (Endpoint address : endpoints) {
                if (address.secure) {
                    address.autoReconnect = settled;
                } else {
                    address.autoReconnect = cloud;
                }
            }
        }
    }

    private void logUdp(String msg) {
        AppLog.printJoined("HostClient>>>>", msg);
    }
}
