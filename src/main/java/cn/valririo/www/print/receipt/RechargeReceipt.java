/*
 * Builds the printable lines of a customer balance receipt for a recharge, a refund, a cancelled
 * recharge or a balance return. buildPrintStrings stores the printer and a fresh ReceiptFormatter
 * in the inherited printer and printUtil fields, then joins company lines, buildHeader,
 * buildDetail, the formatter's header lines and an optional invoice QR block. buildHeader and
 * buildDetail read those two fields, so they work only after buildPrintStrings has set them. The
 * layout is chosen by the sign of changeMoney and by rechargeType, while the chargeRule's charge
 * and gift types decide which destination lines appear and what is added into the printed
 * after-balance. Coupons, card rules, gift items and pass products are looked up in local tables
 * while the lines are built.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.sync.entity.SyncChargeRuleGiftItem;
import cn.garravan.valririo.sync.entity.SyncShoppingCardRule;
import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ChargeRuleGiftItemTable;
import cn.valririo.www.db.PassProductTable;
import cn.valririo.www.db.PromotionCouponTable;
import cn.valririo.www.db.ShoppingCardRuleDao;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.ChargeRule;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkPromotionCoupon;
import cn.valririo.www.vo.SdkShoppingCard;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 顾客充值
 */
public class RechargeReceipt extends PrintTemplate {

    /**
     * Cards listed in the card section; a card is printed only if it is enabled, has a positive
     * balance and has not expired.
     */
    private List<SdkShoppingCard> sdkShoppingCards;
    private SdkCashier sdkCashier;
    /**
     * Balance before the transaction; when null, both the before-balance and the after-balance
     * lines are left out.
     */
    private BigDecimal beforeMoney;
    /**
     * Transaction amount, read without a null check. A negative value switches the whole receipt
     * to the balance-return layout.
     */
    private BigDecimal changeMoney;
    /**
     * Optional; when null, both changeMoney and giftMoney are added to the printed after-balance.
     */
    private ChargeRule chargeRule;
    private boolean needInvoice;
    private SdkCustomer customer;
    private String datetime;
    private String payType;
    /**
     * Picks the labels: 0 recharge, 1 refund, 2 recharge cancelled. Any other value gets no title
     * and the same "invalid" labels as 2.
     */
    private int rechargeType;
    /**
     * Set to zero by buildPrintStrings when null, so buildDetail can add and print it safely.
     */
    private BigDecimal giftMoney;
    /**
     * Used only as the uid parameter of the invoice URL.
     */
    private long rechargeUid;
    private List<SdkGuider> sdkGuiders;
    private String remark;

    public RechargeReceipt() {

    }

    /**
     * Delegates to buildPrintStrings, which binds the printer first.
     */
    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public ArrayList<String> buildHeader() {
        ArrayList<String> result = new ArrayList<>();
        // The negative-amount test comes first, so a balance return gets its own title whatever
        // rechargeType holds.
        if (changeMoney.compareTo(BigDecimal.ZERO) < 0) {
            result.addAll(printUtil.centerDashLine(getResourceString(R.string.customer_balance_return)));
        } else if (rechargeType == 0) {
            result.addAll(printUtil.centerDashLine(getResourceString(R.string.customer_recharge)));
        } else if (rechargeType == 1) {
            result.addAll(printUtil.centerDashLine(getResourceString(R.string.customer_refund_str)));
        } else if (rechargeType == 2) {
            String recharge = getResourceString(R.string.customer_recharge) + "(" + getResourceString(R.string.order_cancel) + ")";
            result.addAll(printUtil.centerDashLine(recharge));
        }

        // The cashier line is optional here, unlike the other receipts, which dereference the
        // cashier directly.
        if (sdkCashier != null) {
            String c = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
            result.add(getResourceString(R.string.cashier_str) + c + printer.newlineStr);
        }

        StringBuilder guiderSb = new StringBuilder(32);
        // With no guiders the line shows the null placeholder twice, separated by a slash.
        if (ListUtil.isEmpty(sdkGuiders)) {
            guiderSb.append(getResourceString(R.string.null_str) + "/" + getResourceString(R.string.null_str));
        } else {
            for (SdkGuider sdkGuider : sdkGuiders) {
                guiderSb.append(sdkGuider.getName() + "/" + sdkGuider.getJobNumber());
                guiderSb.append(", ");
            }

            // Strips the trailing ", ". For example, guiders A/01 and B/02 give "A/01, B/02".
            guiderSb.delete(guiderSb.length() - 2, guiderSb.length());
        }

        result.add(getResourceString(R.string.guider) + ": " + guiderSb + printer.newlineStr);
        // The number is the current compact timestamp, taken at print time rather than from
        // rechargeUid.
        result.add(getResourceString(R.string.num_str) + DateUtil.getNowTimestampCompact() + printer.newlineStr);
        result.add(getResourceString(R.string.time_str) + ": " + datetime + printer.newlineStr);
        result.add(printUtil.buildDashLine());

        return result;
    }

