package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in for the cloud's entity sync service (pos/v1/sync/...), which can't be had here.
 * It keeps the store's entity rows in memory (entity name -> rows of field -> value text) and a
 * log of the changes made to them. The full sync (sync) answers each select item of the sync
 * definition from the rows, paged by the item's limit; the poll calls hand out the keys of the
 * changes after the device's postBackKey (querySyncEntityKeys), the changes themselves as type 140
 * syncs carrying an insert/update/delete sync definition (querySyncByEntityKeys) and record the
 * keys the device confirms (addSyncConfirmed). The queue and settings endpoints log their changes
 * here too, so each device of the store learns of the others' numbers and settings.
 */
public class SyncEndpoints {

    private static final Map<CloudStandIn, SyncEndpoints> ALL = new WeakHashMap<>();

    /** Keys handed out per querySyncEntityKeys page. */
    private static final int KEYS_PAGE_SIZE = 50;
    /** Keys the device may ask for in one querySyncByEntityKeys call. */
    private static final int MAX_KEYS_PER_QUERY = 20;

    private final CloudStandIn cloud;
    private final Map<String, List<Map<String, String>>> rows = new LinkedHashMap<>();
    /** Change log in order; a change's position + 1 is its sequence, the postBackKey after it. */
    private final List<Map<String, Object>> changes = new ArrayList<>();
    /** Keys the device confirmed. */
    public final Set<String> confirmed = new LinkedHashSet<>();
    /** Ends every key: keys are unique across stand-ins, as the cloud's are (a device skips keys it has applied). */
    private final String origin = UUID.randomUUID().toString().substring(0, 8);

    private SyncEndpoints(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    public static void register(CloudStandIn cloud) {
        SyncEndpoints endpoints = new SyncEndpoints(cloud);
        synchronized (ALL) {
            ALL.put(cloud, endpoints);
        }
        cloud.route("pos/v1/sync/sync", endpoints::sync)
                .route("pos/v1/sync/getSyncPollInitData", request -> endpoints.pollInitData())
                .route("pos/v1/sync/querySyncEntityKeys", endpoints::entityKeys)
                .route("pos/v1/sync/querySyncByEntityKeys", endpoints::syncsByKeys)
                .route("pos/v1/sync/addSyncConfirmed", endpoints::confirm);
    }

    /** The sync state of one cloud stand-in (what a test fills and reads back). */
    public static SyncEndpoints of(CloudStandIn cloud) {
        synchronized (ALL) {
            return ALL.get(cloud);
        }
    }

    /** Puts a row into the store without logging a change (data the full sync hands out). */
    public synchronized void putRow(String entityName, Map<String, ?> row) {
        rows.computeIfAbsent(entityName, k -> new ArrayList<>()).add(text(row));
    }

    /**
     * Adds a row and logs it as an insert change. Returns the change's key. In the change a Long
     * value travels typed "Long" and any other value as "String", as the cloud's expressions do.
     */
    public synchronized String insert(String entityName, Map<String, ?> row) {
        putRow(entityName, row);
        return logChange("insert", entityName, row, null);
    }

    /** Changes the fields of the row with the uid and logs an update change. */
    public synchronized String update(String entityName, long uid, Map<String, ?> values) {
        Map<String, String> row = find(entityName, uid);
        if (row != null) {
            row.putAll(text(values));
        }
        return logChange("update", entityName, values, uid);
    }

    /** Removes the row with the uid and logs a delete change. */
    public synchronized String delete(String entityName, long uid) {
        Map<String, String> row = find(entityName, uid);
        if (row != null) {
            rows.get(entityName).remove(row);
        }
        return logChange("delete", entityName, null, uid);
    }

    private Map<String, String> find(String entityName, long uid) {
        for (Map<String, String> row : rows.getOrDefault(entityName, new ArrayList<>())) {
            if (String.valueOf(uid).equals(row.get("uid"))) {
                return row;
            }
        }
        return null;
    }

    private String logChange(String action, String entityName, Map<String, ?> values, Long uid) {
        int sequence = changes.size() + 1;
        String key = entityName + "-" + action + "-" + sequence + "-" + origin;

        JsonObject item = new JsonObject();
        item.addProperty("id", 1);
        item.addProperty("actionName", action);
        item.addProperty("entityName", entityName);
        JsonArray assigns = new JsonArray();
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                // An insert lists the values; an update assigns them ("field = value").
                assigns.add(expression(e.getKey(), action.equals("update") ? "=" : null,
                        e.getValue() == null ? null : e.getValue().toString(), e.getValue() instanceof Long));
            }
        }
        item.add("assignExpressions", assigns);
        if (uid != null) {
            JsonObject condition = new JsonObject();
            condition.addProperty("operator", "and");
            JsonArray conditions = new JsonArray();
            conditions.add(expression("uid", "=", String.valueOf(uid), true));
            condition.add("conditionExpressions", conditions);
            item.add("condition", condition);
        }
        JsonObject definition = new JsonObject();
        definition.addProperty("version", "cloud");
        JsonArray items = new JsonArray();
        items.add(item);
        definition.add("syncDefinitionItems", items);

