/*
 * Runs the push-sync socket connection as a lazily created singleton. start() makes sure a user id
 * is known, fetching it over HTTP when it is 0, and then startSocketClient builds the server list,
 * configures a SyncClient and attaches two listeners. socketListener remembers each connected
 * endpoint for the next start, sends the initial sync request after login, and refreshes the token
 * and reconnects after a user error. messageListener turns incoming notify messages into
 * SyncHelper calls, and stop() shuts the client down and drops it.
 */
package cn.valririo.www.service.notify;

import android.os.Build;
import android.text.TextUtils;

import cn.valririo.network.codec.CodecUtils;
import cn.valririo.network.entity.InitSyncRequest;
import cn.valririo.network.entity.NotifyMessage;
import cn.valririo.network.entity.NotifyStamp;
import cn.valririo.network.packet.Endpoint;
import cn.valririo.network.protocol.CommandType;
import cn.valririo.network.protocol.ConnectionEvent;
import cn.valririo.network.protocol.LoginType;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.OptionsStore;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.SessionHelper;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.Lifecycle;
import cn.valririo.www.service.hang.WsConfig;
import cn.valririo.www.service.sync.SyncHelper;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkSync;
import cn.valririo.www.vo.SdkUser;
import cn.valririo.www.vo.notification.NotifyData;
import cn.valririo.www.vo.notification.NotifyMessageDetail;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyDomains implements Lifecycle {
  private static volatile NotifyDomains instance;
  private SyncClient client;
  /**
   * Extra servers placed ahead of the default host; buildConfiguredServers reads this list on
   * every start.
   */
  public static List<URL> serverUrls = new ArrayList();
  /**
   * Refers to the same list object as serverUrls, so additions through either name are seen by
   * both; assigning a new list to serverUrls would not move this alias.
   */
  public static final List<URL> domains = serverUrls;
  /**
   * Connection event handler passed to the client; DISCONNECT and SHUTDOWN fall through without
   * any action.
   */
  private final ResponseCallback socketListener = new ResponseCallback() {
    public void onEvent(ConnectionEvent eventType, Object data) {
      if (eventType == ConnectionEvent.CONNECT) {
        Endpoint endpoint = (Endpoint) data;
        // Stores the endpoint just connected to, so loadSavedServer appends it to the server list
        // on the next start.
        AppSettings.setNewWsHost(endpoint.Address);
        AppSettings.setNewWsPort(endpoint.port);
      } else if (eventType == ConnectionEvent.LOGIN) {
        // The initial sync request is sent only after the LOGIN event, not on plain connect.
        NotifyDomains.this.sendInitSync();
      } else if (eventType != ConnectionEvent.DISCONNECT && eventType != ConnectionEvent.SHUTDOWN) {
        if (eventType == ConnectionEvent.ERROR_USER) {
          if (NotifyDomains.this.client != null) {
            try {
              // The refresh runs on the callback's thread and must finish first, because the
              // reconnect below reads the access token again afterwards; if the refresh fails, no
              // reconnect happens.
              if (NotifyDomains.this.refreshToken()) {
                ErrorReporter.getInstance().logInfo("新Sync 重连");
                NotifyDomains.this.client.reconnectWith(LoginType.LOGIN_BY_TOKEN, RamStatic.valririoAccount.getValririoTocken().getAccessToken());
              }
            } catch (Exception e) {
              e.printStackTrace();
              ErrorReporter.getInstance().logError("新Sync token过期重连 Exception: " + e.getMessage());
            }
          }
        } else if (eventType == ConnectionEvent.ERROR_PROTOCOL) {
        }
      }
    }
  };
  /**
   * Turns notify messages into sync work: detailed messages become SdkSync records or a web-order
   * notice, and plain ones trigger a log upload or an AI sync depending on their type.
   */
  private final NotifyHandler messageListener = new NotifyHandler() {
    public void onMessage(NotifyMessage message) {
      if (message instanceof NotifyMessageDetail) {
        NotifyMessageDetail notificationMsg = (NotifyMessageDetail) message;
        // Type 2000 passes the whole message to onWebOrderNotify and skips the per-record
        // conversion.
        if (notificationMsg.MessageType == 2000) {
          SyncHelper.getInstance().onWebOrderNotify(notificationMsg);
        } else {
          List<SdkSync> syncList = new ArrayList(notificationMsg.getDetailData().size());

          for (NotifyData notificationData : notificationMsg.getDetailData()) {
            SdkSync sync = new SdkSync(notificationData.getId());
            sync.setUid(notificationData.getUid());
            sync.setUserId(notificationData.getUserId());
            sync.setSdkUser(notificationData.getSdkUser());
            sync.setToUserId(notificationData.getToUserId());
            sync.setToSdkUser(notificationData.getToSdkUser());
            sync.setFromUserId(notificationData.getFromUserId());
            sync.setFromSdkUser(notificationData.getFromSdkUser());
            sync.setJson(notificationData.getMessageContent());
            String datetime = notificationData.getInsertDate();
            // A record without an insert date is stamped with the current time, so every SdkSync
            // has a datetime.
            if (TextUtils.isEmpty(datetime)) {
              datetime = DateUtil.getNowDateTimeStr();
            }

            sync.setDatetime(datetime);
            sync.setSyncTypeNumber(notificationData.getMessageType());
            sync.setConfirmed(notificationData.getConfirmed());
            sync.setStockFlowId(notificationData.getStockFlowId());
            sync.setRemarks(notificationData.getRemarks());
            // The key combines id, target user id and uid; for example, id 5, toUserId 7 and uid 9
            // give "id:5_toUserid:7_uid:9".
            sync.setKey(String.format("id:%1$d_toUserid:%2$d_uid:%3$d", new Object[]{sync.getId(), sync.getToUserId(), sync.getUid()}));
            syncList.add(sync);
          }

          SyncHelper.getInstance().handleSync(syncList);
        }
      } else {
        // Plain messages of any type other than 4000 and 4100 are ignored.
        if (message.MessageType == 4000) {
          SyncHelper.getInstance().uploadAllLogs();
          return;
        }

        if (message.MessageType == 4100) {
          SyncHelper.getInstance().handleAiSync(message);
          return;
        }
      }

    }
  };

  public static NotifyDomains getInstance() {
    if (instance == null) {
      synchronized (NotifyDomains.class) {
        if (instance == null) {
          instance = new NotifyDomains();
        }
      }
    }

    return instance;
  }

  private NotifyDomains() {
  }

  public void start() {
    ErrorReporter.getInstance().log("NewSyncFun start userId=", RamStatic.valririoAccount.getUserId());
    // A user id of 0 means it is not known yet, so it is fetched first and the socket only starts
    // inside the success callback; on either failure path only a log entry is written.
    if (RamStatic.valririoAccount.getUserId() == 0) {
      String url = ApiUrls.apiUrlFor("auth/user/get/info/");
      HashMap params = new HashMap(ApiUrls.paramCache);
      RequestManager.sendRequest(url, ManagerApp.getInstance(), params, null, null, new ApiCallback() {
        public void success(ApiRespondData respondData) {
          if (respondData.isSuccess()) {
            SdkUser user = GsonHelper.getGson().fromJson(respondData.getRaw(), SdkUser.class);
            // The fetched id is narrowed to int before it is cached in RamStatic and saved via
            // AppSettings.saveSyncUserId.
            int userId = (int) user.getId();
            RamStatic.valririoAccount.setUserId(userId);
            AppSettings.saveSyncUserId(userId);
            NotifyDomains.this.startSocketClient(userId);
          } else {
            ErrorReporter.getInstance().log("NewSyncFun start 获取userId失败1");
          }

        }

        public void error(ApiRespondData respondData) {
          ErrorReporter.getInstance().log("NewSyncFun start 获取userId失败2");
        }
      });
    } else {
      this.startSocketClient(RamStatic.valririoAccount.getUserId());
    }

  }

  private void startSocketClient(int userId) {
    this.client = new SyncClient(true);
    List<Endpoint> servers = this.buildServerList();
    this.client.addServers(servers);
    LoginType loginType = LoginType.LOGIN_BY_TOKEN;
    String userToken = RamStatic.valririoAccount.getValririoTocken().getAccessToken();
    // Falls back to password login with the SDK user's password when there is no access token.
    if (TextUtils.isEmpty(userToken)) {
      userToken = RamStatic.sdkUser.getPassword();
      loginType = LoginType.LOGIN_BY_PASS;
    }

    AppLog.printLong("jcs----> NewSyncFun.....start");
    int ip = CodecUtils.ipToInt(DeviceUtil.getLocalIp());
    String deviceUid = DeviceUtil.getDeviceUid();
    String account = RamStatic.valririoAccount.getAccount().trim();
    // The user agent is the version name, device model and device uid joined by '&'.
    String version = DeviceUtil.getVersionName() + "&" + Build.MODEL + "&" + deviceUid;
    AppLog.printLong("jcs---->userAgent = " + version);
    this.client.configure(account, userToken, ip, (byte) 2, deviceUid, loginType, version);
    this.client.setUserId(userId);
    AppLog.printLong("SocketClient---->userId = " + RamStatic.valririoAccount.getUserId());
    // Both listeners are attached before start(), so the handlers are in place when the client
    // begins connecting.
    this.client.setResponseCallback(this.socketListener);
    this.client.setNotifyHandler(this.messageListener);
    this.client.start();
    ErrorReporter.getInstance().log("NewSyncFun SocketClient start");
  }

  /**
   * Drops the reference after stopping, so socketListener skips reconnects and a later start()
   * builds a new client.
   */
  public void stop() {
    if (this.client != null) {
      this.client.stop();
      this.client = null;
    }

  }

  /**
   * The order is configured URLs, then the default host, then the last saved endpoint; with no
   * configured URLs and saved host h on port p, the list is [wsHost:9606, h:p]. The list is logged
   * as host:port; pairs.
   */
  private List<Endpoint> buildServerList() {
    List<Endpoint> servers = this.buildConfiguredServers();
    Endpoint last = this.loadSavedServer();
    if (last != null) {
      servers.add(last);
    }

    StringBuilder result = new StringBuilder();
    for(Endpoint ep : servers){
      result.append(ep.Address).append(":").append(ep.port).append(";");
    }
    ErrorReporter.getInstance().log("新sync服务器信息：",result.toString());
    return servers;
  }

  private List<Endpoint> buildConfiguredServers() {
    List<Endpoint> servers = new ArrayList();
    if (serverUrls.size() > 0) {
      for(URL url : serverUrls){
        Endpoint ep = new Endpoint();
        ep.Address = url.getHost();
        // URL.getPort returns -1 when the URL names no explicit port, and that value is copied as
        // is.
        ep.port = url.getPort();
        servers.add(ep);
      }
    }

    Endpoint defaultEp = new Endpoint();
    defaultEp.Address = WsConfig.wsHost;
    defaultEp.port = 9606;
    servers.add(defaultEp);
    return servers;
  }

  /**
   * Returns null when no host has been saved; the port is taken as stored, without checks.
   */
  private Endpoint loadSavedServer() {
    String savedHost = AppSettings.getNewWsHost();
    int savedPort = AppSettings.getNewWsPort();
    TextUtils.isEmpty(savedHost);
    if (!TextUtils.isEmpty(savedHost)) {
      Endpoint ep = new Endpoint();
      ep.Address = savedHost;
      ep.port = savedPort;
      return ep;
    } else {
      return null;
    }
  }

  /**
   * Returns true only when the refresh call returned data marked successful; a null response or a
   * failure returns false after logging.
   */
  private boolean refreshToken() {
    ApiRespondData respondData = SessionHelper.refreshToken();
    if (respondData != null) {
      if (respondData.isSuccess()) {
        ErrorReporter.getInstance().logInfo("新Sync 刷新token成功");
        return true;
      } else {
        ErrorReporter.getInstance().logInfo("新Sync 刷新token失败，" + respondData.getAllErrorMessage());
        return false;
      }
    } else {
      ErrorReporter.getInstance().logInfo("新Sync 刷新token失败");
      return false;
    }
  }

  private void sendInitSync() {
    InitSyncRequest initSync = new InitSyncRequest();
    String DEFAULT_TIME = "3099-01-01 00:00:00";

    // The stored option is parsed with Integer.parseInt, so a non-numeric value throws
    // NumberFormatException here.
    int packageUserId = Integer.parseInt(OptionsStore.getOptionOrDefault("sync_userId", "0"));
    if (this.client.getUserId() == 0) {
      this.client.setUserId(packageUserId);
    }

    // When neither the client nor the option supplies a user id, no INIT_SYNC is sent.
    if (this.client.getUserId() == 0) {
      return;
    }
    initSync.UserId = this.client.getUserId();
    initSync.LocalStamp = NotifyStampCache.getStamps();
    this.fillMissingStampIds(initSync.LocalStamp);

    String pushDatetime =AppSettings.getPushDatetime();
    initSync.NewInstall = true;
    initSync.OldTimeStamp = DEFAULT_TIME;
    // An empty or sentinel push time marks a new install: the request carries the sentinel and the
    // current time is stored, so the next login sends that stored time with NewInstall false.
    if (!TextUtils.isEmpty(pushDatetime) && !pushDatetime.equals(DEFAULT_TIME)) {
      initSync.NewInstall = false;
      initSync.OldTimeStamp = pushDatetime;
    } else {
      AppSettings.setPushDatetime(DateUtil.getNowDateTimeStr());
    }

    this.client.sendMessage(CommandType.INIT_SYNC, initSync, false);

  }

  /**
   * A stamp with LastId -1 but a non-null LastTime gets LastId 0; stamps with no LastTime keep -1.
   */
  private void fillMissingStampIds(List<NotifyStamp> stamps) {
    for(NotifyStamp stamp : stamps){
      if (stamp.LastId == -1L && stamp.LastTime != null) {
        stamp.LastId = 0L;
      }
    }

  }
}
