/*
 * Carries one order-number entry: its shown name, order type and source, delivery type, called
 * flag, time, and the ticket uid or web order number it came from. Three static factories fill it
 * from a Ticket, a ProductOrderAndItems or a KitchenOrderMo. Each sets a different subset of
 * fields and leaves the rest null or 0.
 */
package cn.valririo.www.mo.kdsV2Valririo;

import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.io.Serializable;

public class TvMarkVo implements Serializable {
    private Integer id;
    private String numberName;
    private String orderType;
    private String orderSource;
    private Integer deliveryType;
    /**
     * 1 or 0 when built by buildByProductOrderAndItems; the other factories leave it at 0.
     */
    private int isCalled;
    private String dateTime;
    private Long ticketUid;
    private String webOrderNo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNumberName() {
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getIsCalled() {
        return isCalled;
    }

    public void setIsCalled(int isCalled) {
        this.isCalled = isCalled;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(Long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    /**
     * Takes uid and time from the ticket's SDK ticket, and leaves id, deliveryType and webOrderNo
     * null and isCalled 0. ticket must be non-null.
     */
    public static TvMarkVo buildByTicket(Ticket ticket) {
        TvMarkVo tvMarkVo = new TvMarkVo();
        tvMarkVo.setTicketUid(ticket.getSdkTicket().getUid());
        tvMarkVo.setNumberName(ticket.getMarkNO());
        tvMarkVo.setDateTime(ticket.getSdkTicket().getDatetime());
        tvMarkVo.setOrderSource(ticket.getWebOriginalOrderSource());
        // The null check avoids calling getName on a missing delivery type, leaving orderType null
        // instead.
        tvMarkVo.setOrderType(ticket.getSdkTicket().getSdkTicketDeliveryType() == null ? null :
                ticket.getSdkTicket().getSdkTicketDeliveryType().getName());
        return tvMarkVo;
    }

    /**
     * Stamps the current time rather than an order time, so rebuilding the same order gives a new
     * dateTime; ticketUid and id stay null.
     */
    public static TvMarkVo buildByProductOrderAndItems(ProductOrderAndItems productOrderAndItems, boolean isCall) {
        TvMarkVo tvMarkVo = new TvMarkVo();
        tvMarkVo.setWebOrderNo(productOrderAndItems.getOrderNo());
        // numberName comes from WebOrderManager, built from the order source and the day sequence.
        tvMarkVo.setNumberName(WebOrderManager.getOrderNoWithPrefix(productOrderAndItems.getOrderSource(), productOrderAndItems.getDaySeq()));
        tvMarkVo.setDateTime(DateUtil.getNowDateTimeStr());
        tvMarkVo.setOrderSource(productOrderAndItems.getOrderSource());
        tvMarkVo.setDeliveryType(productOrderAndItems.getDeliveryType());
        if (isCall) {
            tvMarkVo.setIsCalled(1);
        } else {
            tvMarkVo.setIsCalled(0);
        }
        // There is no null check here, unlike buildByTicket, so getDeliveryType must return a
        // non-null value for this order.
        tvMarkVo.setOrderType(WebOrderManager.getDeliveryType(productOrderAndItems.getOrderSource(), productOrderAndItems.getDeliveryType()).getName());
        return tvMarkVo;
    }

    /**
     * Copies display fields only and stamps the current time; ticketUid, webOrderNo and id stay
     * null, and isCalled stays 0.
     */
    public static TvMarkVo buildByKitchenOrderMo(KitchenOrderMo kitchenOrderMo) {
        TvMarkVo tvMarkVo = new TvMarkVo();
        tvMarkVo.setDateTime(DateUtil.getNowDateTimeStr());
        tvMarkVo.setNumberName(kitchenOrderMo.getNumberName());
        tvMarkVo.setOrderSource(kitchenOrderMo.getOrderSource());
        tvMarkVo.setOrderType(kitchenOrderMo.getOrderType());
        tvMarkVo.setDeliveryType(kitchenOrderMo.getDeliveryType());
        return tvMarkVo;
    }
}
