/*
 * Holds one region's server address settings: protocol, domain, port, context path and an API URL
 * string. It also defines string constants naming service context paths. Instances are filled
 * through the all-argument constructor or adjusted one field at a time with setters. Nothing here
 * joins the parts into a URL. Some constants start with a slash and others do not, so code that
 * joins them to a base address must handle both forms.
 */
package cn.valririo.www.mo;

public class AreaDomainConfig {

    /**
     * Two separate int identifiers: areaid for the region and id for this entry.
     */
    private int areaid;
    private String contextpath;
    private String domain;
    private String forapiurl;
    private int id;
    /**
     * Plain int with no range check; zero or negative values pass through unchanged.
     */
    private int port;
    private String protocol;


    /* API 接口相关的常量 */
    // 接口 context_path
    public static final String API_URL_CONTEXTPATH = "valririo-api";                 // 接口包含路径
    public static final String NEW_USER_BASE_CONTEXTPATH = "newUserBase";
    public static final String API_URL_OCR = "tsc";
    /**
     * Starts with a slash, unlike the unslashed paths just above, so joining it after a base that
     * ends in '/' gives a double slash.
     */
    public static final String API_URL_SUPPORT = "/support";

    /**
     * The slash-prefixed paths here can be appended straight after a host and port with no
     * separator.
     */
    public static final String WAIMAI_CONTEXTPATH = "/waimai";
    public static final String PAY_CONTEXTPATH = "/valririo-pay";
    public static final String PCC_CONTEXTPATH = "/pcc";
    public static final String ZDWL_CONTEXTPATH = "/zdwlapi";
    public static final String API_VALRIRIO_PAY_CONTEXT_PATH = "officialpay";
    public static final String API_URL2_CONTEXTPATH = "valririo-api2";
    public static final String ZDCLOUD_GATEWAY = "/zdcloud-gateway";
    /**
     * No leading slash, like API_URL_CONTEXTPATH, so callers must insert one when joining.
     */
    public static final String CLOUD_ERP_CONTEXTPATH = "cloud-erp";

    public static final String AI_TOOLS = "Callback";//检测返回数据地址
    public static final String NEW_NOTIFY_BASE = "notifyBase";

    /**
     * Also unslashed, like the remaining entries except those for order service, coupons, speech
     * synthesis and the adyen service.
     */
    public static final String URL_VALRIRIO_EXT = "valririo-ext";                 // 接口包含路径
    public static final String ORDER_SERVICE_CONTEXTPATH = "/orderservice";
    public static final String ORDER_SERVICE_COUPON_CONTEXTPATH = "/couponUniversal";//电子卡券
    public static final String WS_BASE_CONTEXTPATH = "wsBase";//WebScoket
    public static final String STORE_API_CONTEXTPATH = "storeapi";
    public static final String URL_INVOICE = "invoice";
    public static final String NEW_SPEECHSYNTHESIS = "/speechsynthesis";
    public static final String STORE_IMAGE_CONTEXTPATH = "storeimage";
    public static final String ADYEN_SERVICE = "/adyen-service";


    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getContextpath() {
        return contextpath;
    }

    public void setContextpath(String contextpath) {
        this.contextpath = contextpath;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getForapiurl() {
        return forapiurl;
    }

    public void setForapiurl(String forapiurl) {
        this.forapiurl = forapiurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Parameters are in alphabetical order, and three are ints (areaid, id, port), so passing them
     * in the wrong slots still compiles. No no-argument constructor exists, so every instance
     * needs all seven values up front.
     */
    public AreaDomainConfig(int areaid, String contextpath, String domain, String forapiurl, int id, int port, String protocol) {
        this.areaid = areaid;
        this.contextpath = contextpath;
        this.domain = domain;
        this.forapiurl = forapiurl;
        this.id = id;
        this.port = port;
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        // Prints every field without quoting, so null strings show as the word null.
        return "AreaDomainConfig [areaid=" + areaid + ", contextpath=" + contextpath + ", domain=" + domain + ", forapiurl=" + forapiurl + ", id=" + id + ", port=" + port + ", protocol=" + protocol + "]";
    }
}
