/*
 * Name and time pair; both values can be set but not read back.
 */
package cn.valririo.www.n.b.message;

public class NotifyPayload {
    private String name;
    private long time;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
