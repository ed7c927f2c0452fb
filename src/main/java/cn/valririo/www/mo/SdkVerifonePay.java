/*
 * Holds one command message with a command code, an amount, a trace and an old trace, all as
 * strings, and lists the command codes as static constants that SdkVerifoneRespond repeats.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkVerifonePay implements Serializable {

    private static final long serialVersionUID = -2779479387725262363L;

    private String cmd;
    /**
     * A String here, unlike the BigDecimal amt of SdkVerifoneRespond, so the amount goes out as
     * whatever text the caller sets.
     */
    private String amt;
    private String trace;
    private String oldtrace;

    public static String CMD_UION_PAY = "PAY";
    public static String CMD_UION_QUERY = "QUERY";
    public static String CMD_CUSTOMER_BALANCE = "G_BANLANCE";
    public static String CMD_CUSTOMER_RECHARGE = "G_RECHARGE";
    public static String CMD_CUSTOMER_PAY = "G_PAY";
    public static String CMD_CUSTOMER_QUERY = "G_QUERY";

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getOldtrace() {
        return oldtrace;
    }

    public void setOldtrace(String oldtrace) {
        this.oldtrace = oldtrace;
    }
}
