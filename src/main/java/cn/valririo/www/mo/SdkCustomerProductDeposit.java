/*
 * Record of a product that a customer has left on deposit. Most fields only have getters, while
 * sdkProduct, takeQty and sellPrice can be set. Two getters fill their field lazily and cache it:
 * getTicketSn falls back to parsing the remark, and getProductSellPrice uses that ticket sn to
 * look up a unit price through TicketItemDao. Equality depends on uid alone.
 */
package cn.valririo.www.mo;

import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.db.TicketItemDao;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkCustomerProductDeposit implements Serializable {
    private static final long serialVersionUID = -3103862770901590508L;
    private long uid;
    private int chargeUserId;
    private int customerUserId;
    private long customerUid;
    private long productUid;
    private String ticketSn;
    private BigDecimal quantity;
    private String depositStoreName;
    private String remark;
    private BigDecimal takeQty;
    private BigDecimal sellPrice;

    private SdkProduct sdkProduct;

    public long getUid() {
        return uid;
    }

    public int getChargeUserId() {
        return chargeUserId;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public String getDepositStoreName() {
        return depositStoreName;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SdkCustomerProductDeposit)) return false;
        SdkCustomerProductDeposit other = (SdkCustomerProductDeposit) obj;
        // Only uid is compared, so two deposits with the same uid are equal whatever their
        // quantities or product.
        return other.uid == uid;
    }

    public BigDecimal getTakeQty() {
        return takeQty;
    }

    public void setTakeQty(BigDecimal takeQty) {
        this.takeQty = takeQty;
    }

    /**
     * Returns the stored ticketSn when it is non-empty. Otherwise it searches remark for the
     * resource label followed by ": " and stores the text after it, so later calls skip the
     * search. If the remark is empty or the label is absent, the original value (null or empty) is
     * returned unchanged.
     */
    public String getTicketSn() {
        if (!TextUtils.isEmpty(ticketSn)) {
            return ticketSn;
        }

        // 从remark中获取小票Uid
        if (!TextUtils.isEmpty(remark)) {
            String label = ManagerApp.getInstance().getString(ResourceIds.StringIds.ticket_uid_signal) + ": ";
            int index = remark.indexOf(label);
            if (index > -1) {
                // The substring runs to the end of remark, so any text after the sn is kept.
                // Example: with label L, the remark "abc L: 42 x" yields "42 x".
                ticketSn = remark.substring(index + label.length());
                AppLog.printJoined("chlll>>>>ticketUidStr==", ticketSn);
            }
        }

        return ticketSn;
    }

    /**
     * Resolves the price in this order: a cached or set sellPrice, then the unit price on the
     * deposit's ticket, then the linked product's sell price, then zero. The chosen value is
     * cached, so a later change to sdkProduct does not alter it.
     */
    public BigDecimal getProductSellPrice() {
        if (sellPrice != null) {
            return sellPrice;
        }

        // This call may also fill ticketSn from the remark as a side effect.
        String ticketUidStr = getTicketSn();
        if (TextUtils.isEmpty(ticketUidStr)) {
            if (sdkProduct != null) {
                sellPrice = sdkProduct.getSellPrice();
            } else {
                sellPrice = BigDecimal.ZERO;
            }
        } else {
            // Looks up the unit price by ticket sn and productUid. A null result falls back to the
            // product price, or to zero when no product is linked.
            sellPrice = TicketItemDao.getInstance().getUnitPrice(ticketUidStr, productUid);
            if (sellPrice == null) {
                if (sdkProduct != null) {
                    sellPrice = sdkProduct.getSellPrice();
                } else {
                    sellPrice = BigDecimal.ZERO;
                }
            }
        }

        return sellPrice;
    }

    /**
     * Setting a value overrides the lookup. Passing null makes the next getProductSellPrice call
     * resolve the price again.
     */
    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }
}
