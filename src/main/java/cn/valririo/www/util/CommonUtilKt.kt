/*
 * Extension helpers that route number and date conversions through NumUtil and DatetimeUtil, copy
 * a web order's fields onto tickets, build category options, merge item attributes, detect
 * right-to-left text, match payments against configured wipe codes and round amounts by the user's
 * option. Most functions are stateless wrappers, but the takeout attach reads and writes
 * RamStatic.shippingFeeOrign and the rounding reads RamStatic.userOption, so their results depend
 * on that shared state. Ticket.attachTakeoutOrder calls SdkTicket.attachTakeoutOrder first and
 * then fills the ticket-level fields.
 */
@file:JvmName("CommonUtilKt")

package cn.valririo.www.util

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import cn.garravan.valririo.checkout.vo.ActivityType
import cn.garravan.valririo.checkout.vo.Paymethod
import cn.garravan.valririo.sync.entity.SyncPromotionComboCategory
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.api.WebOrderManager
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.ProductOrderDiscountInfo
import cn.valririo.www.mo.Ticket
import cn.valririo.www.mo.TicketDiscountDetailDto
import cn.valririo.www.vo.ItemAttribute
import cn.valririo.www.vo.SdkCategory
import cn.valririo.www.vo.SdkCategoryOption
import cn.valririo.www.vo.SdkTicket
import cn.valririo.www.vo.SdkTicketPayment
import cn.valririo.www.vo.web_order.ProductOrderAndItems
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date

fun Date.toDatabaseStr(): String {
    return DatetimeUtil.dateToString(this)
}

fun BigDecimal?.toDatabaseString(): String {
    return NumUtil.dcm2DatebaseString(this)
}

fun BigDecimal?.toNumString(): String {
    return NumUtil.dcm2String(this)
}

fun BigDecimal?.toPrintString(): String {
    return NumUtil.dcm2PrintString(this)
}

fun BigDecimal?.toAmountString(): String {
    return NumUtil.dcm2AmountString(this)
}

fun String?.stringToDate(): Date? {
    return DatetimeUtil.parseDateTime(this);
}

fun String?.toBigDecimal(): BigDecimal {
    return NumUtil.str2Decimal(this)
}

fun getString(strId: Int): String {
    return ManagerApp.getInstance().getString(strId);
}

/**
 * Switches only between bold and the default typeface, so any other typeface already on the view
 * is replaced.
 */
fun TextView.setSelectedBold(selected: Boolean) {
    if (selected) {
        typeface = Typeface.DEFAULT_BOLD
    } else {
        typeface = Typeface.DEFAULT
    }
}

/**
 * Strips every non-breaking space; a null receiver stays null.
 */
fun String?.removeNbsp(): String? = this?.replace("\u00A0", "")

@JvmName("qtyToString")
fun Product.qtyToStringIfNeedWeight(): String {
    // Weighted products in these industries, with stock labels on, show qty through toScaleStr.
    // Every other case uses dcm2String with "0" as the second argument.
    return if (IndustryChecks.isFreshOrBakeryOrRestaurant() && sdkProduct.isWeighting && !AppSettings.isStockLabelOff()) {
        NumUtil.toScaleStr(qty)
    } else {
        NumUtil.dcm2String(qty, "0")
    }
}

/**
 * Copies the fee and point fields from the order, then parses the discountInfo JSON into
 * discountDetails. A parse failure is only logged and leaves discountDetails and shippingFeeOrign
 * as they were.
 */
