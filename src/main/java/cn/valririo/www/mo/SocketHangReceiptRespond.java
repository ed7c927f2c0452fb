/*
 * Carries a server reply about hang orders: a status, type and message, the affected orders in
 * socketHangOrders, orders grouped by sameId in sameIdMap, and lists of uids in tableUidMap. The
 * single uid fields name one order, item, source table and target table, and deleteReceiptUids
 * holds a list of uids. Gson builds instances through the no-arg constructor and matches the JSON
 * keys given in SerializedName.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器端发挂单信息vo
 *
 */
public class SocketHangReceiptRespond implements Serializable {

    /**
     * The serialVersionUID is fixed so Java serialization of replies stays readable while this
     * value is unchanged.
     */
    private static final long serialVersionUID = -7534169706443572457L;

    private String status;
    private int type;
    private String account;
    private String message;

    /**
     * Uses the JSON key "tabletNO", the same key SocketHangOrder uses for its markNO field.
     */
    @SerializedName("tabletNO")
    private String markNO;
    private int versionType;
    private int hangAction;

    /**
     * Keyed in JSON as "markNOMap". Gson writes the Long keys as JSON strings and parses them back
     * to Long when reading. The map starts empty rather than null when built with the no-arg
     * constructor.
     */
    @SerializedName("markNOMap")
    private Map<Long, List<SocketHangOrder>> sameIdMap = new HashMap<>();

    /**
     * Also starts as an empty map with the no-arg constructor. The full constructor replaces both
     * maps with its arguments, which may be null.
     */
    private Map<Long, List<Long>> tableUidMap = new HashMap<>();

    /**
     * Serialized under the JSON key "data".
     */
    @SerializedName("data")
    private List<SocketHangOrder> socketHangOrders;

    /**
     * These longs read 0 when absent from the JSON or never set.
     */
    private long hangOrderUid;
    private long hangOrderItemUid;
    private long fromTableUid;
    private long toTableUid;
    /**
     * Has no initializer, so it stays null unless JSON or the setter fills it. Callers must check
     * it before iterating.
     */
    private List<Long> deleteReceiptUids;

    private String deviceName;


    /**
     * Leaves both maps as empty HashMaps and every other field at its default. Gson fills the
     * fields from JSON after this runs.
     */
    public SocketHangReceiptRespond() {

    }

    /**
     * Leaves socketHangOrders, the four uid fields, deleteReceiptUids and deviceName at their
     * defaults.
     */
    public SocketHangReceiptRespond(String status, int type, String account, String message, String markNO, int versionType,
                                    int hangAction, Map<Long, List<SocketHangOrder>> sameIdMap, Map<Long, List<Long>> tableUidMap) {
        this.status = status;
        this.type = type;
        this.account = account;
        this.message = message;
        this.markNO = markNO;
        this.versionType = versionType;
        this.hangAction = hangAction;
        this.sameIdMap = sameIdMap;
        this.tableUidMap = tableUidMap;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMarkNO() {
        return markNO;
    }

    public void setMarkNO(String markNO) {
        this.markNO = markNO;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public int getHangAction() {
        return hangAction;
    }

    public void setHangAction(int hangAction) {
        this.hangAction = hangAction;
    }

    public Map<Long, List<SocketHangOrder>> getSameIdMap() {
        return sameIdMap;
    }

    public void setSameIdMap(Map<Long, List<SocketHangOrder>> sameIdMap) {
        this.sameIdMap = sameIdMap;
    }

    public Map<Long, List<Long>> getTableUidMap() {
        return tableUidMap;
    }

    public void setTableUidMap(Map<Long, List<Long>> tableUidMap) {
        this.tableUidMap = tableUidMap;
    }

    public List<SocketHangOrder> getSocketHangOrders() {
        return socketHangOrders;
    }

    public void setSocketHangOrders(List<SocketHangOrder> socketHangOrders) {
        this.socketHangOrders = socketHangOrders;
    }

    public long getHangOrderUid() {
        return hangOrderUid;
    }

    public void setHangOrderUid(long hangOrderUid) {
        this.hangOrderUid = hangOrderUid;
    }

    public long getHangOrderItemUid() {
        return hangOrderItemUid;
    }

    public void setHangOrderItemUid(long hangOrderItemUid) {
        this.hangOrderItemUid = hangOrderItemUid;
    }

    public List<Long> getDeleteReceiptUids() {
        return deleteReceiptUids;
    }

    public void setDeleteReceiptUids(List<Long> deleteReceiptUids) {
        this.deleteReceiptUids = deleteReceiptUids;
    }

    public long getFromTableUid() {
        return fromTableUid;
    }

    public void setFromTableUid(long fromTableUid) {
        this.fromTableUid = fromTableUid;
    }

    public long getToTableUid() {
        return toTableUid;
    }

    public void setToTableUid(long toTableUid) {
        this.toTableUid = toTableUid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


}
