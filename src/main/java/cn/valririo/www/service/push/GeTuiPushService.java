/*
 * Receives push callbacks from the GeTui SDK, and only data messages are acted on. Each payload is
 * parsed as a JSON list of kitchen product items, merged at the front of the static
 * pendingKitchenItems list, and then a NotifyEvent is posted on the bus. The client-id callback
 * only logs, and the other callbacks do nothing.
 */
package cn.valririo.www.service.push;

import android.content.Context;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkKitchenProductItem;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.NotifyEvent;
import cn.valririo.www.util.GsonHelper;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class GeTuiPushService extends GTIntentService {
    public GeTuiPushService() {
    }

    /**
     * Static, so the list is shared by every instance in the process, and items build up across
     * messages. Within this class, the only removal is when an equal item arrives again.
     */
    public static List<SdkKitchenProductItem> pendingKitchenItems = new LinkedList<>();

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        AppLog.printLong("GeTuiPushReceiver GET_CLIENTID = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Decodes the payload with the platform default charset.
        String jsonData = new String(payload);

        AppLog.printLong("GeTuiPushReceiver GET_MSG_DATA = " + jsonData);

        Type type = new TypeToken<List<SdkKitchenProductItem>>() {
        }.getType();

        try {
            // Gson returns null for an empty payload; such payloads are dropped and no event is
            // posted.
            List<SdkKitchenProductItem> datas = GsonHelper.getGson().fromJson(jsonData, type);
            if (datas == null) {
                return;
            }

            // Removing before re-adding keeps one copy of each item that is sent again. Matching
            // uses SdkKitchenProductItem.equals: if equals is not overridden, newly parsed items
            // never match, and duplicates build up.
            pendingKitchenItems.removeAll(datas);

            // 插入头部
            pendingKitchenItems.addAll(0, datas);

            // The event carries no data, so listeners must read pendingKitchenItems themselves.
            NotifyEvent notifyEvent = new NotifyEvent();
            BusProvider.getInstance().post(notifyEvent);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only printed: the list stays unchanged and no event is posted.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }


}
