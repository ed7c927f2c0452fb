package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the cloud's queue-number services and the speech service, which can't be had here:
 * in-memory queue-number records (JSON names of the app's SyncQueueNumberRecord), numbered per
 * prefix by the server, their status and call times, the number reset, the system broadcasts, the
 * store's web domain, and a speech synthesis that answers silent MP3 frames. Each change to a
 * record or broadcast is also logged in SyncEndpoints' change log (SyncQueueNumberRecord,
 * SyncSystemBroadcast), where the store's other devices find it through their sync poll.
 */
public class QueueEndpoints {

    private static final Map<CloudStandIn, QueueEndpoints> BY_CLOUD =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** Records as the app sends and reads them (dateTime "yyyy-MM-dd HH:mm:ss"). */
    public final List<Map<String, Object>> records = new ArrayList<>();
    /** The last number given per prefix (a reset with resetIncrement 1 starts them again). */
    public final Map<String, Integer> lastNumbers = new HashMap<>();
    /** The system broadcasts added (what the history screen's voice replay sends). */
    public final List<Map<String, Object>> broadcasts = new ArrayList<>();
    /** The texts the speech service was asked to speak. */
    public final List<String> spokenTexts = new ArrayList<>();

    private final CloudStandIn cloud;

    private QueueEndpoints(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    public static void register(CloudStandIn cloud) {
        QueueEndpoints endpoints = new QueueEndpoints(cloud);
        BY_CLOUD.put(cloud, endpoints);
        cloud.route("pos/v1/queueNumber/queryQueueNumberRecordPage", endpoints::recordPage);
        cloud.route("pos/v1/queueNumber/addQueueNumberRecord", endpoints::addRecord);
        cloud.route("pos/v1/queueNumber/updateNumberStatus", endpoints::updateStatus);
        cloud.route("pos/v1/queueNumber/addQueueNumberCallTimes", endpoints::addCallTimes);
        cloud.route("pos/v1/queueNumber/resetQueueNumber", endpoints::reset);
        cloud.route("pos/v1/systemnotification/addSystemBroadcast", endpoints::addBroadcast);
        cloud.route("pos/v1/user/queryStoreWebSizeFullDomain", endpoints::storeDomain);
        cloud.route("speechsynthesis/voice/get", endpoints::speech);
    }

    public static QueueEndpoints of(CloudStandIn cloud) {
        return BY_CLOUD.get(cloud);
    }

    /** The record of that uid, or null. */
    public synchronized Map<String, Object> record(long uid) {
        for (Map<String, Object> record : records) {
            if (((Number) record.get("uid")).longValue() == uid) {
                return record;
            }
        }
        return null;
    }

    /** The records between startDateTime and endDateTime (and of queueNumberPrefix if given), one page (currentPage from 1). */
    public synchronized Object recordPage(CloudStandIn.Request request) {
        String start = request.string("startDateTime");
        String end = request.string("endDateTime");
        String prefix = request.string("queueNumberPrefix");
        int currentPage = request.body.has("currentPage") ? request.body.get("currentPage").getAsInt() : 1;
        int pageSize = request.body.has("pageSize") ? request.body.get("pageSize").getAsInt() : 200;
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> record : records) {
            String dateTime = String.valueOf(record.get("dateTime"));
            if ((start == null || dateTime.compareTo(start) >= 0) && (end == null || dateTime.compareTo(end) <= 0)
                    && (prefix == null || prefix.equals(record.get("queueNumberPrefix")))) {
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

    /** Stores the record with the next number of its prefix and the time taken. */
    private synchronized Object addRecord(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        JsonElement sent = request.body.get("queueNumberRecord");
        if (sent == null || !sent.isJsonObject()) {
            throw new CloudStandIn.ApiError(null, "queueNumberRecord is required");
        }
        Map<String, Object> record = cloud.gson.fromJson(sent, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        // the sender's own row id: the cloud keeps its own
        record.remove("id");
        String prefix = record.get("queueNumberPrefix") == null ? "" : String.valueOf(record.get("queueNumberPrefix"));
        int number = lastNumbers.getOrDefault(prefix, 0) + 1;
        lastNumbers.put(prefix, number);
        record.put("queueNumber", number);
        record.put("dateTime", now());
        record.put("callTimes", 0);
        records.add(record);
        SyncEndpoints.of(cloud).insert("SyncQueueNumberRecord", record);
        return record;
    }

    private synchronized Object updateStatus(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        Map<String, Object> record = find(request);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("numberStatus", request.body.get("status").getAsInt());
        if (request.body.get("status").getAsInt() == 3) {
            values.put("callTimes", ((Number) record.get("callTimes")).intValue() + 1);
            values.put("lastCallNumberTime", now());
        }
        return change(record, values);
    }

    private synchronized Object addCallTimes(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        Map<String, Object> record = find(request);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("callTimes", ((Number) record.get("callTimes")).intValue() + request.body.get("callTimesIncrement").getAsInt());
        values.put("lastCallNumberTime", now());
        return change(record, values);
    }

    /** Sets the values on the record and logs them as its update. */
    private Object change(Map<String, Object> record, Map<String, ?> values) {
        record.putAll(values);
        SyncEndpoints.of(cloud).update("SyncQueueNumberRecord", ((Number) record.get("uid")).longValue(), values);
        return null;
    }

    /**
     * Sets the status of the listed records (setQueueNumberRecordStatus -1 removes them);
     * resetIncrement 1 starts the numbers again from 1.
     */
    private synchronized Object reset(CloudStandIn.Request request) {
        JsonArray uids = request.body.getAsJsonArray("queueNumberRecordUids");
        int status = request.body.get("setQueueNumberRecordStatus").getAsInt();
        for (JsonElement uid : uids) {
            Map<String, Object> record = record(uid.getAsLong());
            if (record == null) {
                continue;
            }
            if (status == -1) {
                records.remove(record);
                SyncEndpoints.of(cloud).delete("SyncQueueNumberRecord", uid.getAsLong());
            } else {
                change(record, Collections.singletonMap("numberStatus", status));
            }
        }
        if (request.body.get("resetIncrement").getAsInt() == 1) {
            lastNumbers.clear();
        }
        return null;
    }

    private synchronized Object addBroadcast(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        JsonElement sent = request.body.get("systemBroadcast");
        if (sent == null || !sent.isJsonObject()) {
            throw new CloudStandIn.ApiError(null, "systemBroadcast is required");
        }
        Map<String, Object> broadcast = cloud.gson.fromJson(sent, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        broadcasts.add(broadcast);
        SyncEndpoints.of(cloud).insert("SyncSystemBroadcast", broadcast);
        return null;
    }

    /** The store's web domain, made from the account. */
    private Object storeDomain(CloudStandIn.Request request) {
        Map<String, Object> domain = new LinkedHashMap<>();
        domain.put("domain", request.string("account") + ".shop.example");
        return domain;
    }

    /** The text "spoken": one silent MPEG-1 Layer III frame per character, base64. */
    private synchronized Object speech(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        String txt = request.string("txt");
        if (txt == null || txt.isEmpty()) {
            throw new CloudStandIn.ApiError(null, "txt is required");
        }
        spokenTexts.add(txt);
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        byte[] voice = new byte[frame.length * txt.length()];
        for (int i = 0; i < txt.length(); i++) {
            System.arraycopy(frame, 0, voice, i * frame.length, frame.length);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("txt", txt);
        result.put("hash", Integer.toHexString(txt.hashCode()));
        result.put("voice", Base64.getEncoder().encodeToString(voice));
        result.put("createdDatetime", now());
        return result;
    }

    private Map<String, Object> find(CloudStandIn.Request request) throws CloudStandIn.ApiError {
        JsonElement uid = request.body.get("queueNumberRecordUid");
        Map<String, Object> record = uid == null ? null : record(uid.getAsLong());
        if (record == null) {
            throw new CloudStandIn.ApiError(null, "no queue number record " + uid);
        }
        return record;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