    /**
     * Lists customer, amounts, gift destinations, the computed after-balance and the usable cards.
     * It expects customer and changeMoney to be non-null and giftMoney to be defaulted already.
     */
    private ArrayList<String> buildDetail() {

        ArrayList<String> result = new ArrayList<>();
        result.add(getResourceString(R.string.car_num_str) + customer.getNumber() + printer.newlineStr);
        result.add(getResourceString(R.string.customer_str) + customer.getName() + printer.newlineStr);

        // For the amount lines, setScale(2, HALF_UP) rounds ties away from zero, so 12.345 prints
        // as 12.35.
        if (beforeMoney != null) {
            if (rechargeType == 1) {
                result.add(getResourceString(R.string.before_refund_money_str) + beforeMoney.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
            } else if (rechargeType == 0) {
                result.add(getResourceString(R.string.before_money_str) + beforeMoney.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
            } else {
                result.add(getResourceString(R.string.before_invalid_money_str) + beforeMoney.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
            }
        }
        // A balance return prints only the amount and payType. Gift, after-balance and card lines
        // are skipped, and only the remark below still applies.
        if (changeMoney.compareTo(BigDecimal.ZERO) < 0) {
            result.add(getResourceString(R.string.customer_balance_return_amount) + changeMoney.setScale(2, RoundingMode.HALF_UP) + "(" + payType + ")" + printer.newlineStr);
        } else {
            if (rechargeType == 1) {
                result.add(getResourceString(R.string.refund_money_str) + changeMoney.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
            } else if (rechargeType == 0) {
                result.add(getResourceString(R.string.recharge_money_str) + changeMoney.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
            } else {
                result.add(getResourceString(R.string.invalid_money_str) + changeMoney.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
            }

            // 不是退单
            if (rechargeType != 2) {
                // Gift type 4 lists its gift items further down, so the single gift amount line is
                // printed only when no rule exists or the gift type is not 4.
                if (chargeRule == null || chargeRule.getGiftType() != 4) {
                    result.add(getResourceString(R.string.gift_money_str) + giftMoney.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
                }
            }

            AppLog.printLong("chargeRule = " + chargeRule);
            AppLog.printLong("sdkShoppingCards = " + sdkShoppingCards);
            // The after-balance starts from the customer's money and adds only the parts that land
            // in the general balance. For example, money 100, change 50, gift 10 with no rule
            // gives 160.00.
            BigDecimal m = customer.getMoney();
            if (rechargeType == 2) {
                // A cancelled recharge takes both the change and the gift back out, so 100 - 50 -
                // 10 prints 40.00.
                m = m.subtract(changeMoney).subtract(giftMoney);
            } else if (chargeRule != null) {
                // Charge type 0 goes to the general balance and is added to m. Any other charge
                // type names the target card rule and leaves m unchanged.
                if (chargeRule.getChargeType() == 0) {
                    m = m.add(changeMoney);
                    result.add(getResourceString(R.string.recharge_money_to) + "[" + getResourceString(R.string.recharge_gen) + "]" + printer.newlineStr);
                } else {
                    result.add(getResourceString(R.string.recharge_money_to) + "[" + chargeRule.getChargeShoppingCardRuleName() + "]" + printer.newlineStr);
                }

                // Gift type 0 adds to the balance; type 1 names a card rule, type 2 prints points
                // and type 3 prints a coupon. None of types 1 to 3 changes m.
                if (chargeRule.getGiftType() == 0) {
                    m = m.add(giftMoney);
                    result.add(getResourceString(R.string.gift_money_to) + "[" + getResourceString(R.string.recharge_gen) + "]" + printer.newlineStr);
                } else if (chargeRule.getGiftType() == 1) {
                    result.add(getResourceString(R.string.gift_money_to) + "[" + chargeRule.getGiftShoppingCardRuleName() + "]" + printer.newlineStr);
                } else if (chargeRule.getGiftType() == 2) {
                    result.add(getResourceString(R.string.customer_rewrad) + DecimalUtil.formatPoint(chargeRule.getGiftPoint()) + getResourceString(R.string.customer_point) + printer.newlineStr);
                } else if (chargeRule.getGiftType() == 3) {
                    // Only the first matching coupon's name is shown, multiplied by rewardTimes.
                    // If no coupon is found, a bare coupon line without a count is printed.
                    List<SdkPromotionCoupon> sdkPromotionCoupons = PromotionCouponTable.getInstance().queryCoupons("uid=?", new String[]{chargeRule.getGiftCouponUid() + ""});
                    if (sdkPromotionCoupons != null && sdkPromotionCoupons.size() > 0) {
                        result.add(getResourceString(R.string.customer_rewrad) + getResourceString(R.string.customer_coupons) + "[" + sdkPromotionCoupons.get(0).getName() + "]" + " X " +
                                chargeRule.getRewardTimes() + getResourceString(R.string.unit_zhang) + printer.newlineStr);
                    } else {
                        result.add(getResourceString(R.string.customer_rewrad) + getResourceString(R.string.customer_coupons) + printer.newlineStr);
                    }
                } else if (chargeRule.getGiftType() == 4) {
                    // giftMoney still counts toward the after-balance here, even though the
                    // individual items are listed below.
                    m = m.add(giftMoney);
                    result.add(getResourceString(R.string.customer_rewrad) + printer.newlineStr);
                    // Each gift item of this rule becomes one line, described according to its own
                    // gift type.
                    List<SyncChargeRuleGiftItem> giftItems = ChargeRuleGiftItemTable.getInstance().findChargeRuleGiftItems("chargeRuleUid=?", new String[]{chargeRule.getUid() + ""});
                    for (SyncChargeRuleGiftItem item : giftItems) {
                        String giftStr = "";
                        switch (item.getGiftType()) {
                            case 0:
                                giftStr = getResourceString(R.string.genernal_balance) + AppConstants.currencySymbol + item.getGiftAmount();
                                break;
                            case 1:
                                List<SyncShoppingCardRule> cardRuleList = ShoppingCardRuleDao.getInstance().queryShoppingCardRules("uid=?", new String[]{item.getGiftShoppingCardRuleUid() + ""});
                                // An unknown card rule leaves giftStr empty.
                                if (cardRuleList.size() > 0) {
                                    giftStr = cardRuleList.get(0).getName() + "(" + AppConstants.currencySymbol + item.getGiftAmount() + ")";

                                    String unitTag;
                                    // rewardType 1, 2 or 3 selects a day, week or month unit. Any
                                    // other value suppresses the usage schedule.
                                    switch (item.getRewardType()) {
                                        case 1:
                                            unitTag = getResourceString(R.string.customer_gift_day);
                                            break;
                                        case 2:
                                            unitTag = getResourceString(R.string.customer_gift_week);
                                            break;
                                        case 3: {
                                            unitTag = getResourceString(R.string.customer_gift_month);
                                            break;
                                        }
                                        default:
                                            unitTag = "";
                                            break;
                                    }
                                    if (!TextUtils.isEmpty(unitTag)) {
                                        // Appends the usage schedule, using the reward times and
                                        // reward cycle in the same unit.
                                        giftStr += "(" + getResourceString(R.string.customer_gift_use) + item.getRewardTimes() + unitTag + getResourceString(R.string.customer_gift_back_recle) + item.getRewardCycle() + unitTag + ")";
                                    }
                                }
                                break;
                            case 2:
                                giftStr = item.getGiftPoint() + getResourceString(R.string.customer_point);
                                break;
                            case 3: {
                                List<SdkPromotionCoupon> sdkPromotionCoupons = PromotionCouponTable.getInstance().queryCoupons("uid=?", new String[]{item.getGiftCouponUid() + ""});
                                if (sdkPromotionCoupons != null && sdkPromotionCoupons.size() > 0) {
                                    giftStr = getResourceString(R.string.coupon) + "[" + sdkPromotionCoupons.get(0).getName() + "]" + " X " + item.getRewardTimes() + getResourceString(R.string.unit_zhang);
                                }
                                break;
                            }
                            case 5: {
                                long passProductUid = item.getGiftPassProductUid();
                                // A uid of zero or below skips the lookup.
                                if (passProductUid > 0) {
                                    PassProduct passProduct = PassProductTable.getInstance().getByUid(passProductUid);
                                    if (passProduct != null) {
                                        giftStr = passProduct.getDescription() + "(" + item.getRewardTimes() + getResourceString(R.string.unit_zhang) + ")";
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        // Items whose type is not handled, or whose lookup fails, still add a line
                        // that holds only the newline.
                        result.add(giftStr + printer.newlineStr);
                    }
                }
            } else {
                // With no rule, both amounts go to the general balance.
                m = m.add(changeMoney).add(giftMoney);
            }

            // The after-balance line is printed only if beforeMoney is set. Types other than 0 and
            // 1 print it without a payment type line.
            if (beforeMoney != null) {
                if (rechargeType == 1) {
                    result.add(getResourceString(R.string.after_refund_money_str) + m.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
                    result.add(getResourceString(R.string.refund_type_str) + payType + printer.newlineStr);
                } else if (rechargeType == 0) {
                    result.add(getResourceString(R.string.after_money_str) + m.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
                    result.add(getResourceString(R.string.recharge_type_str) + payType + printer.newlineStr);
                } else {
                    result.add(getResourceString(R.string.after_invalid_money_str) + m.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr);
                }
            }

            result.add(printUtil.buildDashLine());

            // Cancelled recharges and empty card lists skip the whole section, including its
            // closing dash line. Otherwise the section title is printed even when no card passes
            // the filter.
            if (rechargeType != 2 && sdkShoppingCards != null && sdkShoppingCards.size() > 0) {
                result.add(getResourceString(R.string.have_shopping_cards) + printer.newlineStr);
                for (SdkShoppingCard sdkShoppingCard : sdkShoppingCards) {
                    String expireStr = sdkShoppingCard.getExpireDateTime();
                    String nowStr = DateUtil.getNowDateTimeStr();
                    // Expiry is tested by comparing strings against the current date-time string.
                    // This orders correctly only while both use the same fixed-width format.
                    if (sdkShoppingCard.getEnable() == 1
                            && sdkShoppingCard.getBalance().compareTo(BigDecimal.ZERO) > 0
                            && (StringUtil.isBlank(expireStr) || expireStr.compareTo(nowStr) >= 0)) {
                        // A card is shown only if its rule exists and is enabled; the first
                        // matching rule supplies the name.
                        List<SyncShoppingCardRule> cardRuleList = ShoppingCardRuleDao.getInstance().queryShoppingCardRules("uid=? AND enable=1", new String[]{sdkShoppingCard.getShoppingCardRuleUid() + ""});
                        if (cardRuleList.size() > 0) {

                            // Falls back to the purchase time when no start-use time is stored.
                            String startTime = sdkShoppingCard.getStartUseDateTime();
                            if (StringUtil.isBlank(startTime)) {
                                startTime = sdkShoppingCard.getPurchaseDateTime();
                            }
                            // Keeps the first 10 characters of each time so only the date part is
                            // printed.
                            if (!StringUtil.isBlank(startTime) && startTime.length() > 10) {
                                startTime = startTime.substring(0, 10);
                            }

                            if (StringUtil.isBlank(expireStr)) {
                                expireStr = getResourceString(R.string.exp_unlimited);
                            } else if (expireStr.length() > 10) {
                                expireStr = expireStr.substring(0, 10);
                            }

                            result.add(cardRuleList.get(0).getName() + "  " + getResourceString(R.string.balance_str) + sdkShoppingCard.getBalance() + printer.newlineStr);
                            result.add(getResourceString(R.string.validity_date) + startTime + " -- " + expireStr + printer.newlineStr);
                        }
                    }
                }

                result.add(printUtil.buildDashLine());
            }
        }

        // The remark is printed in every layout, including a balance return. It uses a full-width
        // colon.
        if (!TextUtils.isEmpty(remark)) {
            result.add(getResourceString(R.string.remark) + "：" + remark + printer.newlineStr);
        }

        return result;
    }

    /**
     * 获取打印内容
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        // Binding the printer and the formatter here must happen before buildHeader and
        // buildDetail run, since both read these fields. The method is synchronized because it
        // rewrites shared instance state.
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);

        if (giftMoney == null) {
            giftMoney = BigDecimal.ZERO;
        }

        ArrayList<String> result = new ArrayList<>();
        result.addAll(printUtil.getCompanyLines());
        result.addAll(buildHeader());
        result.addAll(buildDetail());

        // The flag passed is the inverse of the wide-format check.
        if (DeviceUtil.isWideFormat()) {
            result.addAll(printUtil.buildHeaderLines(false));
        } else {
            result.addAll(printUtil.buildHeaderLines(true));
        }

        if (needInvoice) {
            result.add(" " + printer.newlineStr);
            result.addAll(printUtil.centerLine(getResourceString(R.string.scan_code_for_invoicing)));
            // The invoice link is wrapped in a #QR{} marker line, not printed as plain text.
            result.add("#QR{" + getInvoiceUrl() + "}");
        }

        return result;
    }

    public String getPayType() {
        return payType;
    }

    public String getInvoiceUrl() {
        // Built from the invoice base URL, the current account and rechargeUid, and ends in "#/".
        return ApiUrls.URL_INVOICE + "inv/recharge?account=" + RamStatic.valririoAccount.getAccount() + "&uid=" + rechargeUid + "#/";
    }
}
