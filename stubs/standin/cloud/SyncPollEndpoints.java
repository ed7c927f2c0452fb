package standin.cloud;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the cloud's sync polling service (pos/v1/sync/getSyncPollInitData,
 * querySyncEntityKeys, querySyncByEntityKeys, addSyncConfirmed), which can't be had here.
 * In-memory state: the sync entries the cloud holds for the store, in order; the postBackKey is the
 * count of keys already handed out; keys come in pages of pageSize.
 */
public final class SyncPollEndpoints {

    /** Sync entries by entity key, in the order they were added (each an SdkSync as JSON names it). */
    public static final Map<String, Map<String, Object>> entries = new LinkedHashMap<>();
    /** Keys confirmed by each device number. */
    public static final Map<String, Set<String>> confirmed = new LinkedHashMap<>();
    /** Keys asked for by querySyncByEntityKeys, per request. */
    public static final List<List<String>> queried = new ArrayList<>();
    public static int pageSize = 2;
    public static int maxSizeOfQuerySyncByEntityKeys = 20;

    private SyncPollEndpoints() {
    }

    /** Adds a sync entry the cloud holds; returns its entity key. */
    public static synchronized String add(int syncTypeNumber, String json) {
        String key = "sync_" + (entries.size() + 1);
        Map<String, Object> sync = new LinkedHashMap<>();
        sync.put("id", entries.size() + 1);
        sync.put("key", key);
        sync.put("syncTypeNumber", syncTypeNumber);
        sync.put("json", json);
        sync.put("datetime", "2026-01-01 00:00:00");
        entries.put(key, sync);
        return key;
    }

    public static synchronized void reset() {
        entries.clear();
        confirmed.clear();
        queried.clear();
    }

    public static void register(CloudStandIn cloud) {
        cloud.route("pos/v1/sync/getSyncPollInitData", request -> {
            Map<String, Object> init = new LinkedHashMap<>();
            init.put("maxSizeOfQuerySyncByEntityKeys", maxSizeOfQuerySyncByEntityKeys);
            init.put("postBackKey", "0");
            return init;
        });
        cloud.route("pos/v1/sync/querySyncEntityKeys", request -> {
            String postBackKey = request.string("postBackKey");
            synchronized (SyncPollEndpoints.class) {
                List<String> keys = new ArrayList<>(entries.keySet());
                int from;
                try {
                    from = postBackKey == null || postBackKey.isEmpty() ? 0 : Integer.parseInt(postBackKey);
                } catch (NumberFormatException e) {
                    throw new CloudStandIn.ApiError(null, "bad postBackKey: " + postBackKey);
                }
                from = Math.min(from, keys.size());
                int to = Math.min(from + pageSize, keys.size());
                List<Map<String, Object>> page = new ArrayList<>();
                for (String key : keys.subList(from, to)) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("key", key);
                    bean.put("datetime", entries.get(key).get("datetime"));
                    page.add(bean);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("postBackKey", String.valueOf(to));
                result.put("needQueryNextPage", to < keys.size() ? 1 : 0);
                result.put("syncEntityKeys", page);
                return result;
            }
        });
        cloud.route("pos/v1/sync/querySyncByEntityKeys", request -> {
            List<String> keys = strings(request.body.get("entityKeys"));
            synchronized (SyncPollEndpoints.class) {
                queried.add(keys);
                List<Map<String, Object>> found = new ArrayList<>();
                for (String key : keys) {
                    if (entries.containsKey(key)) {
                        found.add(entries.get(key));
                    }
                }
                return found;
            }
        });
        cloud.route("pos/v1/sync/addSyncConfirmed", request -> {
            String device = request.string("deviceNumber");
            List<String> keys = strings(request.body.get("entityKeys"));
            synchronized (SyncPollEndpoints.class) {
                confirmed.computeIfAbsent(device, k -> new LinkedHashSet<>()).addAll(keys);
            }
            return null;
        });
    }

    private static List<String> strings(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }
}
