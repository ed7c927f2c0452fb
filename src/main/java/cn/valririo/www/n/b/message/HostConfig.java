/*
 * Host configuration, read by Gson from either camelCase or PascalCase keys, that can nest further
 * configs as clusters. toAddressList flattens the config and its clusters into one Endpoint per
 * comma-separated IP. getOnlineMap collects key data by online flag. HostClient2 builds its client
 * from both results and filters UDP broadcasts by deviceUid and userId.
 */
package cn.valririo.www.n.b.message;

import android.text.TextUtils;

import cn.valririo.network.packet.Endpoint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostConfig implements Serializable {
    private static final long serialVersionUID = -1352809417394268866L;

    @SerializedName(value = "keydata", alternate = { "Keydata" })
    private String keyData;

    @SerializedName(value = "hostDeviceId", alternate = { "HostDeviceId" })
    private String deviceUid;

    @SerializedName(value = "hostUserId", alternate = { "HostUserId" })
    private int userId;

    @SerializedName(value = "hostIpList", alternate = { "HostIpList" })
    private String ipList;

    public HostConfig() {
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public int getUserId() {
        return userId;
    }

    public void setHostServer(boolean hostServer) {
        this.hostServer = hostServer;
    }

    /**
     * 获取密钥
     */
    public Map<Boolean, String> getOnlineMap() {
        // The map has at most two keys, true and false. The top-level entry is put first and any
        // cluster with the same flag overwrites it. Example: a top level online=true and two
        // online clusters leave only the second cluster's key under true.
        Map<Boolean, String> onlineMap = new HashMap<>();
        onlineMap.put(online, keyData);
        if (clusters != null) {
            for (HostConfig clusterHostConfig : clusters) {
                onlineMap.put(clusterHostConfig.online, clusterHostConfig.keyData);
            }
        }

        return onlineMap;
    }

    /**
     * 转换地址列表
     */
    public List<Endpoint> toAddressList() {
        // Top-level endpoints are built with closed false, and cluster endpoints with closed true.
        List<Endpoint> workedList = new ArrayList<>(toAddresses(this, false));
        if (clusters != null && !clusters.isEmpty()) {
            for (HostConfig config : clusters) {
                // Marking each cluster as a host server gives every cluster endpoint keepAlive
                // true, and it also changes the cluster objects themselves.
                config.setHostServer(true);
                List<Endpoint> s = toAddresses(config, true);
                workedList.addAll(s);
            }
            // Only when clusters exist are non-online endpoints, top-level ones included, set to
            // autoReconnect false; otherwise autoReconnect keeps Endpoint's default.
            for (Endpoint addr : workedList) {
                if (!addr.secure) {
                    addr.autoReconnect = false;
                }
            }
        }

        return workedList;
    }

    private List<Endpoint> toAddresses(HostConfig config, boolean closed) {
        // A null or empty ipList yields an empty list.
        if (TextUtils.isEmpty(config.ipList)) {
            return new ArrayList<>(0);
        }

        // Splits on commas without trimming, so empty pieces between commas also become endpoints.
        // Example: "a,b" gives two endpoints that share this config's deviceUid as host, its port,
        // online as secure and hostServer as keepAlive.
        String[] ipList = config.ipList.split(",");
        List<Endpoint> workerAddress = new ArrayList<>(ipList.length);

        for (String ip : ipList) {
            Endpoint address = new Endpoint();
            address.host = config.deviceUid;
            address.keepAlive = config.hostServer;
            address.port = config.port;
            address.Address = ip;
            address.secure = config.online;
            address.closed = closed;
            workerAddress.add(address);
        }

        return workerAddress;
    }

    @SerializedName(value = "isHostServer", alternate = { "IsHostServer" })
    private boolean hostServer;

    @SerializedName(value = "hostPort", alternate = { "HostPort" })
    private int port;

    @SerializedName(value = "isOnline", alternate = { "IsOnline" })
    private boolean online;

    @SerializedName(value = "clusters", alternate = { "Clusters" })
    private List<HostConfig> clusters;

}