        Map<String, Object> sync = new LinkedHashMap<>();
        sync.put("id", sequence);
        sync.put("uid", sequence);
        sync.put("syncTypeNumber", 140);
        sync.put("key", key);
        sync.put("datetime", "2026-01-01 00:00:" + String.format("%02d", sequence % 60));
        sync.put("json", cloud.gson.toJson(definition));
        changes.add(sync);
        return key;
    }

    /** An expression as the device reads it: the value travels serialized with its type. */
    private static JsonObject expression(String field, String operator, String value, boolean isLong) {
        JsonObject expression = new JsonObject();
        JsonObject f = new JsonObject();
        f.addProperty("name", field);
        expression.add("field", f);
        if (operator != null) {
            expression.addProperty("operator", operator);
        }
        if (value != null) {
            expression.addProperty("serializedParameter", value);
            expression.addProperty("parameterType", isLong ? "Long" : "String");
        }
        return expression;
    }

    /** pos/v1/sync/sync: one select result per definition item, from the store's rows. */
    private synchronized Object sync(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        JsonObject definition = request.body.getAsJsonObject("syncDefinition");
        if (definition == null || !definition.has("syncDefinitionItems")) {
            throw new CloudStandIn.ApiError(null, "syncDefinition missing");
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (JsonElement element : definition.getAsJsonArray("syncDefinitionItems")) {
            JsonObject item = element.getAsJsonObject();
            if (!"select".equalsIgnoreCase(string(item, "actionName"))) {
                continue;
            }
            String entityName = string(item, "entityName");
            List<Map<String, String>> entityRows = rows.getOrDefault(entityName, new ArrayList<>());
            int start = integer(item, "limitStart", 0);
            int size = integer(item, "limitSize", entityRows.size());

            // Fields: every field some row of the entity holds, in first-seen order.
            List<String> fieldNames = new ArrayList<>();
            for (Map<String, String> row : entityRows) {
                for (String name : row.keySet()) {
                    if (!fieldNames.contains(name)) {
                        fieldNames.add(name);
                    }
                }
            }
            List<Map<String, Object>> fields = new ArrayList<>();
            for (String name : fieldNames) {
                Map<String, Object> field = new LinkedHashMap<>();
                field.put("name", name);
                fields.add(field);
            }
            List<Map<String, Object>> rowResults = new ArrayList<>();
            for (int i = start; i < Math.min(entityRows.size(), start + size); i++) {
                List<String> values = new ArrayList<>();
                for (String name : fieldNames) {
                    values.add(entityRows.get(i).get(name));
                }
                Map<String, Object> rowResult = new LinkedHashMap<>();
                rowResult.put("values", values);
                rowResults.add(rowResult);
            }
            Map<String, Object> selectResult = new LinkedHashMap<>();
            selectResult.put("fields", fields);
            selectResult.put("rowResults", rowResults);

            Map<String, Object> itemResult = new LinkedHashMap<>();
            itemResult.put("itemId", integer(item, "id", 0));
            itemResult.put("entityName", entityName);
            itemResult.put("result", selectResult);
            results.add(itemResult);
        }
        Map<String, Object> syncData = new LinkedHashMap<>();
        syncData.put("syncDefinitionItemExecuteResults", results);
        return syncData;
    }

    /** getSyncPollInitData: polling starts after the newest change (the full sync holds the rest). */
    private synchronized Object pollInitData() {
        Map<String, Object> init = new LinkedHashMap<>();
        init.put("maxSizeOfQuerySyncByEntityKeys", MAX_KEYS_PER_QUERY);
        init.put("postBackKey", String.valueOf(changes.size()));
        return init;
    }

    /** querySyncEntityKeys: the keys of the changes after postBackKey, one page at a time. */
    private synchronized Object entityKeys(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        int from = sequence(request.string("postBackKey"));
        int to = Math.min(changes.size(), from + KEYS_PAGE_SIZE);
        List<Map<String, Object>> keys = new ArrayList<>();
        for (int i = from; i < to; i++) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("key", changes.get(i).get("key"));
            bean.put("datetime", changes.get(i).get("datetime"));
            keys.add(bean);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("postBackKey", String.valueOf(to));
        page.put("needQueryNextPage", to < changes.size() ? 1 : 0);
        page.put("syncEntityKeys", keys);
        return page;
    }

    /** querySyncByEntityKeys: the changes with the keys asked for (under "data"). */
    private synchronized Object syncsByKeys(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        List<String> keys = strings(request, "entityKeys");
        if (keys.size() > MAX_KEYS_PER_QUERY) {
            throw new CloudStandIn.ApiError(null, "too many entityKeys: " + keys.size());
        }
        List<Map<String, Object>> syncs = new ArrayList<>();
        for (Map<String, Object> change : changes) {
            if (keys.contains((String) change.get("key"))) {
                syncs.add(change);
            }
        }
        CloudStandIn.TopLevel reply = new CloudStandIn.TopLevel();
        reply.put("data", syncs);
        return reply;
    }

    /** addSyncConfirmed: records the keys the device has applied. */
    private synchronized Object confirm(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        if (request.string("deviceNumber") == null) {
            throw new CloudStandIn.ApiError(null, "deviceNumber missing");
        }
        confirmed.addAll(strings(request, "entityKeys"));
        return null;
    }

    private int sequence(String postBackKey) throws CloudStandIn.ApiError {
        if (postBackKey == null || postBackKey.isEmpty()) {
            throw new CloudStandIn.ApiError(null, "postBackKey missing");
        }
        try {
            return Math.min(Integer.parseInt(postBackKey), changes.size());
        } catch (NumberFormatException e) {
            throw new CloudStandIn.ApiError(null, "bad postBackKey: " + postBackKey);
        }
    }

    private static List<String> strings(CloudStandIn.Request request, String name) {
        List<String> list = new ArrayList<>();
        JsonElement element = request.body.get(name);
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int integer(JsonObject object, String name, int orElse) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? orElse : e.getAsInt();
    }

    private static Map<String, String> text(Map<String, ?> row) {
        Map<String, String> text = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : row.entrySet()) {
            text.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
        }
        return text;
    }
}
