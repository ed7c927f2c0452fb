/*
 * Wraps a SocketHangOrder with a request type taken from the S_ constants, a mark number, an
 * account, a version type and a hang action. The version type is fixed at construction from the
 * shared RamStatic.sdkRestaurantAreas list. hangAction stays at 0, HANGACTION_SINGLE, until
 * setHangAction is called.
 */
package cn.valririo.www.mo;

import cn.valririo.www.app.RamStatic;

import java.io.Serializable;

public class SocketHangOrderTicket implements Serializable {

    private static final long serialVersionUID = -736088843777800453L;

    public final static int S_FETCH_ORDER = 1;
    public final static int S_ADD_HANG_ORDER = 2;
    public final static int S_HANG_ORDER = 0;
    public final static transient int S_SERVING = 3;
    public final static transient int S_CHANGE_PRODUCT = 4;
    public final static transient int S_DEL_ORDER = 5;
    public final static transient int S_HALT = -9999;

    private SocketHangOrder data;
    private int type;

    /**
     * The "0" initializer is always replaced by the constructor's markNO argument, which may be
     * null.
     */
    private String markNO = "0";
    private String account;
    private int versionType;
    private int hangAction;

    public static int HANGACTION_SINGLE = 0;
    public static int HANGACTION_SPLIT = 1;
    public static int HANGACTION_COMBINE = 2;

    public static int VERSIONTYPE_PAIHAO = 0;
    public static int VERSIONTYPE_TABLE = 1;

    public SocketHangOrderTicket(SocketHangOrder data, int type, String markNO, String account) {
        this.data = data;
        this.type = type;
        this.markNO = markNO;
        this.account = account;
        // A non-empty area list gives VERSIONTYPE_TABLE (1) and an empty one gives
        // VERSIONTYPE_PAIHAO (0). A null list throws NullPointerException here, so it must exist
        // before any ticket is built. Later changes to the list do not update tickets already
        // built.
        this.versionType = RamStatic.sdkRestaurantAreas.size() > 0 ? VERSIONTYPE_TABLE : VERSIONTYPE_PAIHAO;
    }

    public SocketHangOrder getData() {
        return data;
    }

    public void setData(SocketHangOrder data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof SocketHangOrder && data.getUid() == ((SocketHangOrder) obj).getUid()) {
            result = true;
        }
        return result;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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
}
