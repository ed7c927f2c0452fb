package standin.cloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the cloud's queue-number services, which can't be had here: in-memory queue-number
 * records (JSON names of the app's SyncQueueNumberRecord). Minimal: the record page that sign-in
 * reads (pos/v1/queueNumber/queryQueueNumberRecordPage) and the settings delete of the industry
 * choice (pos/v1/queueNumber/delQueueNumberTypeSetting).
 */
public class QueueEndpoints {

    private static final Map<CloudStandIn, QueueEndpoints> BY_CLOUD =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** Records as the app sends and reads them (dateTime "yyyy-MM-dd HH:mm:ss"). */
    public final List<Map<String, Object>> records = new ArrayList<>();

    /** uids of the queue-number type settings the cloud holds */
    public final List<Long> typeSettingUids = new ArrayList<>();

    public static void register(CloudStandIn cloud) {
        QueueEndpoints endpoints = new QueueEndpoints();
        BY_CLOUD.put(cloud, endpoints);
        cloud.route("pos/v1/queueNumber/queryQueueNumberRecordPage", endpoints::recordPage);
        cloud.route("pos/v1/queueNumber/delQueueNumberTypeSetting", endpoints::deleteTypeSettings);
    }

    public static QueueEndpoints of(CloudStandIn cloud) {
        return BY_CLOUD.get(cloud);
    }

    /** The records between startDateTime and endDateTime, one page (currentPage from 1). */
    private synchronized Object recordPage(CloudStandIn.Request request) {
        String start = request.string("startDateTime");
        String end = request.string("endDateTime");
        int currentPage = request.body.has("currentPage") ? request.body.get("currentPage").getAsInt() : 1;
        int pageSize = request.body.has("pageSize") ? request.body.get("pageSize").getAsInt() : 200;
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> record : records) {
            String dateTime = String.valueOf(record.get("dateTime"));
            if ((start == null || dateTime.compareTo(start) >= 0) && (end == null || dateTime.compareTo(end) <= 0)) {
                matched.add(record);
            }
        }
        int from = Math.min(Math.max(currentPage - 1, 0) * pageSize, matched.size());
        int to = Math.min(from + pageSize, matched.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalSize", matched.size());
        page.put("result", new ArrayList<>(matched.subList(from, to)));
        return page;
    }

    /** Deletes the settings whose uids are asked; an unknown uid refuses the whole delete. */
    private synchronized Object deleteTypeSettings(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        List<Long> uids = new ArrayList<>();
        if (request.body.has("queueNumberTypeSettingUids")) {
            request.body.getAsJsonArray("queueNumberTypeSettingUids").forEach(e -> uids.add(e.getAsLong()));
        }
        if (uids.isEmpty() || !typeSettingUids.containsAll(uids)) {
            throw new CloudStandIn.ApiError(null, "设置不存在");
        }
        typeSettingUids.removeAll(uids);
        return null;
    }
}
