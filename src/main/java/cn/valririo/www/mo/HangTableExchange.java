/*
 * Serves as a table-exchange job: its constructor fixes the inherited type to 6 and hangAction to
 * HANGACTION_SINGLE, and Gson reads and writes its payload under the JSON key "data".
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

/**
 * 换桌任务
 */
public class HangTableExchange extends HangJob {
    private static final long serialVersionUID = -156254661367504963L;
    @SerializedName("data")
    private SocketHangTableExchange socketHangTableExchange;

    public HangTableExchange() {
        this.type = 6;
        this.hangAction = HANGACTION_SINGLE;
    }

    public SocketHangTableExchange getSocketHangTableExchange() {
        return socketHangTableExchange;
    }

    public void setSocketHangTableExchange(SocketHangTableExchange socketHangTableExchange) {
        this.socketHangTableExchange = socketHangTableExchange;
    }
}
