/*
 * Fills "#{...}" placeholders in receipt and label template text with values from tickets,
 * customers, products and web orders, and serves as the shared base for print jobs whose
 * toPrintStrings produces the final lines. Each helper takes the text, replaces the tags it knows
 * and returns the new string, so a subclass chains helpers and each later call only sees tags that
 * earlier calls left behind. The same object also carries queue state (index, status, retry flag
 * and count) and the label geometry read by the printing side. Helpers that wrap text use the
 * printer's newLine and the printUtil formatter, so both must be set before those helpers run. The
 * isAdvancedMode flag changes how removed tags treat their line breaks and whether value titles
 * are printed.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.garravan.valririo.checkout.vo.ActivityType;
import cn.garravan.valririo.sync.entity.SyncClientPrintTemplate;
import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.garravan.valririo.sync.entity.SyncProductUnit;
import cn.valririo.www.api.LandiFeatureChecker;
import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.TableNoJoiner;
import cn.valririo.www.db.ProductCommonAttributeDao;
import cn.valririo.www.db.PromotionRuleTable;
import cn.valririo.www.db.RestaurantAreaDb;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkProductBrand;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.TicketDiscountDetailDto;
import cn.valririo.www.mo.couponPaySwitch.PrepareCouponResponseDTO;
import cn.valririo.www.mo.couponPaySwitch.UsePrepareCoupon;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.CityUtil;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ClientPrintTemplateMetaData;
import cn.valririo.www.vo.ItemAttribute;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductUnit;
import cn.valririo.www.vo.SdkPromotionRule;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketDeliveryType;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.web_order.Item;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class PrintTemplate implements Cloneable {
    /**
     * When true, removed tags keep the line break after them, and customerPayInfoReplace and
     * afterTicketReplace leave out the text titles they would otherwise put before values.
     */
    public boolean isAdvancedMode;
    public static final int PRINT_TYPE_TEXT = 0;//文字打印类型
    public static final int PRINT_TYPE_IMG = 1;//图片打印类型

    public static final int MAX_LENGTH = 1024;

    public static final int STATUS_WATTING = 0;   //打印等待
    public static final int STATUS_PRINTING = 1;  //打印中
    public static final int STATUS_PRINTED = 2;   //已经打印
    public static final int STATUS_RESTING = 3;

    /**
     * 锁的唯一ID
     */
    protected long index;

    /**
     * Written through a synchronized setter, while the getter reads it without synchronization.
     */
    private int status = STATUS_WATTING; //锁状态
    /**
     * Its newLine string is stripped from the last wrapped address line and is used as the line
     * break in the order discount block, so it must be set before those helpers run.
     */
    protected BasePrinter printer;
    protected int printType;
    protected long uid;
    /**
     * Characters per printed line, 32 unless changed. getAdvancedTemplate maps 32 to template size
     * 0, 64 to size 2 and any other width to size 1, and the wrapping helpers use it only to size
     * their buffers.
     */
    protected int maxLineLen = 32;

    private boolean retryPrint;
    private int retryTime;

    /**
     * This class never assigns it, yet userAddressReplace, customerReplace with an address tag,
     * productReplace, discountDetailsReplace, printWebOrderUsedCoupon and the split taste handling
     * all call it, so a subclass must set it before any of these run.
     */
    protected ReceiptFormatter printUtil;

    protected boolean isReprint;

    private String printAbstract;

    /**
     * Parsed from the metadata of the first cloud template that getAdvancedTemplate matches, and
     * read by getExtMarkNo. It stays null until a template with non-empty, parseable metadata has
     * been fetched.
     */
    public ClientPrintTemplateMetaData clientPrintTemplateMetaData = null;

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
    }

    public int getMaxLineLen() {
        return maxLineLen;
    }

    public void setMaxLineLen(int maxLineLen) {
        this.maxLineLen = maxLineLen;
    }

    public boolean isRetryPrint() {
        return retryPrint;
    }

    public void setRetryPrint(boolean retryPrint) {
        this.retryPrint = retryPrint;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setIsReprint(boolean isReprint) {
        this.isReprint = isReprint;
    }

    @Override
    public boolean equals(Object obj) {
        // Two jobs are equal only when they have the same concrete class and the same index.
        // Status, uid, retry state and template content are not compared.
        return obj != null && obj.getClass() == getClass() && index == ((PrintTemplate) obj).getIndex();
    }

    @Override
    public PrintTemplate clone() {
        PrintTemplate keyLock = null;
        try {
            // Object.clone copies fields shallowly, so the copy shares the printer, printUtil and
            // metadata objects with the original. Because this class implements Cloneable, the
            // catch branch is not taken for this class or its subclasses.
            keyLock = (PrintTemplate) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return keyLock;
    }

    /**
     * Read and written through getCnt and setCnt. getPrintCnt below does not read it and returns
     * 1.
     */
    protected int cnt = 1;

    protected boolean haveToTrace = false;

    public boolean needEndCut = true;

    /**
     * Resolves a string resource through the ManagerApp instance. The overload below also formats
     * the given arguments into the resource text.
     */
    protected String getResourceString(int id) {
        return ManagerApp.getInstance().getString(id);
    }

    protected String getResourceString(int id, Object... objs) {
        return ManagerApp.getInstance().getString(id, objs);
    }

    /**
     * Builds the lines sent to the given printer. Each subclass chooses which replacement helpers
     * in this class to run and in what order.
     */
    public abstract List<String> toPrintStrings(BasePrinter printer);

    public void setPrinter(BasePrinter printer) {
        this.printer = printer;
    }

    /**
     * Does nothing here, so calling it on a subclass that does not override it has no effect.
     */
    public void prepare() {
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    /**
     * Returns 1 regardless of cnt, unless a subclass overrides it.
     */
    public int getPrintCnt() {
        return 1;
    }

    public boolean isHaveToTrace() {
        return haveToTrace;
    }

    public void setHaveToTrace(boolean haveToTrace) {
        this.haveToTrace = haveToTrace;
    }

    /**
     * Width, height and gap come from AppSettings at each call. The bline flag, bline height,
     * bline margin and label margin are fixed values that subclasses can override.
     */
    public int getLabelWidth() {
        return AppSettings.labelWidth;
    }

    public int getLabelHeight() {
        return AppSettings.labelHeight;
    }

    public boolean getLabelBline() {
        return false;
    }

    public int getLabelBlineHeight() {
        return 4;
    }

    public int getLabelBlineMargin() {
        return 4;
    }

    public int getLabelGap() {
        return AppSettings.labelGap;
    }

    public int getLabelMargin() {
        return 1;
    }

    public boolean getReversePrint() {
        return AppSettings.reversePrint;
    }

    /**
     * Reports the concrete subclass's simple name, so each job type names itself without
     * overriding.
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    public String getPrintAbstract() {
        return printAbstract;
    }

    public void setPrintAbstract(String printAbstract) {
        this.printAbstract = printAbstract;
    }

    /**
     * Order matters: "#{打印日期无时间}" is replaced before "#{打印日期}". If a shorter tag could match the
     * start of a longer one, the longer tag must be replaced first or it breaks. Throws if
     * valririoAccount is null, because only sdkUser is null-checked.
     */
    protected String commonReplace(String text) {
        // When no user is loaded, #{店名} and #{联系电话} become empty strings instead of failing.
        String company = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getCompany();
        String phone = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getTel();

        // #{打印日期} and #{打印时间} both get the full current date and time, while #{打印日期无时间} and
        // #{当前日期} get only the date.
        return text.replace("#{店名}", company)
                .replace("#{联系电话}", phone)
                .replace("#{打印日期无时间}", DateUtil.getNowDate())
                .replace("#{打印日期}", DateUtil.getNowDateTimeStr())
                .replace("#{打印时间}", DateUtil.getNowDateTimeStr())
                .replace("#{当前日期}", DateUtil.getNowDate())
                .replace("#{用户信息}", RamStatic.valririoAccount.getAccount());
    }

    protected String ticketReplace(Ticket ticket, String ticketSn, String textBody) {
        SdkTicket sdkTicket = ticket.getSdkTicket();

        // 取点送信息
        String eat = "";
        // Pickup type 1 prints the self-pickup word and 2 prints the delivery word. Any other
        // positive value leaves the text empty. Zero or negative falls back to the ticket's
        // delivery type name, or to empty when the ticket has no delivery type.
        int pickupType = ticket.getPickupType();
        if (pickupType > 0) {
            if (pickupType == 1) {
                eat = "自提";
            } else if (pickupType == 2) {
                eat = "配送";
            }
        } else {
            SdkTicketDeliveryType sdkTicketDeliveryType = sdkTicket.getSdkTicketDeliveryType();
            if (sdkTicketDeliveryType != null) {
                eat = sdkTicketDeliveryType.getName();
            }
        }

        // #{牌号} always shows the mark number. The same variable is then reused for the pickup code
        // and the serial number, so the order of these three replacements matters.
        String ticketNo = ticket.getMarkNO();
        textBody = textBody.replace("#{点送方式}", eat)
                .replace("#{单号}", ticketSn == null ? "" : ticketSn)
                .replace("#{单据号}", ticket.getSdkTicket().getSn() == null ? "" : ticket.getSdkTicket().getSn())
                .replace("#{牌号}", ticketNo == null ? "" : ticketNo);

        //取餐码，无每日序号时沿用牌号
        if (ticket.getDaySeq() != null) {
            ticketNo = ticket.getDaySeq();
        }
        textBody = textBody.replace("#{取餐码}", ticketNo == null ? "" : ticketNo);

        // #{流水号} prefers the web order number and falls back to the ticket sn when the web order
        // number is null or empty. For example, a counter sale with sn "S0001" prints "S0001".
        ticketNo = ticket.getSdkTicket().getWebOrderNo();
        if (TextUtils.isEmpty(ticketNo)) {
            ticketNo = ticket.getSdkTicket().getSn();
        }

        textBody = textBody.replace("#{流水号}", ticketNo == null ? "" : ticketNo);
        String paymentStr;
        // The payment text is built only when the template uses one of these tags, so the
        // contains checks skip that work when it is not needed.
        if (textBody.contains("#{支付方式}") || textBody.contains("#{付款方式}")) {
            paymentStr = getPayMethodName(ticket, false);
            textBody = textBody.replace("#{支付方式}", paymentStr)
                    .replace("#{付款方式}", paymentStr);
        }
        // This variant prints coupon amounts at the selling price.
        if (textBody.contains("#{支付方式券售价}")) {
            paymentStr = getPayMethodName(ticket, true);
            textBody = textBody.replace("#{支付方式券售价}", paymentStr);
        }

        SdkCashier cashier = sdkTicket.getSdkCashier();
        // #{收银员} and #{收银员姓名} both get the cashier name. Without a cashier, all three cashier tags
        // become empty, and a null order operator name prints empty.
        textBody = textBody.replace("#{收银员}", cashier == null ? "" : cashier.getName())
                .replace("#{收银员姓名}", cashier == null ? "" : cashier.getName())
                .replace("#{收银员工号}", cashier == null ? "" : cashier.getJobNumber())
                .replace("#{下单人员姓名}", ticket.getOrderOperationName() == null ? "" : ticket.getOrderOperationName());

        // For a ticket that carries a web order number found in the takeout store, the sale time
        // is that order's own datetime in the default format. Otherwise it is the ticket datetime.
        String sellDatetime = sdkTicket.getDatetime();
        if (!TextUtils.isEmpty(sdkTicket.getWebOrderNo())) {
            ProductOrderAndItems porder = TakeoutOrderDao.getInstance().getOrderByNo(sdkTicket.getWebOrderNo());
            if (porder != null) {
                sellDatetime = DateUtil.formatDateDefault(porder.getDatetime());
            }
        }

        String orderTime = sellDatetime;
        // 叫单下单时间
        if (ticket.getIsHangReceipt() == 1) {
            // For hang receipts, the order time falls back in turn to the in-store time, then the
            // hang datetime, then the sale time. All other tickets use the sale time.
            orderTime = ticket.getInStoreTime();
            if (!StringUtil.isStringNotNull(orderTime)) {
                if (StringUtil.isStringNotNull(ticket.getHangDatetime())) {
                    orderTime = ticket.getHangDatetime();
                } else {
                    orderTime = sellDatetime;
                }
            }
        }

        // #{结账时间} and #{时间} both take the raw ticket datetime. #{打印时间} also gets the current time
        // here, as it does in commonReplace, so whichever of the two runs first fills it.
        textBody = textBody.replace("#{下单时间}", orderTime)
                .replace("#{销售时间} ", sellDatetime)
                .replace("#{结账时间}", sdkTicket.getDatetime())
                .replace("#{时间}", sdkTicket.getDatetime())
                .replace("#{打印时间}", DateUtil.getNowDateTimeStr())
                .replace("#{预约时间}", ticket.getReservationTime() == null ? "" : ticket.getReservationTime())
                .replace("#{到店时间}", ticket.getInStoreTime() == null ? "" : ticket.getInStoreTime());

        // A missing or zero people count prints the null_str text for both people tags, never "0".
        Integer cnt = sdkTicket.getPeopleNum();
        if (cnt != null && cnt > 0) {
            textBody = textBody.replace("#{人数}", cnt + "")
                    .replace("#{就餐人数}", cnt + "");
        } else {
            textBody = textBody.replace("#{人数}", getResourceString(R.string.null_str))
                    .replace("#{就餐人数}", getResourceString(R.string.null_str));
        }

        // Prints the minutes that have passed since the ticket datetime, followed by the minute
        // unit text.
        textBody = textBody.replace("#{就餐时长}", DateUtil.getMinutesSince(sdkTicket.getDatetime()) + getResourceString(R.string.minute));
        // Web order tags are filled before webOrderClear, so the clear only blanks what is still
        // left, such as #{每日序号} and #{订单备注}. Calling the two in the other order would erase
        // #{外卖平台} before it could be filled.
        textBody = ticketWebOrderReplace(ticket, textBody);

        textBody = webOrderClear(textBody);

        return textBody;
    }

    protected String afterTicketReplace(Ticket ticket, String orderString) {
        // A guider whose uid is 0 counts as no guider. A real guider prints as name, slash and job
        // number, for example "name/007". With no guider, #{导购员编号} gets guider_null and #{导购员}
        // gets null_str.
        SdkGuider guider = ticket.getSdkGuider();
        AppLog.printLong("sdkGuider = " + guider);
        if (guider != null && guider.getUid() != 0) {
            orderString = orderString.replace("#{导购员}", guider.getName() + "/" + guider.getJobNumber())
                    .replace("#{导购员编号}", guider.getJobNumber());
        } else {
            orderString = orderString.replace("#{导购员编号}", getResourceString(R.string.guider_null))
                    .replace("#{导购员}", getResourceString(R.string.null_str));
        }

        String remark = ticket.getRemark();
        if (remark != null && !remark.equals("")) {
            // Line breaks are stripped so the remark stays on the template's single line. Outside
            // advanced mode, the mark_str title is put before it.
            String mark = remark.replace("\n", "");

            orderString = orderString.replace("#{备注}", (isAdvancedMode ? "" : getResourceString(R.string.mark_str)) + mark)
                    .replace("#{备注}\n", (!isAdvancedMode ? getResourceString(R.string.mark_str) : "") + (mark) + "\n");
        } else {
            // With no remark, the tag is removed, and outside advanced mode its following line
            // break goes with it, so no empty line is printed.
            orderString = replaceSpaceWithNL(orderString, "#{备注}");
        }

        return orderString;
    }

    protected String ticketWebOrderReplace(Ticket ticket, String orderString) {
        // #{派单序号} takes the day sequence and #{预约时间} takes the reservation time, each empty when
        // null.
        orderString = orderString.replace("#{派单序号}", ticket.getDaySeq() == null ? "" : ticket.getDaySeq())
                .replace("#{预约时间}", ticket.getReservationTime() == null ? "" : ticket.getReservationTime());

        // #{外卖平台} prints the bare source. #{订单来源} wraps it in 【】, so source "X" prints "【X】", and
        // a null source prints "【POS】".
        orderString = orderString.replace("#{外卖平台}", ticket.getOrderSource() == null ? "" : ticket.getOrderSource())
                .replace("#{订单来源}", ticket.getOrderSource() == null ? "【POS】" : ("【" + ticket.getOrderSource() + "】"));

        return orderString;
    }

    protected String warehouseReplace(Ticket ticket, String orderString) {
        orderString = orderString.replace("#{仓库}", ticket.getWarehouseUserName() == null ? "" : ticket.getWarehouseUserName());
        String needPickingType = "";
        // Stock flow type 1 prints the normal_billing text and type 2 prints the picking_billing
        // text. Any other value leaves #{出库方式} empty.
        if (1 == ticket.getStockFlowType()) {
            needPickingType = ManagerApp.getInstance().getString(R.string.normal_billing);
        } else if (2 == ticket.getStockFlowType()) {
            needPickingType = ManagerApp.getInstance().getString(R.string.picking_billing);
        }

        orderString = orderString.replace("#{出库方式}", needPickingType);

        return orderString;
    }

    protected String userAddressReplaceLabel(String orderString) {
        // This label variant puts the store address in as it is, without wrapping, titles or line
        // break handling. A null address prints null_str.
        int spaceIndex = orderString.indexOf("#{店址}");
        if (spaceIndex > -1) {
            String line = RamStatic.sdkUser.getAddress();
            if (line != null) {
                orderString = orderString.replace("#{店址}", line);
            } else {
                orderString = orderString.replace("#{店址}", getResourceString(R.string.null_str));
            }
        }
        return orderString;
    }

    //特殊处理#{店址}
    protected String userAddressReplace(String orderString) {
        String TAG = "#{店址}";
        int spaceIndex = orderString.indexOf(TAG);
        if (spaceIndex > -1) {
            //地址标签
            String line = RamStatic.sdkUser.getAddress();
            if (line != null) {
                // Line breaks become spaces and the ends are trimmed. An address made only of
                // whitespace then counts as empty and prints null_str.
                line = line.replace("\n", " ").trim();
                String title;
                // Finds where the tag's line starts. lastIndexOf returns the preceding newline, or
                // -1 when the tag is on the first line, and the increment turns either result into
                // the first character of that line.
                int preIndex = orderString.lastIndexOf("\n", spaceIndex); //上一个换行的位置
                preIndex++;
                if (preIndex == spaceIndex) {
                    //"#{店址}"之前无内容
                    title = null;
                } else {
                    // The title is whatever precedes the tag on its line. For example, "Addr:
                    // #{店址}" gives the title "Addr: ".
                    title = orderString.substring(preIndex, spaceIndex);
                }

                StringBuilder sb;
                if (!line.equals("")) {
                    int newLen = maxLineLen * 2; //至少两行
                    sb = new StringBuilder(newLen);

                    if (title != null) {
                        //加上标题部分
                        line = title + line;
                    }

                    // The title and the address are normalized together, so any text in the title
                    // also passes through CityUtil.normalizeCityName.
                    line = CityUtil.normalizeCityName(line);

                    // The title and address are wrapped as one text so continuation lines use the
                    // full width. The last line's printer.newLine is removed below so that the
                    // template's own break after the tag is not doubled.
                    List<String> temp = printUtil.wrapLine(line);
                    for (int j = 0; j < temp.size(); j++) {
                        String str = temp.get(j);

                        if (j == temp.size() - 1) {
                            //只去掉最后一行的换行
                            str = str.replace(printer.newLine, "");
                        }

                        sb.append(str);
                    }
                    // The title is replaced together with the tag because the wrapped block
                    // already starts with it. For example, "Addr: #{店址}\n" becomes the wrapped
                    // lines of "Addr: " plus the address, followed by the template's single break.
                    orderString = orderString.replace(title != null ? title + "#{店址}" : "#{店址}", sb.toString());
                } else {
                    orderString = orderString.replace("#{店址}", getResourceString(R.string.null_str));
                }
            } else {
                orderString = orderString.replace("#{店址}", getResourceString(R.string.null_str));
            }
        }

        return orderString;
    }

    protected String ticketPayInfoReplace(Ticket ticket, BigDecimal totalQty, BigDecimal originAmount,
                                           BigDecimal totalPromotionAmount, String orderString) {
        SdkTicket sdkTicket = ticket.getSdkTicket();
        // Tax and service fee are formatted with formatAmount, while surcharge, tips and packing
        // fee use formatMoney.
        BigDecimal tax = sdkTicket.getTaxFee();
        BigDecimal servicefee = sdkTicket.getServiceFee();
        BigDecimal surcharge = ticket.getSurchargeAmount();
        BigDecimal tips = sdkTicket.getGratuity();
        BigDecimal packingfee = sdkTicket.getPackageFee();

        orderString = orderString.replace("#{税费}", DecimalUtil.formatAmount(tax))
                .replace("#{服务费}", DecimalUtil.formatAmount(servicefee))
                .replace("#{附加费}", DecimalUtil.formatMoney(surcharge))
                .replace("#{小费}", DecimalUtil.formatMoney(tips))
                .replace("#{打包费}", DecimalUtil.formatMoney(packingfee));

        // #{商品售价合计} is the ticket total minus tax and service fee when they are non-zero. For
        // example, a total of 110 with tax 5 and service fee 5 gives 100.
        BigDecimal totalAmount = ticket.getSdkTicket().getTotalAmount();
        if (tax != null && tax.compareTo(BigDecimal.ZERO) != 0) {
            totalAmount = totalAmount.subtract(tax);
        }

        if (servicefee != null && servicefee.compareTo(BigDecimal.ZERO) != 0) {
            totalAmount = totalAmount.subtract(servicefee); //商品价合计需要减去服务费
        }

        orderString = orderString.replace("#{商品售价合计}", DecimalUtil.formatAmount(totalAmount));

        // Sum of every recorded payment amount, or 0 when the ticket has no payments.
        BigDecimal alreadyPay = BigDecimal.ZERO; //已付金额
        List<SdkTicketPayment> ticketPayments = ticket.getSdkTicketpayments();
        if (ListUtil.isNotEmpty(ticketPayments)) {
            for (SdkTicketPayment payment : ticketPayments) {
                alreadyPay = alreadyPay.add(payment.getAmount());
            }
        }

        // The group-buy difference from prepared coupons, worked out by getTuangouDValue. It is
        // added to the payable total and to the money taken.
        BigDecimal tuangouDValue = getTuangouDValue(ticket.getUsePrepareCoupons());

        String originAmountStr = DecimalUtil.formatAmount(originAmount);
        String totalQtyStr = DecimalUtil.formatNumber(totalPromotionAmount);
        // Worked case: total 50, difference 0, payments 20. Since 20 < 50, shouldPayTemp becomes
        // 70, #{总金额} prints 70 and #{尾款} prints 70 - 20 = 50. Payments of 50 or more leave it at
        // 50, and #{尾款} prints 0.
        BigDecimal shouldPayTemp = sdkTicket.getTotalAmount().add(tuangouDValue);
        if (alreadyPay.compareTo(shouldPayTemp) < 0) {
            shouldPayTemp = shouldPayTemp.add(alreadyPay);
        }
        String shouldPay = DecimalUtil.formatAmount(shouldPayTemp);
        BigDecimal takeMoney = ticket.getTakeMoney();
        // A null takeMoney stays null, gets no difference added, and goes to formatAmount as null.
        if (takeMoney != null) {
            takeMoney = takeMoney.add(tuangouDValue);
        }
        String takeMoneyString = DecimalUtil.formatAmount(takeMoney);
        String changeMoneyString = DecimalUtil.formatAmount(ticket.getChangeMoney());
        String saveMoneyString = DecimalUtil.formatMoney(ticket.getChangeSave());

        String biaoliString = DecimalUtil.formatAmount(ticket.getSdkTicket().getTotalOriginalMoneyWithTax());

        // 网单的应收取网单总额
        BigDecimal receivable = shouldPayTemp;
        String webOrderNo = sdkTicket.getWebOrderNo();
        // When the ticket's web order number is found in the takeout store, #{应收} shows that
        // order's total amount instead of shouldPayTemp.
        if (StringUtil.isStringNotNull(webOrderNo)) {
            ProductOrderAndItems productOrderAndItems = TakeoutOrderDao.getInstance().getOrderByNo(webOrderNo);
            if (productOrderAndItems != null) {
                receivable = productOrderAndItems.getTotalAmount();
            }
        }
        String needPayForBillWithDiscount = DecimalUtil.formatAmount(receivable);
        // #{总计} and #{原价} both show originAmount, and #{总金额} shows the adjusted payable
        // shouldPayTemp.
        orderString = orderString.replace("#{总计}", originAmountStr)
                .replace("#{原价}", originAmountStr)
                .replace("#{总数}", totalQtyStr)
                .replace("#{应收}", needPayForBillWithDiscount)
                .replace("#{总金额}", shouldPay)
                .replace("#{实收}", takeMoneyString)
                .replace("#{找零}", changeMoneyString)
                .replace("#{存零}", saveMoneyString);

        // 已付未付
        if (alreadyPay.compareTo(BigDecimal.ZERO) > 0) {
            // With nothing paid, the else branch prints zero for #{已付} and the full payable for
            // #{尾款}.
            BigDecimal remain = shouldPayTemp.subtract(alreadyPay);
            orderString = orderString.replace("#{已付}", DecimalUtil.formatAmount(alreadyPay))
                    .replace("#{尾款}", DecimalUtil.formatAmount(remain));
        } else {
            orderString = orderString.replace("#{已付}", DecimalUtil.formatAmount(BigDecimal.ZERO))
                    .replace("#{尾款}", shouldPay);
        }

        // #{总件数} formats totalQty into the buy_count_cnt text. #{整单折扣} converts the ticket
        // discount with DeviceUtil.toDiscountPercent and appends "%".
        orderString = orderString.replace("#{总件数}", getResourceString(R.string.buy_count_cnt, DecimalUtil.formatNumber(totalQty)));
        orderString = orderString.replace("#{含税总计}", biaoliString);
        orderString = orderString.replace("#{整单折扣}", DecimalUtil.formatNumber(DeviceUtil.toDiscountPercent(sdkTicket.getDiscount())) + "%");

        // Savings are only computed when #{节省金额} appears in the text, and #{优惠金额} is filled from
        // the same value only then. A template holding only #{优惠金额} keeps that tag unreplaced.
        if (orderString.contains("#{节省金额}")) {
            // The amount taken off originAmount depends on settings. With special pay methods
            // configured, a ticket with a wipe payment uses the user-option rounding of the
            // payable, and other tickets use the payable without tax. Without special pay methods,
            // DecimalUtil.calcDiscountAmount of the payable is used.
            BigDecimal savedAmount = originAmount.subtract(
                    ListUtil.isNotEmpty(AppSettings.specialPayMethods)
                            ? (CommonUtilKt.hasWipeTicketPayment(ticketPayments)
                            ? CommonUtilKt.roundByUserOption(shouldPayTemp)
                            : DecimalUtil.subtractTaxAmount(shouldPayTemp))
                            : DecimalUtil.calcDiscountAmount(shouldPayTemp));
            // Tax is added back only when prices exclude tax. A non-zero service fee is always
            // added back.
            if (!AppSettings.taxIncluded && tax != null && tax.compareTo(BigDecimal.ZERO) != 0) {
                savedAmount = savedAmount.add(tax);
            }

            if (servicefee != null && servicefee.compareTo(BigDecimal.ZERO) != 0) {
                savedAmount = savedAmount.add(servicefee);
            }

            // The surcharge joins the savings only when the first payment's method code is
            // CODE_TYRO and a surcharge is present.
            String savedMoneyStr = DecimalUtil.formatAmount(ListUtil.isNotEmpty(ticket.getSdkTicketpayments())
                    && ticket.getSdkTicketpayments().get(0).getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_TYRO
                    && surcharge != null ? savedAmount.add(surcharge) : savedAmount);
            orderString = orderString.replace("#{节省金额}", savedMoneyStr);
            orderString = orderString.replace("#{优惠金额}", savedMoneyStr);
        }

        if (orderString.contains("#{支付优惠}")) {
            // Each payment with a positive coupon fee adds "name -amount，". The trailing
            // full-width comma is then removed, so two such payments give "A -1.00，B -2.00". With
            // none, the tag becomes empty.
            StringBuilder sb = new StringBuilder(32);
            List<SdkTicketPayment> payments = ticket.getSdkTicketpayments();
            if (payments != null) {
                for (SdkTicketPayment payment : payments) {
                    BigDecimal couponFee = payment.getCouponFee();
                    if (couponFee != null && couponFee.compareTo(BigDecimal.ZERO) > 0) {
                        sb.append(getPaymentPrintName(payment));
                        sb.append(" -");
                        sb.append(DecimalUtil.formatAmount(couponFee));
                        sb.append("，");
                    }
                }
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                orderString = orderString.replace("#{支付优惠}", sb.toString());
            } else {
                orderString = orderString.replace("#{支付优惠}", "");
            }
        }

        BigDecimal rounding = sdkTicket.getRounding();
        // The sign of the rounding is flipped when DeviceUtil.isRoundingNegated is true. A null
        // rounding prints "0".
        if (rounding != null) {
            if (DeviceUtil.isRoundingNegated()) {
                orderString = orderString.replace("#{整单抹零}", DecimalUtil.formatMoney(rounding.negate()));
            } else {
                orderString = orderString.replace("#{整单抹零}", DecimalUtil.formatMoney(rounding));
            }
        } else {
            orderString = orderString.replace("#{整单抹零}", "0");
        }

        return orderString;
    }

    protected String customerPayInfoReplace(Ticket ticket, String payInfoString, boolean balanceRestored) {
        // Titles are printed before values only outside advanced mode. The untouched input is kept
        // for the whitespace check at the end.
        boolean haveTitle = !isAdvancedMode;
        String sourceString = payInfoString;

        SdkTicket sdkTicket = ticket.getSdkTicket();
        SdkCustomer customer = sdkTicket.getSdkCustomer();
        // A missing customer or a uid of 0 removes every customer tag. The balance and arrears
        // tags also lose their following line break outside advanced mode, while the two points
        // tags are just emptied.
        if (customer == null || customer.getUid() == 0) {
            payInfoString = replaceSpaceWithNL(payInfoString, "#{余额}");
            payInfoString = replaceSpaceWithNL(payInfoString, "#{积分}");
            payInfoString = replaceSpaceWithNL(payInfoString, "#{欠款金额}");
            payInfoString = replaceSpaceWithNL(payInfoString, "#{预付款余额}");
            payInfoString = replaceSpaceWithNL(payInfoString, "#{本单欠款}");
            payInfoString = replaceSpaceWithNL(payInfoString, "#{补贴余额}");
            payInfoString = payInfoString.replace("#{本次积分}", "");
            payInfoString = payInfoString.replace("#{消耗积分}", "");
        } else {
            BigDecimal customerDebt = BigDecimal.ZERO;
            BigDecimal customerDeBtValue;

            // A hanging ticket, judged by its first payment's method code, adds the taken money to
            // the debt. The customer's arrears, when not null, are added on top.
            if (ListUtil.isNotEmpty(ticket.getSdkTicketpayments())) {
                // 欠款单
                if (ticket.getSdkTicketpayments().get(0).getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_HANGING) {
                    customerDebt = customerDebt.add(ticket.getTakeMoney());
                }
            }
            if (customer.getAmountInArrear() != null) {
                customerDebt = customerDebt.add(customer.getAmountInArrear());
            }

            customerDeBtValue = customerDebt;
            payInfoString = payInfoString.replace("#{欠款金额}", (haveTitle ? getResourceString(R.string.amount_arrear) : "") + DecimalUtil.formatMoney(customerDeBtValue));

            BigDecimal balance = customer.getMoney();
            BigDecimal point = customer.getPoint();
            BigDecimal subsidyBanlance = customer.getSubsidyBalance();
            if (subsidyBanlance == null) {
                subsidyBanlance = BigDecimal.ZERO;
            }

            List<SdkTicketPayment> sdkTicketPayments = ticket.getSdkTicketpayments();
            if (sdkTicketPayments != null) {
                // For a stored-value payment, found by method code or by the pay method name
                // "储值卡", on a ticket that is not reversed: refund values other than 0 and 2 add
                // the amount back, and 0 or 2 subtract it. On a reversed ticket, refund 1
                // subtracts, and any other refund value adds it back unless balanceRestored is
                // true.
                for (SdkTicketPayment payment : sdkTicketPayments) {
                    BigDecimal sub;
                    if (payment.getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_CUSTOMER ||
                            "储值卡".equals(payment.getPayMethod())) {
                        if (sdkTicket.getReversed() == 0) {
                            if (sdkTicket.getRefund() != 0 && sdkTicket.getRefund() != 2) {
                                balance = balance.add(payment.getAmount());
                            } else {
                                balance = balance.subtract(payment.getAmount());
                            }
                        } else {
                            if (sdkTicket.getRefund() == 1) {
                                balance = balance.subtract(payment.getAmount());
                            } else if (!balanceRestored) {
                                balance = balance.add(payment.getAmount());
                            }
                        }
                    } else if (payment.getPayMethodCode() != null && -2003 == payment.getPayMethodCode()) {
                        if (sdkTicket.getReversed() == 0) {
                            sub = payment.getAmount();
                            subsidyBanlance = subsidyBanlance.subtract(sub);
                        }
                    }
                }
            }

            BigDecimal rewardPoint = ticket.getCustomerRewardPoint();
            if (point != null) {
                // For a refund tied to an original sale, the points-this-time field prints "--"
                // and the balance is adjusted as a sale reversal. Throws if the customer point
                // is null.
                if (sdkTicket.getRefund() != 0 && ticket.getSellTicketUid() != 0) {
                    payInfoString = payInfoString.replace("#{本次积分}", "--");
                    if (rewardPoint == null) {
                        rewardPoint = BigDecimal.ZERO;
                    }
                    point = point.add(ticket.getCustomerPoint()).subtract(rewardPoint);
                } else {
                    if (rewardPoint == null) {
                        rewardPoint = BigDecimal.ZERO;
                    }
                    // pointAdd is true when exactly one holds: the ticket is not reversed, or the
                    // refund is 0 or 2. A normal sale gives false: with point 100, customer point
                    // 10 and reward 5, points print 100 - 10 + 5 = 95 and #{本次积分} prints 5. A
                    // non-reversed refund 1 gives 105 and -5.
                    boolean pointAdd = (sdkTicket.getReversed() == 0) ^ (sdkTicket.getRefund() == 0 || sdkTicket.getRefund() == 2);

                    BigDecimal actualCustomerPoint = ticket.getCustomerPoint();
                    if (actualCustomerPoint == null) {
                        actualCustomerPoint = BigDecimal.ZERO;
                    }

                    if (pointAdd) {
                        point = point.add(actualCustomerPoint).subtract(rewardPoint);
                    } else {
                        point = point.subtract(actualCustomerPoint).add(rewardPoint);
                    }

                    payInfoString = payInfoString.replace("#{本次积分}", DecimalUtil.formatNumber(pointAdd ? rewardPoint.negate() : rewardPoint));
                }
            } else {
                // With no point value on the customer, #{本次积分} prints "--".
                payInfoString = payInfoString.replace("#{本次积分}", "--");
            }

            // The subsidy balance is filled only in the group dining industry. Elsewhere #{补贴余额}
            // is left in the text for the caller.
            if (IndustryChecks.isGroupDining()) {
                payInfoString = payInfoString.replace("#{补贴余额}", (haveTitle ? getResourceString(R.string.subsidy_balance_str) : "") + subsidyBanlance);
            }

            // #{余额} and #{预付款余额} show the same adjusted balance, each with its own title outside
            // advanced mode.
            String moneyReplace = DecimalUtil.formatAmount(balance);
            payInfoString = payInfoString.replace("#{余额}", (haveTitle ? getResourceString(R.string.balance_str) : "") + moneyReplace);
            payInfoString = payInfoString.replace("#{预付款余额}", (haveTitle ? getResourceString(R.string.advance_balance) : "") + moneyReplace);

            // The points tag is removed on a refund that is linked to a sale ticket or has null
            // points. In every other case the adjusted points are printed.
            if ((sdkTicket.getRefund() != 0
                    && (ticket.getSellTicketUid() != 0 || point == null))
            ) {
                payInfoString = replaceSpaceWithNL(payInfoString, "#{积分}");
            } else {
                String temp = haveTitle ? getResourceString(R.string.point_str) : "";
                temp += DecimalUtil.formatNumber(point);
                payInfoString = payInfoString.replace("#{积分}", temp);
            }

            BigDecimal creditAmount = sdkTicket.getCreditAmount();
            // A reversed ticket or a refund 1 prints "-" in place of the ticket's credit amount.
            if (sdkTicket.getReversed() == 1 ||
                    sdkTicket.getRefund() == 1) {
                payInfoString = payInfoString.replace("#{本单欠款}", (haveTitle ? getResourceString(R.string.credit_amount) : "") + "-");
            } else {
                payInfoString = payInfoString.replace("#{本单欠款}", (haveTitle ? getResourceString(R.string.credit_amount) : "") + DecimalUtil.formatMoney(creditAmount));
            }

            // Consumed points come straight from the ticket's customer point, not from the
            // adjusted value.
            payInfoString = payInfoString.replace("#{消耗积分}", DecimalUtil.formatNumber(ticket.getCustomerPoint()));
        }
        // If the input had content but only whitespace remains after all tags are removed, an
        // empty string is returned so the block prints nothing. An input that was whitespace from
        // the start is returned unchanged.
        if (!sourceString.matches("\\s+") && payInfoString.matches("\\s+")) {
            payInfoString = "";
        }
        return payInfoString;
    }

    protected String getLabelTicketNo(Ticket ticket) {
        String markNo = ticket.getMarkNO();
        String sn = ticket.getSdkTicket().getSn();
        // The ticket's own table list is sorted in place by its natural ordering before the names
        // are joined.
        List sdkRestaurantTables = ticket.getSdkRestaurantTables();
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
            Collections.sort(sdkRestaurantTables);
            StringBuilder sb = new StringBuilder(32);
            String lastAreaName = "";
            // Consecutive tables in the same area share one area prefix. For example, tables A1
            // and A2 in area "Hall" and B1 in area "Patio" give "HallA1,A2,PatioB1" after the
            // trailing comma is cut.
            for (int i = 0; i < sdkRestaurantTables.size(); i++) {
                SdkRestaurantTable table = (SdkRestaurantTable) sdkRestaurantTables.get(i);
                String areaName = table.getRestaurantAreaName();
                if (areaName == null || areaName.equals("")) {
                    // A table without an area name is looked up by area uid in the area table. No
                    // match gives an empty prefix.
                    long areaUid = table.getRestaurantAreaUid();
                    List areas = RestaurantAreaDb.getInstance().queryAreas("uid=?", new String[]{"" + areaUid});
                    if (areas != null && areas.size() > 0) {
                        areaName = ((SdkRestaurantArea) areas.get(0)).getName();
                    } else {
                        areaName = "";
                    }
                }
                // 连续同区域的桌台只写一次区域名
                if (i == 0 || !lastAreaName.equals(areaName)) {
                    sb.append(areaName);
                    lastAreaName = areaName;
                }
                sb.append(table.getName());
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            AppLog.printLong("SBSBSBSBSSB:" + sb);
            markNo = sb.toString();
        } else if (markNo == null || markNo.equals("") || markNo.equals("0")) {
            markNo = StringUtil.padOrTrimLeft(sn, 4);
        }
        return markNo;
    }

    protected String customerReplace(SdkCustomer customer, String orderString, boolean haveTitle) {
        String sourceString = orderString;
        // A customer with uid 0 is handled the same as no customer.
        if (customer != null && customer.getUid() != 0) {
            //会员信息
            orderString = orderString.replace("#{会员姓名}", (haveTitle ? getResourceString(R.string.customer_str) : "") + customer.getName());
            orderString = orderString.replace("#{客户姓名}", (haveTitle ? getResourceString(R.string.the_customer) : "") + customer.getName());
            orderString = orderString.replace("#{会员号}", (haveTitle ? getResourceString(R.string.customer_num_str) : "") + customer.getNumber());

            String tempStr;
            if (customer.getSdkCustomerCategory() != null) {
                tempStr = customer.getSdkCustomerCategory().getName();
            } else {
                tempStr = "";
            }

            orderString = orderString.replace("#{会员等级}", (haveTitle ? getResourceString(R.string.customer_category_str) : "") + tempStr);

            tempStr = customer.getTel();
            if (tempStr != null) {
                orderString = orderString.replace("#{会员电话}", (haveTitle ? getResourceString(R.string.tel_str) : "") + tempStr)
                        .replace("#{电话}", (haveTitle ? getResourceString(R.string.tel_str) : "") + tempStr);

                // Masks the middle four digits of each 3+4+4 digit run, so "13812345678" prints
                // "138****5678". A phone number with fewer digits prints unchanged.
                String blurPhoneNum = tempStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                orderString = orderString.replace("#{模糊手机号}", (haveTitle ? getResourceString(R.string.tel_str) : "") + blurPhoneNum)
                        .replace("#{会员模糊手机号}", (haveTitle ? getResourceString(R.string.tel_str) : "") + blurPhoneNum);
            }

            //特殊处理#{地址}
            String TAG = "#{地址}";
            // The address is handled only when #{地址} is present. #{会员地址} is replaced in the same
            // pass, so a template holding only #{会员地址} keeps that tag.
            int spaceIndex = orderString.indexOf(TAG);
            if (spaceIndex > -1) {
                //会员地址标签
                tempStr = customer.getAddress();
                if (tempStr != null) {
                    tempStr = tempStr.replace("\n", " ").trim();
                    String title;
                    int preIndex = orderString.lastIndexOf("\n", spaceIndex); //上一个换行的位置
                    preIndex++;
                    if (preIndex == spaceIndex) {
                        //"#{地址}"之前无内容
                        title = null;
                    } else {
                        title = orderString.substring(preIndex, spaceIndex);
                    }

                    StringBuilder sb;
                    if (!tempStr.equals("")) {
                        int newLen = maxLineLen * 2; //至少两行
                        sb = new StringBuilder(newLen);

                        if (title != null) {
                            //加上标题部分
                            tempStr = title + tempStr;
                        }

                        // Wraps the address the same way userAddressReplace does, but without city
                        // name normalization.
                        List<String> temp = printUtil.wrapLine(tempStr);
                        for (int j = 0; j < temp.size(); j++) {
                            String str = temp.get(j);

                            if (j == temp.size() - 1) {
                                //只去掉最后一行的换行
                                str = str.replace(printer.newLine, "");
                            }

                            sb.append(str);
                        }

                        orderString = orderString.replace(title != null ? title + "#{地址}" : "#{地址}", sb.toString())
                                .replace(title != null ? title + "#{会员地址}" : "#{会员地址}", sb.toString());
                    } else {
                        orderString = orderString.replace("#{地址}", getResourceString(R.string.null_str))
                                .replace("#{会员地址}", getResourceString(R.string.null_str));
                    }
                } else {
                    orderString = orderString.replace("#{地址}", getResourceString(R.string.null_str))
                            .replace("#{会员地址}", getResourceString(R.string.null_str));
                }
            }
        } else {
            // With no customer, the name, number, address, phone, customer name and balance tags
            // are removed together with their line break outside advanced mode. The other phone
            // tags and the level tag are just emptied.
            orderString = replaceSpaceWithNL(orderString, "#{会员姓名}");
            orderString = replaceSpaceWithNL(orderString, "#{会员号}");
            orderString = replaceSpaceWithNL(orderString, "#{地址}");
            orderString = replaceSpaceWithNL(orderString, "#{会员电话}");
            orderString = replaceSpaceWithNL(orderString, "#{客户姓名}");
            orderString = replaceSpaceWithNL(orderString, "#{余额}");

            orderString = orderString.replace("#{电话}", "");
            orderString = orderString.replace("#{模糊手机号}", "");
            orderString = orderString.replace("#{会员模糊手机号}", "");
            orderString = orderString.replace("#{会员等级}", "");
        }
        // Same rule as in customerPayInfoReplace: a block that was not blank but became blank is
        // returned as an empty string.
        if (!sourceString.matches("\\s+") && orderString.matches("\\s+")) {
            orderString = "";
        }

        return orderString;
    }

    /**
     * Prints customer values without titles.
     */
    protected String customerReplace(SdkCustomer customer, String orderString) {
        return customerReplace(customer, orderString, false);
    }

    private String generateTeaMakerCode(Product product) {
        String teaMakerCode = AppSettings.teaMakerCode;
        return "";
    }

    /**
     * 商品替换
     */
    protected String productReplace(Product product, String orderString) {
        SdkProduct sdkProduct = product.getSdkProduct();

        //原始数量
        BigDecimal orgQty = product.getQty();

        // The weighing flag chooses how #{总价} and #{小计} are formatted below.
        boolean isWeighting = sdkProduct.isWeighting();
        // 口味变处理
        List<SdkProductAttribute> productAttributeList = product.getTags();

        // Taste tags are handled first, so #{口味} and #{口味-分离} are already gone before the remark
        // text is built.
        orderString = handleSplitTags(orderString, productAttributeList);

        StringBuffer tagsNormal = RamStatic.buildAttributeTextDefault(productAttributeList);
        if (TextUtils.isEmpty(product.getRemarks()) && TextUtils.isEmpty(tagsNormal.toString())) {
            // 无处理标签，无口味/备注 替换 #{备注} #{备注-换行}
            orderString = replaceSpaceWithNL(orderString, "#{备注}");
            orderString = replaceSpaceWithNL(orderString, "#{备注-换行}");
        } else {
            // The remark is the product remarks and the default attribute text joined by ",". For
            // example, remarks "less ice" and tags "large" give "less ice,large", and either part
            // alone is used as it is.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(product.getRemarks())) {
                sb.append(product.getRemarks());
            }
            if (!TextUtils.isEmpty(tagsNormal.toString())) {
                if (sb.length() > 0) {
                    sb.append(",");
                    sb.append(tagsNormal);
                } else {
                    sb.append(tagsNormal);
                }
            }
            String remarkText = sb.toString();
            orderString = orderString.replace("#{备注}", remarkText);
            // #{备注-换行} is found together with the marker type around it in the template. The
            // formatter wraps the remark using that type, and the marked tag is replaced by the
            // result as a whole.
            if (orderString.contains("#{备注-换行}")) {
                int type = ReceiptFormatter.markerType(orderString, "#{备注-换行}");
                String handled = printUtil.wrapWithMarkers(type, remarkText);
                orderString = orderString.replace(ReceiptFormatter.wrapWithMarker(type, "#{备注-换行}"), handled);
            }
        }

        //导购员
        List<SdkGuider> sdkGuiderList = product.getSdkGuiders();
        // Product guider names are joined by commas, or left empty when the product has none.
        // #{数量} shows the product quantity.
        orderString = orderString.replace("#{导购员}", getProductGuiders(sdkGuiderList));
        orderString = orderString.replace("#{数量}", DecimalUtil.formatNumber(product.getQty()));

        // Weighed products go through getWeightSubTotalStr, which subclasses can override. In this
        // class it gives the same formatted amount as unweighed products.
        if (isWeighting) {
            orderString = orderString.replace("#{总价}", AppConstants.currencySymbol + getWeightSubTotalStr(product));
        } else {
            orderString = orderString.replace("#{总价}", AppConstants.currencySymbol + DecimalUtil.formatAmount(product.getAmount()));
        }

        // The unit price is the amount divided by the original quantity via divideByQty, so amount
        // 30 and quantity 3 give 10.00. Weighed products print the line amount for #{小计} instead.
        String priceForBill = DecimalUtil.formatAmount(DecimalUtil.divideByQty(product.getAmount(), orgQty));
        String subtotal = isWeighting ? getWeightSubTotalStr(product) : priceForBill;
        // The ticket item uid is wrapped in the same "BR###...###" marker that #{条形码} uses for
        // barcodes, and in a "#QRC{...}" marker for the second code tag.
        orderString = orderString.replace("#{小计}", AppConstants.currencySymbol + subtotal)
                .replace("#{折后价}", AppConstants.currencySymbol + DecimalUtil.formatAmount(product.getPriceAfterDiscount()))
                .replace("#{折扣价}", AppConstants.currencySymbol + DecimalUtil.formatAmount(product.getPriceAfterDiscount()))
                .replace("#{折扣}", DecimalUtil.formatDiscount(product.getPromotionDiscount()))
                .replace("#{总额}", DecimalUtil.formatMoney(product.getOriginalAmount()))
                .replace("#{单据商品UID一维码}", "BR###" + product.getTicketItemUid() + "###")
                .replace("#{单据商品UID二维码}", "#QRC{" + product.getTicketItemUid() + "}");
        // A null special price prints empty for #{特价}.
        if (orderString.contains("#{特价}")) {
            BigDecimal specailPrice = product.getSpecialPrice();
            if (specailPrice != null) {
                orderString = orderString.replace("#{特价}", AppConstants.currencySymbol + DecimalUtil.formatAmount(specailPrice));
            } else {
                orderString = orderString.replace("#{特价}", "");
            }
        }

        return orderString;
    }

    protected String getWeightSubTotalStr(Product product) {
        return DecimalUtil.formatAmount(product.getAmount());
    }

    protected String webOrderItemReplace(Item item, String orderString) {
        BigDecimal totalAmount = item.getProductTotalAmount();
        String productSellTotalAmountStr = DecimalUtil.formatAmount(totalAmount);
        BigDecimal qty = item.getProductQuantity();


        //口味变处理
        List<ItemAttribute> attributes = item.getAttributes();
        // Applies the same taste tag handling as products, but to the web order item's attributes.
        orderString = handleSplitTags(orderString, attributes);
        StringBuffer tagsNormal = RamStatic.buildItemAttributeText(attributes, false);

        // 口味
        if (TextUtils.isEmpty(item.getComment()) && TextUtils.isEmpty(tagsNormal)) {
            orderString = replaceSpaceWithNL(orderString, "#{口味}");
        } else {
            // A comment, when present, is followed by a full-width comma and then the tag text.
            // For example, comment "spicy" and tags "large" print "spicy，large", and tags alone
            // print without the comma.
            String comment = item.getComment();
            comment = TextUtils.isEmpty(comment) ? "" : comment + "，";
            orderString = orderString.replace("#{口味}", comment + tagsNormal + "");
        }

        // #{备注} uses the default attribute text and strips line breaks from the comment. #{口味}
        // above keeps the comment as it is.
        StringBuffer tagsDefault = RamStatic.buildItemAttributeTextDefault(attributes);
        if(TextUtils.isEmpty(item.getComment()) && TextUtils.isEmpty(tagsDefault)) {
            // 无处理标签，无口味/备注 替换 #{备注}
            orderString = replaceSpaceWithNL(orderString, "#{备注}");
        } else {
            String comment = item.getComment();
            if (!TextUtils.isEmpty(comment)) {
                comment = comment.replace("\n", "");
            }
            comment =  TextUtils.isEmpty(comment) ? "" : comment + "，";
            orderString = orderString.replace("#{备注}", comment + tagsDefault);
        }


        //导购员
        orderString = orderString.replace("#{导购员}", "");

        // #{数量} shows the item quantity and #{总价} the item total. Web order items carry no guider,
        // so #{导购员} was already blanked.
        orderString = orderString.replace("#{数量}", DecimalUtil.formatNumber(qty));
        orderString = orderString.replace("#{总价}", AppConstants.currencySymbol + productSellTotalAmountStr);

        // Every price tag gets the total divided by the quantity. For example, total 24 and
        // quantity 2 give 12.00 for #{小计}, #{价格}, #{单价}, #{折后价} and #{折扣价}.
        String priceForBill = DecimalUtil.formatAmount(DecimalUtil.divideByQty(totalAmount, qty));
        orderString = orderString.replace("#{小计}", AppConstants.currencySymbol + priceForBill);
        orderString = orderString.replace("#{价格}", AppConstants.currencySymbol + priceForBill);
        orderString = orderString.replace("#{单价}", AppConstants.currencySymbol + priceForBill);
        orderString = orderString.replace("#{折后价}", AppConstants.currencySymbol + priceForBill);
        orderString = orderString.replace("#{折扣价}", AppConstants.currencySymbol + priceForBill);
        orderString = orderString.replace("#{折扣}", DecimalUtil.formatDiscount(item.getProductDiscount()));

        return orderString;
    }

    /**
     * 移除标签；非高级模式下连同其后的换行一起移除
     */
    public String replaceSpaceWithNL(String contentText, String flag) {
        if (contentText == null) return null;
        // Outside advanced mode, "A\n#{备注}\nB" becomes "A\nB". In advanced mode it becomes
        // "A\n\nB", keeping the empty line. A null text returns null.
        if (!isAdvancedMode) {
            contentText = contentText.replace(flag + "\n", "");
        }
        return contentText.replace(flag, "");
    }



    /**
     * 获取商品零售价标签的替换
     *
     * @return label
     */
    protected String sdkProductReplace(SdkProduct sdkProduct, String label) {
        // On labels, the sale time is the current time, not a ticket time.
        String sellDatetime = DateUtil.getNowDateTimeStr();
        label = label.replace("#{销售时间}", sellDatetime);
        // A positive shelf life prints its day count and the expiry date. Zero or less empties
        // both tags.
        if (sdkProduct.getShelfLife() > 0) {
            label = label.replace("#{保质期}", sdkProduct.getShelfLife() + "");
            label = label.replace("#{新保质期}", getNewShelfLifeDateStr(sdkProduct.getShelfLife()));
        } else {
            label = label.replace("#{保质期}", "");
            label = label.replace("#{新保质期}", "");
        }

        String nowDate = DateUtil.getNowDate();
        label = label.replace("#{当前日期}", nowDate);

        String productName = sdkProduct.getName() == null ? "" : sdkProduct.getName();
        // #{价格} and #{单价} share the sell price. #{批发价} uses sellPrice2, and both member price tags
        // use the product's own customer price. attribute4 feeds #{货号} and #{自定义4}, attribute5
        // feeds #{自定义5} and #{spu}, and attribute6 feeds both spec tags.
        label = label.replace("#{商品名称}", productName)
                .replace("#{品名}", productName)
                .replace("#{品项}", productName)
                .replace("#{价格}", AppConstants.currencySymbol + DecimalUtil.formatAmount(sdkProduct.getSellPrice()))
                .replace("#{单价}", AppConstants.currencySymbol + DecimalUtil.formatAmount(sdkProduct.getSellPrice()))
                .replace("#{批发价}", AppConstants.currencySymbol + DecimalUtil.formatAmount(sdkProduct.getSellPrice2()))
                .replace("#{会员价（多级）}", AppConstants.currencySymbol + DecimalUtil.formatAmount(sdkProduct.getCustomerPrice()))
                .replace("#{会员价}", AppConstants.currencySymbol + DecimalUtil.formatAmount(sdkProduct.getCustomerPrice()))
                .replace("#{货号}", sdkProduct.getAttribute4() == null ? "" : sdkProduct.getAttribute4())
                .replace("#{商品规格}", sdkProduct.getAttribute6() == null ? "" : sdkProduct.getAttribute6())
                .replace("#{规格}", sdkProduct.getAttribute6() == null ? "" : sdkProduct.getAttribute6())
                .replace("#{单位}", getProductUnit(sdkProduct))
                .replace("#{条码}", sdkProduct.getBarcode())
                .replace("#{条形码}", "BR###" + sdkProduct.getBarcode() + "###")

                .replace("#{自定义1}", sdkProduct.getAttribute1() == null ? "" : sdkProduct.getAttribute1())
                .replace("#{自定义2}", sdkProduct.getAttribute2() == null ? "" : sdkProduct.getAttribute2())
                .replace("#{自定义3}", sdkProduct.getAttribute3() == null ? "" : sdkProduct.getAttribute3())
                .replace("#{自定义4}", sdkProduct.getAttribute4() == null ? "" : sdkProduct.getAttribute4())
                .replace("#{自定义5}", sdkProduct.getAttribute5() == null ? "" : sdkProduct.getAttribute5())
                .replace("#{spu}", sdkProduct.getAttribute5() == null ? "" : sdkProduct.getAttribute5());

        // Colour and size come from attribute1 and attribute2, but a value of "y" or "n", in any
        // case, prints as empty.
        String color = sdkProduct.getAttribute1();
        String size = sdkProduct.getAttribute2();
        if (color == null || color.equalsIgnoreCase("y") || color.equalsIgnoreCase("n")) {
            color = "";
        }
        if (size == null || size.equalsIgnoreCase("y") || size.equalsIgnoreCase("n")) {
            size = "";
        }

        // #{商品条码} and #{商品条形码} both get the same "BR###...###" barcode marker as #{条形码}.
        label = label
                .replace("#{颜色}", color)
                .replace("#{尺码}", size)

                .replace("#{拼音码}", sdkProduct.getPinyin() == null ? "" : sdkProduct.getPinyin())
                .replace("#{生产日期}", sdkProduct.getProductionDate() == null ? "" : sdkProduct.getProductionDate())
                .replace("#{商品描述}", sdkProduct.getDescription() == null ? "" : sdkProduct.getDescription())
                .replace("#{条码}", sdkProduct.getBarcode())
                .replace("#{商品条码}", "BR###" + sdkProduct.getBarcode() + "###")
                .replace("#{商品条形码}", "BR###" + sdkProduct.getBarcode() + "###")
                .replace("#{货号}", sdkProduct.getAttribute4() == null ? "" : sdkProduct.getAttribute4())
                .replace("#{spu}", sdkProduct.getAttribute5() == null ? "" : sdkProduct.getAttribute5());

        // Brand lookup runs only when the tag is present. A brand uid of null or 0 falls back to
        // the first common attribute row for this product that has a brand. The name comes from
        // the first matching entry in RamStatic.productBrands, or stays empty when nothing
        // matches.
        if (label.contains("#{品牌}")) {
            Long brandUid = sdkProduct.getBrandUid();
            if (brandUid == null || brandUid == 0) {
                ArrayList<SyncProductCommonAttribute> syncProductCommonAttributes = ProductCommonAttributeDao.getInstance()
                        .searchAttributes("productUid=? AND brandUid IS NOT NULL",
                                new String[]{sdkProduct.getUid() + "",});

                if (ListUtil.isNotEmpty(syncProductCommonAttributes)) {
                    brandUid = syncProductCommonAttributes.get(0).getBrandUid();
                }
            }
            String brandName = "";
            if (brandUid != null && brandUid != 0) {
                for (SdkProductBrand brand : RamStatic.productBrands) {
                    if (brand.getUid() == brandUid) {
                        brandName = brand.getName();
                        break;
                    }
                }
            }

            label = label.replace("#{品牌}", brandName);
        }

        // A missing supplier or supplier name prints empty.
        String supplierName = sdkProduct.getSdkSupplier() != null && sdkProduct.getSdkSupplier().getName() != null ? sdkProduct.getSdkSupplier().getName() : "";
        label = label.replace("#{供应商}", supplierName);

        return label;
    }

    /**
     * Fills #{会员价} with the price RamStatic.getProductPrice gives for this customer.
     * sdkProductReplace also fills this tag from the product's own customer price, so this call
     * must come first for the customer-specific price to show.
     */
    protected String sdkCustomerProductPriceReplace(SdkCustomer customer, SdkProduct sdkProduct, String label) {
        if (label.contains("#{会员价}")) {
            BigDecimal customerPrice = RamStatic.getProductPrice(customer, sdkProduct);
            label = label.replace("#{会员价}", AppConstants.currencySymbol + DecimalUtil.formatAmount(customerPrice));
        }

        return label;
    }

    protected String webOrderReplace(String webOrderDatetime, String webOrderDaySeq, String webOrderSource,
                                     String reservationTime, String webOrderComment, String paymentDesc, String orderString) {
        // String.replace throws a NullPointerException on a null replacement, so every argument
        // must be non-null.
        return orderString.replace("#{销售时间}", webOrderDatetime)
                .replace("#{每日序号}", webOrderDaySeq)
                .replace("#{外卖平台}", webOrderSource)
                .replace("#{预约时间}", reservationTime)
                .replace("#{订单备注}", webOrderComment)
                .replace("#{寄语}", paymentDesc);
    }

    /**
     * Blanks the web order tags that are still left. ticketReplace calls it after
     * ticketWebOrderReplace, so tickets without a web order print nothing for them.
     */
    protected String webOrderClear(String orderString) {
        orderString = orderString.replace("#{每日序号}", "");
        orderString = orderString.replace("#{外卖平台}", "");
        orderString = orderString.replace("#{预约时间}", "");
        orderString = orderString.replace("#{订单备注}", "");

        return orderString;
    }

    protected String getSimpleSn(Ticket ticket) {
        if (ticket != null) {
            String sn = ticket.getSdkTicket().getSn();
            String result;
            // Takes the last four characters of the sn, so "A1234567" gives "4567". A blank sn, or
            // one shorter than four characters, gives null_str, and a null ticket gives "".
            if (StringUtil.isBlank(sn) || sn.length() < 4) {
                result = getResourceString(R.string.null_str);
            } else {
                result = sn.substring(sn.length() - 4);
            }
            return result;
        } else {
            return "";
        }
    }

    protected String getProductUnit(SdkProduct sdkProduct) {
        if (sdkProduct != null) {
            // Walks from the base unit to its synced unit name. Any missing link returns the
            // cnt_fen default unit text.
            SdkProductUnit baseUnit = sdkProduct.getBaseUnit();
            if (baseUnit != null) {
                SyncProductUnit syncProductUnit = baseUnit.getSyncProductUnit();
                if (syncProductUnit != null) {
                    return syncProductUnit.getName();
                }
            }
        }

        return getResourceString(R.string.cnt_fen);
    }

    /**
     * 按保质期天数计算的到期日期
     */
    private String getNewShelfLifeDateStr(int shelfLife) {
        // For shelf life 7, 7*24*3600 = 604800 is computed as an int and then multiplied by 1000L,
        // so 604,800,000 ms are added to now. The int part stays in range for shelf lives up to
        // 24855 days.
        return DateUtil.formatDateFromMillis(System.currentTimeMillis() + shelfLife * 24 * 3600 * 1000L);
    }

    /**
     * 求出商品的导购员名称
     */
    private String getProductGuiders(List<SdkGuider> productGuiders) {
        // Names are joined with "," and the trailing comma is cut, so two guiders give "A,B". An
        // empty or null list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (ListUtil.isNotEmpty(productGuiders)) {
            for (SdkGuider sdkGuider : productGuiders) {
                stringBuilder.append(sdkGuider.getName());
                stringBuilder.append(",");
            }

            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        } else {
            return "";
        }
    }

    private String getPayMethodName(Ticket ticket, boolean useSell) {
        if (ticket != null) {
            List<SdkTicketPayment> payments = ticket.getSdkTicketpayments();
            if (ListUtil.isNotEmpty(payments)) {
                // onlyOnePayment can be true only for an exchange-mode ticket with refund 1. It is
                // true when there is one payment, or when the last payment is a CODE_REFUND
                // payment smaller than the ticket total.
                boolean onlyOnePayment = false;
                if (ticket.getIsExchangeMode() && ticket.getSdkTicket().getRefund() == 1) {
                    SdkTicketPayment lastPayment = payments.get(payments.size() - 1);
                    onlyOnePayment = payments.size() == 1
                            || (
                            lastPayment.getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_REFUND
                                    && lastPayment.getAmount().compareTo(ticket.getSdkTicket().getTotalAmount())
                                    < 0
                    );
                }
                StringBuilder paymentString = new StringBuilder();
                BigDecimal tuangouD;
                int size = payments.size();
                for (int i = 0; i < size; i++) {
                    SdkTicketPayment payment = payments.get(i);
                    String paymentName = getPaymentPrintName(payment);
                    BigDecimal printAmount = payment.getAmount();
                    // The group-buy difference is added to each coupon payment's printed amount.
                    // The payment object itself is not changed.
                    if (payment.isCoupon()) {
                        tuangouD = getTuangouDValue(ticket.getUsePrepareCoupons());
                        // The group-buy difference is added to the printed coupon amount only.
                        printAmount = printAmount.add(tuangouD);
                    }

                    // With useSell, coupon and voucher payments print their selling price in place
                    // of the amount, and 0 when there is none. This also replaces any difference
                    // added just above.
                    if (useSell) {
                        if (payment.isCoupon() || payment.getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_DAI_JIN_QUAN) {
                            BigDecimal paySellingPrice = payment.getPaySellingPrice();
                            if (paySellingPrice == null) {
                                printAmount = BigDecimal.ZERO;
                            } else {
                                printAmount = paySellingPrice;
                            }
                        }

                    }

                    ticket.getSdkTicket();
                    // When onlyOnePayment is true, a single payment, or every payment but the
                    // last, prints a minus sign after the currency symbol. For example, two
                    // payments print as "A:symbol-10.00,B:symbol5.00".
                    if (onlyOnePayment && (size == 1 || i < size - 1)) {
                        paymentString.append(paymentName);
                        paymentString.append(":");
                        paymentString.append(AppConstants.currencySymbol);
                        paymentString.append('-');
                        paymentString.append(DecimalUtil.formatMoney(printAmount));
                        paymentString.append(",");
                    } else {
                        paymentString.append(paymentName);
                        paymentString.append(":");
                        paymentString.append(AppConstants.currencySymbol);
                        paymentString.append(DecimalUtil.formatMoney(printAmount));
                        paymentString.append(",");
                    }
                }
                // Money exchanged from points is appended only when positive, and it uses
                // BigDecimal's own text form rather than formatMoney.
                BigDecimal toCashMoneyFromCustomerPointExchange = ticket.getAppliedMoneyFromCustomerPoint();
                if (toCashMoneyFromCustomerPointExchange != null && toCashMoneyFromCustomerPointExchange.compareTo(BigDecimal.ZERO) > 0) {
                    paymentString.append(getResourceString(R.string.point_ex_money_str));
                    paymentString.append(AppConstants.currencySymbol);
                    paymentString.append(toCashMoneyFromCustomerPointExchange);
                    paymentString.append(",");
                }
                // The non-empty payment list guarantees at least one entry, so cutting the last
                // character always removes a trailing comma.
                return paymentString.substring(0, paymentString.length() - 1);
            }
        }
        return "";
    }

    protected BigDecimal getTuangouDValue(List<UsePrepareCoupon> usePrepareCoupons) {
        // Mode 1 adds each coupon's total amount minus its actual buy price, and mode 2 adds its
        // original price minus its actual buy price. Any other mode, or no coupons, gives 0. For
        // example, in mode 1 a coupon worth 100 bought for 80 adds 20.
        BigDecimal result = BigDecimal.ZERO;
        if (ListUtil.isNotEmpty(usePrepareCoupons)) {
            if (AppSettings.prepareCouponMode == 1) {
                for (UsePrepareCoupon usePrepareCoupon : usePrepareCoupons) {
                    PrepareCouponResponseDTO coupon = usePrepareCoupon.getPrepareCoupon();
                    result = result.add(coupon.getTotalAmount().subtract(coupon.getActualBuyPrice()));
                }
            } else if (AppSettings.prepareCouponMode == 2) {
                for (UsePrepareCoupon usePrepareCoupon : usePrepareCoupons) {
                    PrepareCouponResponseDTO coupon = usePrepareCoupon.getPrepareCoupon();
                    result = result.add(coupon.getOriginalPrice().subtract(coupon.getActualBuyPrice()));
                }
            }
        }
        return result;
    }

    protected String getPaymentPrintName(SdkTicketPayment ticketPayment) {
        String name = ticketPayment.getPayMethod();
        if ("alipayInStore".equalsIgnoreCase(name)) {
            // Known in-store payment names are mapped to localized texts, matching the name in any
            // letter case.
            name = ManagerApp.getInstance().getString(R.string.alipay);
        } else if ("wxpayInStore".equalsIgnoreCase(name)) {
            name = ManagerApp.getInstance().getString(R.string.wxpay);
        } else if ("jdpayInStore".equalsIgnoreCase(name)) {
            name = ManagerApp.getInstance().getString(R.string.jdpay);
        } else if ("posScanJdPay".equalsIgnoreCase(name)) {
            name = ManagerApp.getInstance().getString(R.string.jdpay);
        } else if ("PlatformBalance".equalsIgnoreCase(name)) {
            name = ManagerApp.getInstance().getString(R.string.order_source_ziying_platform_pay);
        } else {
            Integer payMethodCode = ticketPayment.getPayMethodCode();
            // Method codes supported by LandiFeatureChecker keep the payment's raw pay method
            // name.
            if (LandiFeatureChecker.isLandiSupported(payMethodCode)) {
                name = ticketPayment.getPayMethod();
            } else {
                // The loop has no break, so when several configured methods share the code, the
                // last one wins. The cash code uses the pay_type_cash_space text, and no match
                // keeps the raw name.
                for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                    if (payMethod.getCode().equals(payMethodCode)) {
                        if (payMethodCode == SdkCustomerPayMethod.CODE_CASH) {
                            name = ManagerApp.getInstance().getString(R.string.pay_type_cash_space);
                        } else {
                            name = payMethod.getDisplayName();
                        }
                    }
                }
            }
        }
        return name;
    }

    protected String getTableNos(List<SdkRestaurantTable> sdkRestaurantTables, String markNo) {
        // Table numbers are joined by TableNoJoiner. Without tables, the mark number is returned
        // unchanged, even when it is null.
        if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
            return TableNoJoiner.getTableNos(sdkRestaurantTables, markNo);
        }
        return markNo;
    }

    protected String getExtMarkNo(List<SdkRestaurantTable> sdkRestaurantTables, String markNo, String sn,
                                String fallbackMarkNo) {
        ClientPrintTemplateMetaData meta = clientPrintTemplateMetaData;
        // When the loaded template metadata says not to print table numbers, the fallback mark
        // number wins if it is non-null. Otherwise getMarkNo is used and the tables are ignored.
        // Without that setting, tables take precedence over the mark number.
        if (meta != null && meta.getGlobalSettings() != null) {
            if (meta.getGlobalSettings().isNotPrintTableNo()) {
                if(fallbackMarkNo != null) {
                    return fallbackMarkNo;
                }
                return getMarkNo(markNo, sn);
            }
        }
        if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
            return TableNoJoiner.getTableNos(sdkRestaurantTables, markNo);
        }
        return getMarkNo(markNo, sn);
    }

    private String getMarkNo(String markNo, String sn) {
        // A mark number that is empty, null or "0" falls back to the sn padded or trimmed to 4
        // characters when useSnFallback is on and sn is non-null. Otherwise it falls back to
        // null_str.
        if (TextUtils.isEmpty(markNo) || markNo.equals("0")) {
            if (AppSettings.useSnFallback && sn != null) {
                return StringUtil.padOrTrimLeft(sn, 4);
            }
            return getResourceString(R.string.null_str);
        }
        return markNo;
    }

    private void initClientPrintTemplateMetaData(String metadata) {
        if (TextUtils.isEmpty(metadata)) return;
        // Only the first successful parse is kept, and later metadata is ignored. A parse failure
        // leaves the field null, so the next fetched template gets another try.
        if (clientPrintTemplateMetaData == null) {
            try {
                clientPrintTemplateMetaData = GsonHelper.getGson().fromJson(metadata, ClientPrintTemplateMetaData.class);
            } catch (Exception e) {
                e.printStackTrace();
                clientPrintTemplateMetaData = null;
            }
        }
    }

    /**
     * 订单优惠信息替换
     */
    public String discountDetailsReplace(String orderString, Ticket ticket) {
        List<TicketDiscountDetailDto> details = ticket.getSdkTicket().getDiscountDetails();

        // 订单优惠 去除抹零
        if (ListUtil.isNotEmpty(details)) {
            // ROUND_DISCOUNT entries are removed through the list's own iterator. Rounding is then
            // printed only once, as the separate rounding line below.
            Iterator<TicketDiscountDetailDto> iterator = details.iterator();
            while (iterator.hasNext()) {
                TicketDiscountDetailDto detail = iterator.next();
                if (detail.getActivityType() == ActivityType.ROUND_DISCOUNT.getType()) {
                    iterator.remove();
                }
            }
        }
        // 订单抹零
        String rounding = "";
        // The rounding line is added only when the normalized rounding is non-zero, and it ends
        // with printer.newLine.
        if (ticket.getSdkTicket().getRounding() != null && DecimalUtil.normalizeAmount(ticket.getSdkTicket().getRounding()).compareTo(BigDecimal.ZERO) != 0) {
            rounding = ManagerApp.getInstance().getString(R.string.rounding) + ": " + AppConstants.currencySymbol + DecimalUtil.formatAmount(ticket.getSdkTicket().getRounding()) + printer.newLine;
        }

        // With no other discount details, the tag becomes the rounding line alone, or is removed
        // with its break when there is no rounding either.
        if (ListUtil.isEmpty(details)) {
            if (TextUtils.isEmpty(rounding)) {
                orderString = replaceSpaceWithNL(orderString, "#{订单优惠}");
            } else {
                orderString = orderString.replace("#{订单优惠}", rounding);
            }
            return orderString;
        }
        StringBuilder builder = new StringBuilder(256);
        // The block is a header line followed by one two-column entry per detail. Amounts are
        // rounded half up to two decimals and printed with a leading minus.
        builder.append("* ")
                .append(getResourceString(R.string.bill_discount_info))
                .append(":")
                .append(printer.newLine);
        for (TicketDiscountDetailDto detail : details) {
            String eName = detail.getActivityName();
            eName = printUtil.localizeLabel(eName);
            // An activity applied more than once gets its count appended. For example, "Promo"
            // applied 3 times for 4.5 in total prints "Promox 3" on the left and "-symbol4.50" on
            // the right.
            eName = detail.getDiscountTimes() > 1 ? eName + "x " + detail.getDiscountTimes() : eName;
            BigDecimal discountAmount = detail.getDiscountTotalAmount().setScale(2, RoundingMode.HALF_UP);
            String discountAmountStr = "-" + AppConstants.currencySymbol + DecimalUtil.formatAmount(discountAmount);
            List<String> linedDetails = printUtil.twoColumnLine(eName, discountAmountStr);
            for (String line : linedDetails) {
                builder.append(line);
            }
        }

        // 加上抹零文本
        if (!TextUtils.isEmpty(rounding)) {
            builder.append(rounding);
        }
        // The text is cut at the last printer.newLine, which drops the final break so the
        // template's own break follows the block. The header always supplies at least one break.
        orderString = orderString.replace("#{订单优惠}", builder.substring(0, builder.lastIndexOf(printer.newLine)).toString());

        return orderString;
    }


    /**
     * 优惠券使用明细替换
     */
    public String printWebOrderUsedCoupon(String orderString, Ticket ticket) {
        List<TicketDiscountDetailDto> details = ticket.getSdkTicket().getDiscountDetails();
        // 订单优惠 -- 优惠券
        if (ListUtil.isNotEmpty(details)) {
            StringBuilder builder = new StringBuilder(256);
            for (TicketDiscountDetailDto detail : details) {
                // Each detail queries its promotion rule by uid. Only rules whose use type is 1
                // are listed.
                ArrayList<SdkPromotionRule> rules = PromotionRuleTable.getInstance()
                        .queryRules("uid=?", new String[]{detail.getPromotionRuleUid() + ""});

                if (rules.size() > 0 && rules.get(0).getUseType() == 1) {
                    String eName = "[" + detail.getActivityName() + "]x " + detail.getDiscountTimes();

                    BigDecimal discountAmount = detail.getDiscountTotalAmount().setScale(2, RoundingMode.HALF_UP);
                    String discountAmountStr = "-" + AppConstants.currencySymbol + DecimalUtil.formatAmount(discountAmount);
                    List<String> linedDetails = printUtil.twoColumnLine(eName, discountAmountStr);
                    for (String line : linedDetails) {
                        builder.append(line);
                    }
                }
            }

            // The header is inserted only when at least one line was built. Details with no
            // matching rules replace the tag with an empty string but keep its line break.
            if (builder.length() > 0) {
                orderString = orderString.replace("#{优惠券使用明细}", builder.insert(0, "* 本单使用优惠券信息： " + printer.newLine).toString());
            } else {
                orderString = orderString.replace("#{优惠券使用明细}", builder.toString());
            }
        } else {
            // With no discount details, the tag is removed, together with its break outside
            // advanced mode.
            orderString = replaceSpaceWithNL(orderString, "#{优惠券使用明细}");
        }

        return orderString;
    }

    public String getInvoiceApiUri(Ticket ticket) {
        String invoiceUri;
        SdkTicket sdkTicket = ticket.getSdkTicket();

        String webOrderNo = "";
        // The query names the web order number when there is one, and the ticket sn otherwise. For
        // example, an account "A" and ticket "S1" give "...MyInvoice?account=A&ticketSn=S1".
        if (StringUtil.isStringNotNull(sdkTicket.getWebOrderNo())) {
            webOrderNo = "&webOrderNo=" + sdkTicket.getWebOrderNo();
        } else {
            webOrderNo = "&ticketSn=" + sdkTicket.getSn();
        }

        invoiceUri = ApiUrls.URL_INVOICE + "invoice/Home/MyInvoice?account=" + RamStatic.valririoAccount.getAccount() + webOrderNo;

        return invoiceUri;
    }


    /**
     * 获取云端模板
     */
    public final String getAdvancedTemplate(int TemplateType) {
        // Line width picks the template size: 32 characters gives 0, 64 gives 2, and any other
        // width gives 1.
        int TemplateSize = 1;
        if (maxLineLen == 32) {
            TemplateSize = 0;
        } else if (maxLineLen == 64) {
            TemplateSize = 2;
        }
        List<SyncClientPrintTemplate> list = AppSettings.clientPrintTemplates;
        if(ListUtil.isNotEmpty(list)){
            // The first synced template with the same type and size wins, and its metadata is
            // parsed only if none is loaded yet. It returns null when the list is empty or nothing
            // matches.
            for (SyncClientPrintTemplate t : list) {
                if (t.getTemplateType() == TemplateType&&t.getTemplateSize() == TemplateSize){
                    String itemJson = t.getJsonData();
                    initClientPrintTemplateMetaData(t.getMetaData());
                    return itemJson;
                }
            }
        }

        return null;
    }

    public String replaceWithNL(String contentText, String flag, String newContent) {
        if (contentText == null) return null;
        // Outside advanced mode, the break after the tag is consumed too. "A\n#{x}\nB" with "Y"
        // becomes "A\nYB", while in advanced mode it becomes "A\nY\nB".
        if (!isAdvancedMode) {
            contentText = contentText.replace(flag + "\n", newContent);
        }
        return contentText.replace(flag, newContent);
    }

    private String handleSplitTags(String orderString, List<? extends SdkProductAttribute> productAttributeList) {
        // #{口味} gets all attributes with their prices as one line of text.
        orderString = orderString.replace("#{口味}", RamStatic.buildAttributeTextWithPrice(productAttributeList, false).toString());
        // #{口味-分离} puts one attribute per line. Each line is wrapped by the formatter using the
        // marker type found around the tag, and the lines are joined with "\n".
        if(orderString.contains("#{口味-分离}")) {
            String splitTags = RamStatic.buildAttributeText(productAttributeList, true, "\n", false).toString();
            if (splitTags.length() > 0) {
                int type = ReceiptFormatter.markerType(orderString, "#{口味-分离}");
                String[] parts = splitTags.split("\n");
                // The buffer is sized to twice (line width + 1) per attribute, as room for wrapped
                // lines and markers.
                StringBuilder handled = new StringBuilder((maxLineLen + 1) * parts.length * 2);
                for (int i = 0; i < parts.length; i++) {
                    handled.append(printUtil.wrapWithMarkers(type, parts[i]));
                    if(i != parts.length - 1) {
                        handled.append("\n");
                    }
                }
                orderString = orderString.replace(ReceiptFormatter.wrapWithMarker(type, "#{口味-分离}"), handled.toString());
            } else {
                // With no attributes, the tag and its following "\n" are removed, whether or not
                // advanced mode is on.
                orderString = orderString.replace("#{口味-分离}\n", "");
                orderString = orderString.replace("#{口味-分离}", "");
            }
        }

        return orderString;
    }

    @Override
    public String toString() {
        // Shows only the class name, status and retry count, for logs.
        return getClass().getSimpleName() + "{"+
                " 状态=" + status +
                ", 重试次数=" + retryTime +
                '}';
    }
}
