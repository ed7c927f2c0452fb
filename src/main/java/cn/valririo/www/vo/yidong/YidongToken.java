/*
 * Carries a login credential pair, an institution number and a token, each a plain String with a
 * getter and setter.
 */
package cn.valririo.www.vo.yidong;

import java.io.Serializable;

/**
 * 一码付登录验证信息
 */

public class YidongToken implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = -8993201537069244310L;

    private String ybNo;  //一码付机构号
    private String t;     //一码付多功能 token

    public String getYbNo() {
        return ybNo;
    }

    public void setYbNo(String ybNo) {
        this.ybNo = ybNo;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
