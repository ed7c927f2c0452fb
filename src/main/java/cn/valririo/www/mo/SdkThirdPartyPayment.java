package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 第三方支付记录（按小票 sn），extPrintInfo 为支付方要求打在小票上的内容
 */
public class SdkThirdPartyPayment implements Serializable {

    private String sn;
    private String payUid;
    /**
     * status is a raw int and is 0 when unset.
     */
    private int status;
    /**
     * reserve1 and reserve2 are string slots whose meaning this class does not define.
     */
    private String reserve1;
    private String reserve2;
    /**
     * extPrintInfo may be null; check it before reading the print sections.
     */
    private ExtPrintInfo extPrintInfo;

    /**
     * 小票附加打印：A 区文本、二维码内容、B 区文本
     */
    public static class ExtPrintInfo implements Serializable {
        private String printInfoA;
        private String qrInfo;
        private String printInfoB;

        public String getPrintInfoA() {
            return printInfoA;
        }

        public String getQrInfo() {
            return qrInfo;
        }

        public String getPrintInfoB() {
            return printInfoB;
        }
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPayUid() {
        return payUid;
    }

    public void setPayUid(String payUid) {
        this.payUid = payUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public ExtPrintInfo getExtPrintInfo() {
        return extPrintInfo;
    }

    public void setExtPrintInfo(ExtPrintInfo extPrintInfo) {
        this.extPrintInfo = extPrintInfo;
    }
}
