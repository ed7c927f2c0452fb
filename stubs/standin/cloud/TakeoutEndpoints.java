package standin.cloud;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the cloud's web/takeout order service (order poll and the order state calls of the
 * store and order-service APIs): the orders placed here are held in memory with their state; the
 * poll answers with the orders changed since the start time it is given, and each state call moves
 * the named order on and answers with its new state.
 */
public class TakeoutEndpoints {

    private static final Map<CloudStandIn, TakeoutEndpoints> INSTANCES = new WeakHashMap<>();
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /** Orders by order number, as the program reads them (ProductOrderAndItems JSON). */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** When each order last changed, for the poll's start time. */
    private final Map<String, Long> changedAt = new LinkedHashMap<>();
    /** Order ids are the server's, unique across every stand-in of the run. */
    private static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong(1);
    private long clock;

    public static void register(CloudStandIn cloud) {
        TakeoutEndpoints endpoints = new TakeoutEndpoints();
        synchronized (INSTANCES) {
            INSTANCES.put(cloud, endpoints);
        }
        cloud.route("pos/v1/productOrder/queryUnCompleteOrdersIncludeCancelOrder", endpoints::poll);
        cloud.route("pos/v1_02/order/NewOrderReceived", request -> endpoints.moveState(request, 1, 0));
        cloud.route("orderService/orderReceived", request -> endpoints.moveState(request, 2, 0, 1));
        cloud.route("orderService/orderShipping", request -> endpoints.moveState(request, 2, 1, 2, 5, 8, 100, 101, 102, 103));
        cloud.route("orderService/orderComplete", request -> endpoints.moveState(request, 4, 1, 2, 4, 5, 8, 100, 101));
    }

    public static TakeoutEndpoints of(CloudStandIn cloud) {
        synchronized (INSTANCES) {
            return INSTANCES.get(cloud);
        }
    }

    /**
     * A customer places an order: it and its items get ids, state 0 (new) and the time, and the next poll
     * hands it out. Returns the order number.
     */
    public synchronized String placeOrder(JsonObject order) {
        long id = NEXT_ID.getAndIncrement();
        JsonObject copy = order.deepCopy();
        String orderNo = copy.has("orderNo") ? copy.get("orderNo").getAsString() : "W" + id;
        copy.addProperty("id", id);
        if (copy.has("orderItems")) {
            for (com.google.gson.JsonElement item : copy.getAsJsonArray("orderItems")) {
                item.getAsJsonObject().addProperty("id", NEXT_ID.getAndIncrement());
                item.getAsJsonObject().addProperty("orderId", id);
                JsonObject line = item.getAsJsonObject();
                if (!line.has("productTotalProfit") && line.has("productTotalAmount") && line.has("productBuyPrice")) {
                    // The server works out each line's profit: amount less cost.
                    line.addProperty("productTotalProfit", line.get("productTotalAmount").getAsBigDecimal()
                            .subtract(line.get("productBuyPrice").getAsBigDecimal().multiply(line.get("productQuantity").getAsBigDecimal())));
                }
            }
        }
        copy.addProperty("orderNo", orderNo);
        copy.addProperty("state", 0);
        copy.addProperty("refundStauts", 0);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        copy.addProperty("datetime", now);
        copy.addProperty("updateTime", now);
        orders.put(orderNo, copy);
        touch(orderNo);
        return orderNo;
    }

    public synchronized int state(String orderNo) {
        JsonObject order = orders.get(orderNo);
        return order == null ? -1 : order.get("state").getAsInt();
    }

    /** The customer or platform cancels the order (state 3). */
    public synchronized void cancel(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order != null) {
            order.addProperty("state", 3);
            touch(orderNo);
        }
    }

    private void touch(String orderNo) {
        // Strictly increasing, so two changes in one millisecond are still told apart.
        clock = Math.max(clock + 1, System.currentTimeMillis());
        changedAt.put(orderNo, clock);
    }

    private synchronized Object poll(CloudStandIn.Request request) {
        long since = Long.MIN_VALUE;
        String startTime = request.string("startTime");
        if (startTime != null && !startTime.isEmpty()) {
            try {
                since = new SimpleDateFormat(TIME_FORMAT).parse(startTime).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("bad startTime " + startTime);
            }
        }
        List<JsonObject> changed = new ArrayList<>();
        long latest = since == Long.MIN_VALUE ? clock : since;
        for (Map.Entry<String, JsonObject> e : orders.entrySet()) {
            long at = changedAt.get(e.getKey());
            if (at > since) {
                changed.add(e.getValue());
                latest = Math.max(latest, at);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orders", changed);
        result.put("nextQueryStartTime", new SimpleDateFormat(TIME_FORMAT).format(new Date(latest)));
        return result;
    }

    /**
     * Moves the named order to newState when its state is one of from; an order already in
     * newState answers again with isDirty 1 (the call was made before).
     */
    private synchronized Object moveState(CloudStandIn.Request request, int newState, int... from)
            throws CloudStandIn.ApiError {
        String orderNo = request.string("orderNo");
        JsonObject order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            throw new CloudStandIn.ApiError(404, "no such order: " + orderNo);
        }
        int state = order.get("state").getAsInt();
        int dirty = 0;
        if (state == newState) {
            dirty = 1;
        } else {
            boolean allowed = false;
            for (int f : from) {
                allowed |= f == state;
            }
            if (!allowed) {
                throw new CloudStandIn.ApiError(409, "order " + orderNo + " is in state " + state);
            }
            order.addProperty("state", newState);
            touch(orderNo);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderNo", orderNo);
        result.put("state", newState);
        result.put("isDirty", dirty);
        return result;
    }
}
