/*
 * Sends the POS backend calls for customer lookup by uid, ticket detail lookup and file upload,
 * and holds one local cart calculation. Each JSON call copies ApiUrls.paramCache and adds its own
 * fields. It is then either passed to RequestManager with a callback, or built as an ApiRequest2,
 * added to ManagerApp's request queue and returned. The three customer methods post the same
 * fields to the same endpoint and differ only in how they dispatch.
 */
package cn.valririo.www.api;

import android.content.Context;

import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeAmount;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.FileRequest;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkTicketAdd;

import com.android.volley.AuthFailureError;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ApiRequests {

    public static void queryCustomerByUid(Context context, final String uid, ApiCallback callback) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/customer/queryCustomerByUid");

        // A copy, so the per-call keys added below never land in the shared paramCache that every
        // request starts from.
        Map<String, Object> bodyMap = new HashMap<>(ApiUrls.paramCache);

        bodyMap.put("customrUid", uid);
        bodyMap.put("needFullInfo", 1);

        // Sent with an empty header map and the default retry policy; the result reaches the
        // caller only through callback.
        RequestManager.requestWithHeaders(url, new HashMap<String, String>(1), context, bodyMap, SdkCustomer.class, 0, ApiRequest2.defaultRetryPolicy(), callback);
    }

    public static ApiRequest2<SdkCustomer> buildCustomerQuery(final String uid, String tag) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/customer/queryCustomerByUid");

        Map<String, Object> bodyMap = new HashMap<>(ApiUrls.paramCache);

        bodyMap.put("needFullInfo", 1);
        bodyMap.put("customrUid", uid);

        ApiRequest2<SdkCustomer> request = new ApiRequest2<>(url, bodyMap, SdkCustomer.class, tag);
        request.setRetryPolicy(ApiRequest2.defaultRetryPolicy());
        ManagerApp.getRequestQueue().add(request);

        return request;
    }

    public static void queryCustomerWithContext(String uid, Context context, ApiCallback callback) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/customer/queryCustomerByUid");

        Map<String, Object> body = new HashMap<>(ApiUrls.paramCache);

        body.put("needFullInfo", 1);
        body.put("customrUid", uid);

        RequestManager.request(url, context, body, SdkCustomer.class, 121111, callback);
    }

    public static void uploadFile(final String url, String filePath, String md5, final String date, final String auth, ApiCallback callback) {
        // Headers go in after construction via getHeaders, which Volley declares as able to throw
        // AuthFailureError.
        final FileRequest request = new FileRequest<>(url, null, null, null, callback);
        request.setFilePath(filePath);
        try {
            request.getHeaders().put("mkdir", "true");

            // Content-MD5 is added only for a non-null digest; mkdir, Authorization and Date are
            // put unconditionally.
            if (md5 != null) {
                request.getHeaders().put("Content-MD5", md5);
            }

            request.getHeaders().put("Authorization", auth);
            request.getHeaders().put("Date", date);
        } catch (AuthFailureError e) {
            // A header failure is only printed; the request is still queued below.
            e.printStackTrace();
        }
        ManagerApp.getRequestQueue().add(request);
    }

    /**
     * Caps bottom at the largest of RamStatic.pointExchangeAmounts, but only when point exchange
     * is on, its config exists, getShortfallExchangeable() is exactly 0 and the cart has
     * applyPointExchangeMoney set. Example: bottom 50 with amounts 20 and 35 gives 35, and bottom
     * 30 stays 30. An empty list leaves bottom as it is, since max starts at bottom.
     */
    public static BigDecimal limitByPointExchange(BigDecimal bottom) {
        if (bottom == null || !AppSettings.usePointExchange || RamStatic.pointExchangeConfig == null) {
            return bottom;
        }

        Integer shortfallExchangeable = RamStatic.pointExchangeConfig.getShortfallExchangeable();
        if (shortfallExchangeable == null || shortfallExchangeable != 0) {
            return bottom;
        }

        if (RamStatic.shoppingCart.cartState.applyPointExchangeMoney) {
            BigDecimal max = bottom;

            for (int i = 0; i < RamStatic.pointExchangeAmounts.size(); i++) {
                SyncCustomerPointExchangeAmount temp = RamStatic.pointExchangeAmounts.get(i);
                if (i == 0) {
                    max = temp.getPointExchangeAmount();
                } else {
                    if (temp.getPointExchangeAmount().compareTo(max) > 0) {
                        max = temp.getPointExchangeAmount();
                    }
                }
            }

            bottom = bottom.compareTo(max) > 0 ? max : bottom;
        }

        return bottom;
    }

    public static ApiRequest2<SdkTicketAdd> queryTicketDetails(long ticketUserId, String ticketSn, String instanceFlag) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/ticket/queryTicketDetails");

        Map<String, Object> body = new HashMap<>(ApiUrls.paramCache);

        body.put("ticketUserId", ticketUserId);
        body.put("ticketSn", ticketSn);

        // No retry policy is set here; the tag is instanceFlag followed by ticket_detail.
        ApiRequest2<SdkTicketAdd> request = new ApiRequest2<>(url, body, SdkTicketAdd.class, instanceFlag + "ticket_detail");

        ManagerApp.getRequestQueue().add(request);

        return request;
    }
}
