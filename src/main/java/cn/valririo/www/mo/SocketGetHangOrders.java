/*
 * Wraps a batch of hung orders for JSON through Gson annotations. It holds the order list, a map
 * from a long key to orders, a map from a long key to long ids, and scalar fields for type, table
 * number, account, status, version type and hang action. It can be built empty and filled by
 * setters or a deserializer, or built with all nine values at once; both paths just store
 * references.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SocketGetHangOrders implements Serializable {
    private static final long serialVersionUID = -736088843777800453L;

    /**
     * Declares three int codes, 0, 1 and 2; nothing in this class checks any field against them,
     * and type and hangAction accept any int.
     */
    public static final int S_HANG_ORDER = 0;
    public static final int S_FETCH_ORDER = 1;
    public static final int S_ADD_HANG_ORDER = 2;

    /**
     * Gson reads and writes this list under the JSON key data rather than under the field name.
     */
    @SerializedName("data")
    private List<SocketHangOrder> socketHangOrders;
    /**
     * Gson uses the key markNOMap for this map. By default it writes Long map keys as JSON
     * strings, so key 12 appears as "12", and parses them back to Long on reading.
     */
    @SerializedName("markNOMap")
    private Map<Long, List<SocketHangOrder>> sameIdMap;

    /**
     * This field has no annotation, so Gson uses the field name tableUidMap as its JSON key;
     * renaming this or any other unannotated field changes the JSON format.
     */
    private Map<Long, List<Long>> tableUidMap;
    private int type;
    private int tableNo;
    private String account;
    private String status;
    private int versionType;
    private int hangAction;

    public SocketGetHangOrders() {
    }

    /**
     * The arguments map one-to-one, in order, onto the fields; the lists and maps are kept by
     * reference, not copied.
     */
    public SocketGetHangOrders(List<SocketHangOrder> socketHangOrders, Map<Long, List<SocketHangOrder>> sameIdMap, Map<Long, List<Long>> tableUidMap, int type, int tableNo, String account, String status, int versionType, int hangAction) {
        this.socketHangOrders = socketHangOrders;
        this.sameIdMap = sameIdMap;
        this.tableUidMap = tableUidMap;
        this.type = type;
        this.tableNo = tableNo;
        this.account = account;
        this.status = status;
        this.versionType = versionType;
        this.hangAction = hangAction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTableNo() {
        return tableNo;
    }

    public void setTableNo(int tableNo) {
        this.tableNo = tableNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public Map<Long, List<SocketHangOrder>> getSameIdMap() {
        return sameIdMap;
    }

    public void setSameIdMap(Map<Long, List<SocketHangOrder>> sameIdMap) {
        this.sameIdMap = sameIdMap;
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
}
