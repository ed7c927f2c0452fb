/*
 * Holds one reply with a command code, a BigDecimal amount, a trace, a result code and result
 * text, plus the same command constants as SdkVerifonePay and a success result code.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkVerifoneRespond implements Serializable {

    private static final long serialVersionUID = 9021232960846267878L;

    private String cmd;
    /**
     * Null until set; as a BigDecimal it needs no parsing, unlike the request's string amount.
     */
    private BigDecimal amt;
    private String trace;
    private String rescode;
    private String resinfo;

    public static String CMD_UION_PAY = "PAY";
    public static String CMD_UION_QUERY = "QUERY";
    public static String CMD_CUSTOMER_BALANCE = "G_BANLANCE";
    public static String CMD_CUSTOMER_RECHARGE = "G_RECHARGE";
    public static String CMD_CUSTOMER_PAY = "G_PAY";
    public static String CMD_CUSTOMER_QUERY = "G_QUERY";
    /**
     * Test with RESCODE_OK.equals(getRescode()), which returns false rather than throwing when
     * rescode is null; any code other than exactly "00" counts as not OK under that test.
     */
    public static String RESCODE_OK = "00";

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public BigDecimal getAmt() {
        return amt;
    }

    public void setAmt(BigDecimal amt) {
        this.amt = amt;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getRescode() {
        return rescode;
    }

    public void setRescode(String rescode) {
        this.rescode = rescode;
    }

    public String getResinfo() {
        return resinfo;
    }

    public void setResinfo(String resinfo) {
        this.resinfo = resinfo;
    }
}
