/*
 * Holds the base URLs of every backend service as mutable static fields that start with built-in
 * defaults. updateDomains overwrites them from a server-supplied domain list by matching each
 * entry's context path against fixed substrings, tested in a set order. The join helpers build a
 * full endpoint by plain concatenation of one of these bases with an action path. It also builds
 * the client-version JSON and exposes a shared parameter map.
 */
package cn.valririo.www.http;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.mo.ClientVersion;
import cn.valririo.www.service.hang.WsConfig;
import cn.valririo.www.service.notify.NotifyDomains;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.PayMethodUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCustomerPayMethod;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiUrls {

    public static String apiUrl = "https://dev.server.example:18443/valririo-api/api/";
    /**
     * Derived once at class load: the "valririo-api/api" segment becomes "valririo-api2", so a
     * base ending "/valririo-api/api/" ends "/valririo-api2/". It changes later only through
     * updateDomains.
     */
    public static String apiUrl2 = apiUrl.replace("valririo-api/api", "valririo-api2");
    public static String storeImageUrl = "http://order.dev.server.example:12080/";
    public static String storeApiUrl = "http://storeapi.dev.server.example:12080/";
    public static String URL_INVOICE = "http://invoice.order.dev.server.example:12080/";
    /**
     * Null until updateDomains sees a matching entry; the same holds for pccUrl, orderServiceUrl
     * and waimaiUrl.
     */
    public static String cloudErpUrl;
    public static String pccUrl;
    public static String supportUrl = "https://tsc2.server.example/";
    public static String speechUrl = "https://speechsynthesis1.server.example";
    public static String zdcloudGatewayUrl = "https://zdcloud-gateway.server.example";
    public static String extUrl = "xxx";
    public static String payUrl = "https://beta2.server.example/valririo-pay";
    public static String officialPayUrl = "https://officialpay2.server.example:443/officialpay";
    public static String couponUrl = "https://orderbiz2.server.example/";
    public static String orderServiceUrl;
    public static String waimaiUrl;

    public static String adyenUrl = "https://adyen2.server.example";//adyen所有请求

    public static String imageUrl = "http://img.server.example/";
    public static String imageWebUrl = "http://imgw.server.example";
    /**
     * Built from the initial apiUrl2. Changing apiUrl2 later does not rebuild it; only an entry
     * whose forapiurl names the ticket-add path does.
     */
    public static String ticketAddUrl = apiUrl2 + "pos/v1/ticket/add";
    public static String aiToolsUrl = "http://aitools.server.example/";

    public static String companyUrl = "http://company.server.example:18080/";

    /**
     * 用户注册地址
     */
    public static String registerUrl = "https://register.server.example";

    /**
     * Final and computed once from the initial registerUrl, so reassigning registerUrl later has
     * no effect on it.
     */
    public static final String userRegisterUrl = registerUrl + "/userRegister/userRegisterForClient";


    public static String API_URL_OCR = "https://tsc.server.example/";


    /**
     * Empty until a "newUserBase" entry sets it.
     */
    public static String domainApiUrl = "";

    public static String wholesaleApiUrl = "http://zdwlapi30.server.example/";
    public static String zdwlApiUrl = "http://zdwlapi30.server.example/";
    public static String webReportUrl = "http://webreport.server.example/";

    public static String splashScreenUrl = "https://service.server.example/valririo-api2/posClient/queryClientSplashScreen";
    public static String zdwlApi19Url = "https://zdwlapi19.server.example/";

    /**
     * Returns null for a null action. The base must end in "/" when the action does not start with
     * one, since nothing inserts a separator.
     */
    public static String apiUrlFor(String action) {
        if (action != null) {
            return apiUrl + action;
        }
        return null;
    }

    public static String joinUrl(String host, String action) {
        if (action != null) {
            // A null host concatenates as the text "null" followed by the action.
            return host + action;
        }
        return null;
    }


    public static String buildUrl(String host, String action) {
        return joinUrl(host, action);
    }

    public static String buildAuthUrl(String action) {
        return apiUrlFor(action);
    }

    public static String payUrlFor(Integer sdkCustomerPayMethod, String action) {
        // The general pay host is the default. The official pay host is used only when the code
        // maps to a pay method whose isValririoPay is true and officialPayUrl passes
        // StringUtil.isStringNotNull. A null code always keeps payUrl.
        String payHost = payUrl;
        if (sdkCustomerPayMethod != null) {
            SdkCustomerPayMethod method = PayMethodUtil.getPayMethod(sdkCustomerPayMethod);
            if (method != null && method.isValririoPay() && StringUtil.isStringNotNull(officialPayUrl)) {
                payHost = officialPayUrl;
            }
        }
        return joinUrl(payHost, action);
    }


    /**
     * 获取storeimage对应的地址
     */
    public static String getStoreImageUrl() {
        return storeImageUrl;
    }


    /**
     * 更新服务器域名
     */
    public static void updateDomains(List<AreaDomainConfig> configList) {
        try {
            // The notify list is rebuilt from this call's entries alone; every "notifyBase" entry
            // appends one URL. A null configList throws NullPointerException here, which the catch
            // below does not handle.
            NotifyDomains.serverUrls.clear();
            for (AreaDomainConfig config : configList) {
                String path = config.getContextpath();
                // This test uses forapiurl rather than the context path, and it is done before any
                // path checks.
                if (config.getForapiurl().contains("pos/v1/ticket/add")) {
                    URL ticketAddUrUrl;
                    ticketAddUrUrl = new URL(config.getProtocol(), config.getDomain(), config.getPort(), path);
                    // The action is appended straight after the path, so the path must end in "/"
                    // to keep a separator.
                    ticketAddUrl = ticketAddUrUrl.toString() + "pos/v1/ticket/add";
                } else {
                    // Only the first matching test in this chain applies to an entry. An entry
                    // that matches an earlier test never reaches a later one, even if it would
                    // also match there.
                    if ("Callback".equals(path)) {
                        URL u = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        aiToolsUrl = u.toString();

                        AppLog.printLong("API_URL_AITOOL = " + aiToolsUrl);
                    } else if (path.contains("valririo-api2")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), path);
                        apiUrl2 = url.toString();
                    } else if (path.contains("valririo-api")) {
                        // Maps the context path "/valririo-api/" to "/valririo-api/api/" so apiUrl
                        // keeps its "/api/" suffix. A path without the trailing slash is used
                        // unchanged.
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), path.replace("/valririo-api/", "/valririo-api/api/"));
                        apiUrl = url.toString();
                    } else if (path.contains("storeapi")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        storeApiUrl = url.toString();
                    } else if (path.contains("storeimage")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        storeImageUrl = url.toString();
                    } else if (path.contains("wsBase")) {
                        // Only the domain and port are copied; the entry's protocol is ignored.
                        WsConfig.wsHost = config.getDomain();
                        WsConfig.port = config.getPort();
                    } else if (path.contains("invoice")) {
                        //电子发票
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        URL_INVOICE = url.toString();
                    } else if (path.contains("valririo-ext")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        extUrl = url.toString();
                    } else if (path.contains("/valririo-pay")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), path);
                        payUrl = url.toString();
                        AppLog.printLong("API_URL_PAY = " + payUrl);
                    } else if (path.contains("/zdwlapi")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        wholesaleApiUrl = url.toString();
                        zdwlApiUrl = url.toString();

                        AppLog.printLong("WHOLE_SALE_API_URL = " + wholesaleApiUrl);
                        AppLog.printLong("ZDWL_API_URL = " + zdwlApiUrl);
                    } else if (path.contains("newUserBase")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        domainApiUrl = url.toString();

                        AppLog.printLong("DOMAIN_API_URL = " + domainApiUrl);
                    } else if (path.contains("/orderservice")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        orderServiceUrl = url.toString();

                        AppLog.printLong("API_ORDER_SERVICE = " + orderServiceUrl);
                    } else if (path.contains("notifyBase")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        NotifyDomains.serverUrls.add(url);

                        AppLog.printLong("NEW_NOTIFY_BASE url: " + config.getDomain() + " ;;port: " + config.getPort());
                    } else if (path.contains("/speechsynthesis")) {
                        // An empty file part gives a base with no trailing slash, unlike the "/"
                        // bases above. The cloud-erp, pcc and support branches do the same.
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "");
                        speechUrl = url.toString();
                    } else if (path.contains("/zdcloud-gateway")) {
                        // Keeps the context path and adds "/" so actions can be appended directly.
                        // The officialpay and adyen-service branches do the same.
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), path + "/");
                        zdcloudGatewayUrl = url.toString();
                    } else if (path.contains("officialpay")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), path + "/");
                        officialPayUrl = url.toString();
                    } else if (path.contains("tsc")) {
                        // tsc地址不做更新
                    } else if (path.contains("/adyen-service")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), path + "/");
                        adyenUrl = url.toString();
                    } else if (path.contains("cloud-erp")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "");
                        cloudErpUrl = url.toString();
                    } else if (path.contains("/pcc")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "");
                        pccUrl = url.toString();
                    } else if (path.contains("/support")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "");
                        supportUrl = url.toString();
                    } else if (path.contains("/couponUniversal")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        couponUrl = url.toString();
                    } else if (path.equalsIgnoreCase("/waimai")) {
                        URL url = new URL(config.getProtocol(), config.getDomain(), config.getPort(), "/");
                        waimaiUrl = url.toString();
                    }
                }
            }

            AppLog.printLong("API_URL = " + apiUrl);
            AppLog.printLong("URL_ADYEN_BASE = " + adyenUrl);
        } catch (MalformedURLException e) {
            AppLog.printException(e);
        }
    }

    /**
     * 客户端版本信息
     */
    private static String versionName;

    /**
     * The version name is read from the device once and cached; the company name and client type
     * code are read fresh on every call.
     */
    public static String buildVersionJson() {
        if (versionName == null) {
            versionName = DeviceUtil.getVersionName();
        }

        // The client type code is 3 when AppSettings.isAltClient is set, and 2 otherwise.
        ClientVersion clientVersion = new ClientVersion("android", AppSettings.company, versionName, AppSettings.isAltClient ? 3 : 2);
        return GsonHelper.getGson().toJson(clientVersion);
    }

    public final static Map<String, Object> paramCache = new HashMap<String, Object>(1);

    /**
     * The same map object as paramCache, seen through a raw type, so writes through either name
     * show up in both.
     */
    public final static Map commonParams = paramCache;

}
