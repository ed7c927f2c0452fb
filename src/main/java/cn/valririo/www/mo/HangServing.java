package cn.valririo.www.mo;

import java.io.Serializable;
import java.util.List;

public class HangServing implements Serializable {
    /**
     * The getter returns this list itself, not a copy, and it may be null.
     */
    private List<SocketHangServing> socketHangServings;

    public List<SocketHangServing> getSocketHangServings() {
        return socketHangServings;
    }
}
