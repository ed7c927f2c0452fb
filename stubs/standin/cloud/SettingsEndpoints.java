package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cloud's settings services (queue number type settings, their related products,
 * the latest app version and its APK download), which can't be had here: in-memory state per
 * account, each answer computed from the request and that state. Saved and deleted type settings
 * are also logged in SyncEndpoints' change log (SyncQueueNumberTypeSetting) for the devices' sync
 * poll.
 */
public final class SettingsEndpoints {

    /** Queue number type settings by account, then by uid. */
    public static final Map<String, Map<Long, JsonObject>> typeSettings = new LinkedHashMap<>();
    /** Related products by queue number type setting uid. */
    public static final Map<Long, JsonArray> relateProducts = new LinkedHashMap<>();
    /** Published versions by client type (edition, news, quiet, expiredDateTime). */
    public static final Map<String, Map<String, Object>> versions = new LinkedHashMap<>();

    private SettingsEndpoints() {
    }

    /** Registers the routes on a new cloud, which starts with no settings and no versions. */
    public static void register(CloudStandIn cloud) {
        clear();
        cloud.route("pos/v1/queueNumber/saveQueueNumberTypeSetting", request -> saveTypeSettings(cloud, request));
        cloud.route("pos/v1/queueNumber/delQueueNumberTypeSetting", request -> deleteTypeSettings(cloud, request));
        cloud.route("pos/v1/queueNumber/coverSaveQueueNumberTypeSettingRelateProducts", SettingsEndpoints::coverRelateProducts);
        cloud.route("pos/v1/version/queryLatestUserUpdateVersion", request -> latestVersion(cloud, request));
        cloud.route("pos/v1/version/downloadApk", SettingsEndpoints::downloadApk);
    }

    /** Publishes a version for a client type; url is filled in when it is asked for. */
    public static synchronized void publishVersion(String clientType, String edition, String news, Integer quiet,
                                                   String expiredDateTime) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("edition", edition);
        version.put("news", news);
        version.put("quiet", quiet);
        version.put("expiredDateTime", expiredDateTime);
        versions.put(clientType, version);
    }

    public static synchronized void clear() {
        typeSettings.clear();
        relateProducts.clear();
        versions.clear();
    }

    private static String account(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        String account = request.string("account");
        if (account == null) {
            throw new CloudStandIn.ApiError(1001, "account is required");
        }
        return account;
    }

    private static synchronized Object saveTypeSettings(CloudStandIn cloud, CloudStandIn.Request request)
            throws CloudStandIn.ApiError {
        String account = account(request);
        JsonElement settings = request.body.get("settings");
        if (settings == null || !settings.isJsonArray() || settings.getAsJsonArray().size() == 0) {
            throw new CloudStandIn.ApiError(1002, "settings is required");
        }
        Map<Long, JsonObject> stored = typeSettings.computeIfAbsent(account, k -> new LinkedHashMap<>());
        for (JsonElement e : settings.getAsJsonArray()) {
            JsonObject setting = e.getAsJsonObject();
            if (!setting.has("uid")) {
                throw new CloudStandIn.ApiError(1002, "setting uid is required");
            }
            long uid = setting.get("uid").getAsLong();
            // the sender's own row id: the cloud keeps its own
            setting.remove("id");
            Map<String, ?> row = cloud.gson.fromJson(setting, Map.class);
            if (stored.put(uid, setting) == null) {
                SyncEndpoints.of(cloud).insert("SyncQueueNumberTypeSetting", row);
            } else {
                SyncEndpoints.of(cloud).update("SyncQueueNumberTypeSetting", uid, row);
            }
        }
        return new ArrayList<>(stored.values());
    }

    private static synchronized Object deleteTypeSettings(CloudStandIn cloud, CloudStandIn.Request request)
            throws CloudStandIn.ApiError {
        String account = account(request);
        JsonElement uids = request.body.get("queueNumberTypeSettingUids");
        if (uids == null || !uids.isJsonArray()) {
            throw new CloudStandIn.ApiError(1002, "queueNumberTypeSettingUids is required");
        }
        Map<Long, JsonObject> stored = typeSettings.computeIfAbsent(account, k -> new LinkedHashMap<>());
        int deleted = 0;
        for (JsonElement e : uids.getAsJsonArray()) {
            if (stored.remove(e.getAsLong()) != null) {
                deleted++;
                SyncEndpoints.of(cloud).delete("SyncQueueNumberTypeSetting", e.getAsLong());
            }
            relateProducts.remove(e.getAsLong());
        }
        return deleted;
    }

    private static synchronized Object coverRelateProducts(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        account(request);
        JsonElement uid = request.body.get("queueNumberTypeSettingUid");
        JsonElement products = request.body.get("relateProducts");
        if (uid == null || products == null || !products.isJsonArray()) {
            throw new CloudStandIn.ApiError(1002, "queueNumberTypeSettingUid and relateProducts are required");
        }
        relateProducts.put(uid.getAsLong(), products.getAsJsonArray());
        return products.getAsJsonArray().size();
    }

    /** The version published for the request's client type, with its download address; null when none. */
    private static synchronized Object latestVersion(CloudStandIn cloud, CloudStandIn.Request request)
            throws CloudStandIn.ApiError {
        account(request);
        Map<String, Object> version = versions.get(request.string("clientType"));
        if (version == null) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<>(version);
        result.put("url", cloud.baseUrl() + "pos/v1/version/downloadApk?clientType=" + request.string("clientType")
                + "&edition=" + version.get("edition"));
        return result;
    }

    /** The package of a published version (here its description: client type and edition). */
    private static synchronized Object downloadApk(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        Map<String, Object> version = versions.get(request.param("clientType"));
        if (version == null || !version.get("edition").equals(request.param("edition"))) {
            throw new CloudStandIn.ApiError(404, "no such version");
        }
        Map<String, Object> apk = new LinkedHashMap<>();
        apk.put("clientType", request.param("clientType"));
        apk.put("edition", version.get("edition"));
        return apk;
    }
}