fun SdkTicket.attachTakeoutOrder(productOrderAndItem: ProductOrderAndItems) {
    packageFee = productOrderAndItem.packageFee
    usedPoint = productOrderAndItem.usedPoint
    pointToMoney = productOrderAndItem.pointToMoney
    poiReceive = productOrderAndItem.poiReceive
    deliveryTime = productOrderAndItem.deliveryTime
    activityFeePlatF = productOrderAndItem.activityFeePlatFormPart
    activityFeeShopPart = productOrderAndItem.activityFeeShopPart
    taxFee = productOrderAndItem.taxFee
    serviceFee = productOrderAndItem.serviceFee
    // 整单营销优惠（含配送费减免）
    if (!TextUtils.isEmpty(productOrderAndItem.discountInfo)) {
        try {
            val type = object : TypeToken<ProductOrderDiscountInfo>() {

            }.type
            val productOrderDiscountInfo = GsonHelper.getGson()
                .fromJson<ProductOrderDiscountInfo>(productOrderAndItem.discountInfo, type)

            if (productOrderDiscountInfo != null) {
                discountDetails = TicketDiscountDetailDto.productOrderDiscountInfoConvert(productOrderDiscountInfo.discountDetails)
                // The shared RamStatic.shippingFeeOrign is overwritten with the order's
                // shippingFee only when no discount has the shipping-fee activity type. Otherwise
                // the ticket takes whatever value an earlier call left there.
                if (productOrderDiscountInfo.discountDetails.find { it.activityType == ActivityType.SHIPPING_FEE.type } == null) {
                    RamStatic.shippingFeeOrign = productOrderAndItem.shippingFee
                }
                shippingFeeOrign = RamStatic.shippingFeeOrign
            }
        } catch (e: Exception) {
            AppLog.printException(e)
        }
    }
}

@JvmOverloads
fun Ticket.attachTakeoutOrder(productOrderAndItem: ProductOrderAndItems, hasUser: Boolean = false) {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    sdkTicket.attachTakeoutOrder(productOrderAndItem)
    // When hasUser is true, the existing customer name, phone, address and comment are kept. The
    // comment is the source remark plus two spaces plus the order comment, or an empty string when
    // that comment is null.
    if (!hasUser) {
        orderName = productOrderAndItem.customerName
        orderTel = productOrderAndItem.customerTel
        orderAddress = productOrderAndItem.customerAddress
        orderComment = WebOrderManager.getOrderSourceRemark(productOrderAndItem.orderSource) + "  " + (if (productOrderAndItem.comment == null) "" else productOrderAndItem.comment)
    }

    daySeq = productOrderAndItem.daySeq

    // Prefers the reservation time and falls back to deliveryTime. If both are null, the earlier
    // reservationTime stays.
    if (productOrderAndItem.reservationTime != null) {
        reservationTime = format.format(productOrderAndItem.reservationTime)
    } else if (productOrderAndItem.deliveryTime != null) {
        reservationTime = format.format(productOrderAndItem.deliveryTime)
    }

    orderSource = WebOrderManager.getOrderSourceName(productOrderAndItem.orderSource)
    webOriginalOrderSource = productOrderAndItem.orderSource
    webOriginalDeliveryType = productOrderAndItem.deliveryType
    orderSourceSn = productOrderAndItem.orderSourceSn

    // 只有自营供货流水需要出入库类型与用户名
    if ("ZIYING_WHOLESALE" == productOrderAndItem.orderSource) {
        stockFlowType = productOrderAndItem.stockFlowType
        warehouseUserName = productOrderAndItem.warehouseUserName ?: ""
    }

    // Mirrors the shared cart's hang-order checkout flag as 1 or 0.
    isHangReceipt = if (RamStatic.shoppingCart.hangOrderCheckout) 1 else 0
    alreadyCalculatePointToMoney = 1

    invoiceTitle = productOrderAndItem.invoiceTitle
    taxpayerId = productOrderAndItem.taxpayerId

    inStoreTime = DatetimeUtil.dateToString(productOrderAndItem.datetime)
}

fun SyncPromotionComboCategory.toSdkCategory(): SdkCategory {
    // Keeps the source uid, is always enabled, is ordered by displayOrder and sits under the fixed
    // parentUid -998.
    val sdkCate = SdkCategory(uid).apply {
        name = this@toSdkCategory.name
        enable = 1
        categoryOrder = this@toSdkCategory.displayOrder
        parentUid = -998
    }
    return sdkCate
}

fun SdkCategory.toSdkCategoryOption(): SdkCategoryOption {
    val categoryOption = SdkCategoryOption()
    categoryOption.sdkCategory = this
    categoryOption.showName = this.name
    categoryOption.categoryUid = this.uid
    categoryOption.categoryOrder = this.categoryOrder
    categoryOption.discount = NumUtil.DEFAULT_DISCOUNT

    return categoryOption
}

