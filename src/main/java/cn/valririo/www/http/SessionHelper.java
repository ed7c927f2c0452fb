/*
 * Recovers an expired session for signed requests. refreshToken trades the stored refresh token
 * for a new access token. reSignIn signs in again with the account and device id encrypted by the
 * stored password. Both send a SignedJsonRequest on the app's Volley queue and block on a
 * RequestFuture for up to 15 s, so they must not run on the thread that delivers Volley responses;
 * SignedRequest calls them from parseNetworkResponse. On success each stores the new token in
 * preferences and in RamStatic.valririoAccount, which later signatures read.
 */
package cn.valririo.www.http;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.prefs.PreferenceStore;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.CryptoUtil;

import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionHelper {
    /**
     * Kept between calls so that a second refresh within 15 s of a successful one returns this
     * same result without sending a request.
     */
    private static ApiRespondData<ValririoTocken> lastRefreshResult;
    private static volatile Long lastRefreshTime;

    public synchronized static ApiRespondData<ValririoTocken> refreshToken() {
        if (lastRefreshTime != null) {
            long diff = System.currentTimeMillis() - lastRefreshTime;

            // lastRefreshTime is set only after a success, so failures are never served from
            // cache, and diff > 0 ignores a clock that went backwards. Example: a call 5000 ms
            // after a success returns the cached result.
            if (diff > 0 && diff < 15000) {
                ErrorReporter.getInstance().info("刷新token短时间内频繁调用，从缓存返回");
                return lastRefreshResult;
            }
        }

        Map<String, Object> params;
        String api = ApiUrls.apiUrlFor("auth/user/refreshAccessToken");

        ErrorReporter.getInstance().info("发起token刷新：" + api);
        params = new HashMap<>(3);
        params.put("account", RamStatic.valririoAccount.getAccount());
        Class cls = ValririoTocken.class;
        RequestFuture<ApiRespondData<ValririoTocken>> future = RequestFuture.newFuture();
        // Signed with the refresh token instead of the access token; the reply's result is typed
        // as ValririoTocken through cls.
        SignedJsonRequest<ValririoTocken> request = new SignedJsonRequest<>(api, params, cls, future, RamStatic.valririoAccount.getValririoTocken().getRefreshToken());
        request.setRetryPolicy(ApiRequest2.defaultRetryPolicy());
        ManagerApp.getRequestQueue().add(request);

        try {
            // The method is synchronized, so concurrent callers wait here in turn, and once the
            // first succeeds the later ones usually get the 15 s cache.
            lastRefreshResult = future.get(15000, TimeUnit.MILLISECONDS);

            if (lastRefreshResult != null) {
                if (lastRefreshResult.isSuccess()) {
                    lastRefreshTime = System.currentTimeMillis();

                    ErrorReporter.getInstance().info("刷新token成功");

                    ValririoTocken pt = lastRefreshResult.getResult();
                    PreferenceStore.saveSyncToken(pt);
                    // Only the access token and its expiry are copied into the in-memory account,
                    // so the refresh token held there stays.
                    RamStatic.valririoAccount.getValririoTocken().setAccessToken(pt.getAccessToken());
                    RamStatic.valririoAccount.getValririoTocken().setAccessTokenExpiresAt(pt.getAccessTokenExpiresAt());
                } else {
                    ErrorReporter.getInstance().info("刷新token失败：" + lastRefreshResult.getRaw());
                }
            } else {
                ErrorReporter.getInstance().info("刷新token失败：null");
            }

            return lastRefreshResult;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            ErrorReporter.getInstance().info("刷新token超时：" + e);
            // A timeout is rethrown unchecked, while interrupts and execution errors fall through
            // to return null.
            throw new RuntimeException(e);
        }

        return null;
    }

    public synchronized static ApiRespondData reSignIn() {
        Map<String, String> params;
        String api = ApiUrls.apiUrlFor("auth/user/signin/");
        params = new HashMap<>(3);
        params.put("account", RamStatic.valririoAccount.getAccount());
        params.put("clientDeviceUid", DeviceUtil.getLocalDeviceUid());
        RequestFuture<ApiRespondData> future = RequestFuture.newFuture();
        // The JSON of the params map is encrypted with the account password and passed as the
        // request's token; only the raw reply text is read below.
        String token = CryptoUtil.encrypt(GsonHelper.getGson().toJson(params), RamStatic.valririoAccount.getPassword());
        SignedJsonRequest request = new SignedJsonRequest(api, params, null, future, false, token);
        ManagerApp.getRequestQueue().add(request);

        try {
            ApiRespondData data = future.get(15000, TimeUnit.MILLISECONDS);
            if (data != null) {
                if (data.isSuccess()) {
                    ErrorReporter.getInstance().info("1027重登成功");

                    // The raw body's "token" value is read as a string and parsed by Gson into a
                    // whole ValririoTocken, which replaces the in-memory token object, refresh
                    // token included.
                    JSONObject obj = new JSONObject(data.getRaw());
                    String valririoToken = obj.getString("token");
                    ValririoTocken valririoTocken = GsonHelper.getGson().fromJson(valririoToken, ValririoTocken.class);
                    PreferenceStore.saveSyncToken(valririoTocken);
                    RamStatic.valririoAccount.setValririoTocken(valririoTocken);
                } else {
                    ErrorReporter.getInstance().info("1027重登失败：" + data.getRaw());
                }
            } else {
                ErrorReporter.getInstance().info("1027重登失败：null");
            }

            return data;
        } catch (InterruptedException | ExecutionException | JSONException e) {
            ErrorReporter.getInstance().info("1027重登异常：" + e);
            e.printStackTrace();
        } catch (TimeoutException e) {
            ErrorReporter.getInstance().info("1027重登超时：" + e);
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isAuthUrl(String url) {
        // Plain substring match on the two auth endpoints; SignedRequest uses it so that error
        // 1032 on an auth call does not trigger another refresh.
        return url.contains("auth/user/signin/") || url.contains("auth/user/refreshAccessToken");
    }
}
