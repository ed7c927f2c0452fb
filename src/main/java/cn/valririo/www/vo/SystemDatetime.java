/*
 * Holds two time strings, serverTime and systeTime, as received, without parsing or comparing
 * them.
 */
package cn.valririo.www.vo;

/**
 * 系统日期
 */

public class SystemDatetime {

    private String serverTime;
    private String systeTime;

    public String getSysteTime() {
        return systeTime;
    }

    public void setSysteTime(String systeTime) {
        this.systeTime = systeTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

}