fun List<ItemAttribute>?.groupAttributes(): List<ItemAttribute>? {
    if (this == null || isEmpty()) {
        return this
    }
    // The key is uid, falling back to productAttributeUid when uid is 0. Each group becomes one
    // deep copy of its first element with selectedQty set to the group size. For example, three
    // entries with uid 5 give one copy with selectedQty 3. groupBy keeps first-seen order.
    val groupUids = groupBy { if (it.getUid() == 0L) it.productAttributeUid else it.getUid() }
    val result = ArrayList<ItemAttribute>()
    groupUids.forEach { entry ->
        val first = entry.value[0]
        val deepCopy = first.deepCopy()
        deepCopy.selectedQty = entry.value.size
        result.add(deepCopy)
    }

    return result;
}

fun String.isRTL(): Boolean {
    // Returns true only when every char is right-to-left or whitespace. An empty or all-space
    // string therefore also counts as RTL.
    for (index in 0 until length) {
        val ch = this[index]
        val directionality = Character.getDirectionality(ch)
        if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC &&
                directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING &&
                directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE &&
                directionality != Character.DIRECTIONALITY_WHITESPACE) {
            return false
        }
    }
    return true
}

// 纯从右到左文本用方向标记包裹
fun String.makeLTR(): String {
    // Wraps the text in a left-to-right mark, a right-to-left mark, the text and a closing
    // left-to-right mark. Mixed or left-to-right text is returned unchanged.
    return if (this.isRTL()) {
        "\u200e\u200f$this\u200e"
    } else {
        this
    }
}

fun List<Paymethod>.hasWipePayMethod(): Boolean {
    // Returns true at the first code found in AppSettings.wipePayMethodCodes; an empty list gives
    // false.
    forEach { payMethod ->
        if (AppSettings.wipePayMethodCodes.contains(payMethod.code)) {
            return true
        }
    }

    return false
}

fun List<SdkTicketPayment>.hasWipeTicketPayment(): Boolean {
    // Same check as hasWipePayMethod, but it matches payMethodCode on recorded ticket payments.
    forEach { ticketPayment ->
        if (AppSettings.wipePayMethodCodes.contains(ticketPayment.payMethodCode)) {
            return true
        }
    }

    return false
}

@JvmName("roundByUserOption")
fun BigDecimal.getAmountWithUserOption(): BigDecimal {
    val userOption = RamStatic.userOption
    // The flags are checked in a fixed order and the first one equal to 1 wins. For 12.37: wipe
    // jiao gives 12, wipe fen gives 12.3, rounding jiao gives 12.4, rounding fen gives 12.37 and
    // rounding yuan gives 12. With no flag set, the amount is rounded HALF_UP to two decimals.
    return if (userOption.balanceWipeZeroJiao == 1) {
        setScale(0, RoundingMode.DOWN)
    } else if (userOption.balanceWipeZeroFen == 1) {
        setScale(1, RoundingMode.DOWN)
    } else if (userOption.balanceRoundingJiao == 1) {
        AppLog.printLong("AAAAAAAAA")
        setScale(1, RoundingMode.HALF_UP)
    } else if (userOption.balanceRoundingFen == 1) {
        AppLog.printLong("BBBBBBBBB")
        setScale(2, RoundingMode.HALF_UP)
    } else if (userOption.balanceRoundingYuan == 1) {
        setScale(0, RoundingMode.HALF_UP)
    } else {
        AppLog.printLong("CCCCCCCCC")
        setScale(2, RoundingMode.HALF_UP)
    }
}

fun List<ItemAttribute>?.fixAttributeUids() {
    // Fills a zero uid in place from productAttributeUid, the same fallback groupAttributes uses
    // for its keys. It then calls reloadAttributeIfNoCode on every attribute. A null list is
    // skipped.
    this?.forEach { attribute ->
        if (attribute.uid == 0L) {
            attribute.uid = attribute.productAttributeUid
        }

        attribute.reloadAttributeIfNoCode()
    }
}
