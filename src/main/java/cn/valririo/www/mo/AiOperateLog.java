/*
 * Records how a user worked through a detection-based checkout: which buttons were clicked,
 * whether product replacement or overlay was used, the time from detection to checkout, and
 * whether payment ran automatically. Every field is public and also has a getter and setter, so it
 * can be read or written either way, and the class is Serializable so it can be stored or sent as
 * a whole. The click and time values are plain strings whose format this class does not check.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class AiOperateLog implements Serializable {

    public String detectClick;             // 识别点击
    public String redetectClick;           // 重新识别点击
    public String quickCashClick;          // 一键结账 / 复识别并结账
    public String allProductsClick;        // 所有商品
    public String checkoutClick;           // 结账
    public String totalTime;               // 识别到结账期间的总时长
    /**
     * An int rather than a boolean; it defaults to 0 until set, and this class does not limit
     * which values are used.
     */
    public int isAutoCash;                 // 是否自动结账
    public String replaceProduct;          // 替换商品
    public String overlayClick;            // 叠加点击

    public String getDetectClick() {
        return detectClick;
    }

    public void setDetectClick(String detectClick) {
        this.detectClick = detectClick;
    }

    public String getRedetectClick() {
        return redetectClick;
    }

    public void setRedetectClick(String redetectClick) {
        this.redetectClick = redetectClick;
    }

    public String getQuickCashClick() {
        return quickCashClick;
    }

    public void setQuickCashClick(String quickCashClick) {
        this.quickCashClick = quickCashClick;
    }

    public String getAllProductsClick() {
        return allProductsClick;
    }

    public void setAllProductsClick(String allProductsClick) {
        this.allProductsClick = allProductsClick;
    }

    public String getCheckoutClick() {
        return checkoutClick;
    }

    public void setCheckoutClick(String checkoutClick) {
        this.checkoutClick = checkoutClick;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public int getIsAutoCash() {
        return isAutoCash;
    }

    public void setIsAutoCash(int isAutoCash) {
        this.isAutoCash = isAutoCash;
    }

    public String getReplaceProduct() {
        return replaceProduct;
    }

    public void setReplaceProduct(String replaceProduct) {
        this.replaceProduct = replaceProduct;
    }

    public String getOverlayClick() {
        return overlayClick;
    }

    public void setOverlayClick(String overlayClick) {
        this.overlayClick = overlayClick;
    }
}
