/*
 * Fetches notification detail records for a user, message type and list of message ids through a
 * signed JSON request on the shared Volley queue, blocking the caller until the response arrives
 * or fails.
 */
package cn.valririo.www.service.notify;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.SignedJsonRequest;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.vo.notification.NotifyData;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class NotifyDataQuery {
  public NotifyDataQuery() {
  }

  public static ApiRespondData<Object> queryNotifyData(long sdkUserId, int messageType, List<String> messageIds) {
    String url = ApiUrls.storeApiUrl + "PushNotification/v1/Notify/QueryNotifyData";
    // Starts from a copy of the shared base parameters, so the per-call fields are not written
    // into ApiUrls.paramCache.
    Map<String, Object> params = new HashMap(ApiUrls.paramCache);
    params.put("userId", sdkUserId);
    params.put("messageType", messageType);
    params.put("messageIds", messageIds);
    Class<NotifyData[]> clazz = NotifyData[].class;
    RequestFuture<ApiRespondData<Object>> future = RequestFuture.newFuture();
    SignedJsonRequest<NotifyData[]> request = new SignedJsonRequest(url, params, clazz, future, RamStatic.valririoAccount.getValririoTocken().getAccessToken());
    // One retry with no timeout growth: the second attempt reuses the request's own timeout.
    request.setRetryPolicy(new DefaultRetryPolicy(request.getTimeout(), 1, 0.0F));
    ManagerApp.getRequestQueue().add(request);

    try {
      // Blocks until Volley delivers; interruption or a failed request falls through to the null
      // below, which callers must treat as a failed fetch.
      return future.get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }

    return null;
  }
}
