package cn.valririo.www.print.receipt

import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.CashierDao
import cn.valririo.www.db.GuiderDao
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.HangTicket
import cn.valririo.www.mo.Ticket
import cn.valririo.www.res.R
import cn.valririo.www.util.DatetimeUtil
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.NumberUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkTicketPayment
import java.math.BigDecimal

/**
 * 小票商品明细 · 基类：
 *  - 客户信息段（addCustomerInfo）
 *  - 云挂单模板占位符替换（formatHangTicket）
 *  - 支付方式段（getPaymentsStr）
 *  - 商品列表填充模板（fillItems）
 */
abstract class TicketItemPrinter : KeyLock() {

    lateinit var ticket: Ticket

    /** 带套餐的商品块模板，fillItems 中整块替换为商品行。 */
    protected lateinit var itemTemplateWithComboStr: String

    /**
     * 客户信息段：姓名/电话/地址/备注。姓名、电话、地址都为空时整段不输出。
     */
    protected fun addCustomerInfo(printStrings: ArrayList<String>) {
        val name = ticket.orderName != null && ticket.orderName != ""
        val tel = ticket.orderTel != null && ticket.orderTel != ""
        val address = ticket.orderAddress != null && ticket.orderAddress != ""
        // A comment alone does not open the section. At least one of name, phone or address must
        // be non-empty.
        if (!name && !tel && !address) {
            return
        }
        printStrings.add(printUtil.dividerLine())
        if (ticket.orderName != null && ticket.orderName != "") {
            printStrings.add(getResourceString(R.string.name_str).toString() + ticket.orderName + printer.lineEnd)
        }
        if (ticket.orderTel != null && ticket.orderTel != "") {
            printStrings.add(getResourceString(R.string.tel_str).toString() + ticket.orderTel + printer.lineEnd)
        }
        if (ticket.orderAddress != null && ticket.orderAddress != "") {
            printStrings.add(getResourceString(R.string.addr_str).toString() + ticket.orderAddress + printer.lineEnd)
        }
        if (ticket.orderComment != null && ticket.orderComment != "") {
            printStrings.add(getResourceString(R.string.customer_remarks_str).toString() + ticket.orderComment + printer.lineEnd)
        }
    }

    /**
     * 云挂单小票：按收银员/桌号/单据号/取餐码/点送方式/支付方式/备注/导购等替换模板中的 #{...}。
     */
    protected open fun formatHangTicket(hangTicket: HangTicket, extraStr: String?, printStr: String): String {
        var src = printStr
        val order = hangTicket.sdkSocketOrder
        // 收银员
        var cashier = ""
        var cashierNo = ""
        // The cashier is looked up by uid and the first row is used. With no match, name and job
        // number print as empty strings.
        val cashiers = CashierDao.getInstance().queryCashiers("uid=?", arrayOf("${order.cashierUid}"))
        if (ListUtil.isNotEmpty(cashiers)) {
            cashier = cashiers[0].name
            cashierNo = cashiers[0].jobNumber
        }
        src = src.replace("#{收银员姓名}", cashier)
        src = src.replace("#{收银员工号}", cashierNo)
        src = src.replace("#{单据号}", "${order.number}")

        val socketMarkNo = getExtMarkNo(order.sdkRestaurantTables, order.markNO, null, null)
        src = replaceMarkNo(src, socketMarkNo)

        // #{取餐码}
        val daySeq = if (this.ticket.daySeq != null) this.ticket.daySeq else order.markNO
        src = src.replace("#{取餐码}", daySeq ?: getResourceString(R.string.null_str))

        // #{点送方式}
        src = src.replace("#{点送方式}", order.foodType ?: getResourceString(R.string.null_str))
        // #{支付方式}
        src = src.replace("#{支付方式}", order.payment ?: getResourceString(R.string.null_str))
        // #{打印时间}
        src = src.replace("#{打印时间}", DatetimeUtil.getDateTimeStr())
        // #{下单时间} #{到店时间}
        src = src.replace("#{下单时间}", order.datetime)
        src = src.replace("#{到店时间}", order.datetime)
        // #{就餐人数}
        val count = hangTicket.sdkSocketOrder.count
        // A diner count of zero or below prints the null string instead of the number.
        if (count > 0) {
            src = src.replace("#{就餐人数}", "$count")
        } else {
            src = src.replace("#{就餐人数}", getResourceString(R.string.null_str))
        }
        // #{备注}
        val remark = order.remark
        if (null == remark || remark == "") {
            // An empty remark goes through replaceSpaceWithNL instead of a plain replace, so no
            // bare "#{备注}" is left in the output.
            src = replaceSpaceWithNL(src, "#{备注}")!!
        } else {
            src = src.replace("#{备注}", getResourceString(R.string.mark_str).toString() + remark)
            src = src.replace("#{备注}" + "\n", (getResourceString(R.string.mark_str) + remark).trimIndent())
        }

        // #{导购员}
        if (src.contains("#{导购员}")) {
            val guiders = GuiderDao.getInstance().queryGuiders("uid=?", arrayOf("${order.guiderUid}"))
            if (ListUtil.isNotEmpty(guiders)) {
                val sdkGuider = guiders[0]
                AppLog.printLong("sdkGuider = $sdkGuider")
                // A guider whose uid is 0 is treated as no guider, and the placeholder is left as
                // is. Only an empty query result prints the null string.
                if (sdkGuider != null && sdkGuider.uid != 0L) {
                    val guider = sdkGuider.name + "/" + sdkGuider.jobNumber
                    // The "#{导购员}\n" form is replaced before the bare placeholder. If the order
                    // were reversed, the bare replace would consume it first.
                    src = src.replace("#{导购员}" + "\n", guider.trimIndent())
                    src = src.replace("#{导购员}", guider)
                }
            } else {
                src = src.replace("#{导购员}", getResourceString(R.string.null_str))
            }
        }

        // #{税费} #{服务费}
        src = src.replace("#{税费}", "")
            .replace("#{服务费}", "")
        return src
    }

    /**
     * 支付方式段。
     * 网络订单（type=2）带外卖支付方式时只打印该方式，否则逐笔打印「支付方式:金额」并追加积分抵扣金额。
     */
    open fun getPaymentsStr(type: Int): String {
        val sb = StringBuilder(32)

        // 网络订单（type=2）+ 有外卖支付方式 → 只打印该方式
        if (type == 2 && StringUtil.isStringNotNull(ticket.paymentMethod)) {
            val pm = ticket.paymentMethod
            // Matching is case-insensitive, and AliPay and FastAliPay map to the same name. Any
            // other value gives null.
            val name: String? = when {
                pm.equals("Cash", ignoreCase = true) -> getResourceString(R.string.pay_face)
                pm.equals("CustomerBalance", ignoreCase = true) -> getResourceString(R.string.balance_pay)
                pm.equals("AliPay", ignoreCase = true) || pm.equals("FastAliPay", ignoreCase = true) ->
                    ManagerApp.getInstance().getString(R.string.alipay)
                pm.equals("Wxpay", ignoreCase = true) ->
                    ManagerApp.getInstance().getString(R.string.wxpay)
                pm.equals("PlatformBalance", ignoreCase = true) ->
                    ManagerApp.getInstance().getString(R.string.order_source_ziying_platform_pay)
                else -> null
            }
            sb.append(name)
            return sb.toString()
        }

        val payments = ticket.sdkTicketpayments
        var payAmountSum = BigDecimal.ZERO

        // 换货模式下的退货单：只有 1 笔支付，或最后一笔编码为 -119 且金额小于成交额时，
        // 除最后一笔外的金额按负数打印
        val payMethodCount = payments.size
        var incPoint = false
        // Only a refund ticket in exchange mode can set incPoint. It is set for exactly one
        // payment, or when the last payment has code -119 and its amount is below the ticket
        // total.
        if (ticket.isExchangeMode && ticket.sdkTicket.refund == 1) {
            if (payments.size != 1) {
                val lastPayMethodCode = payments.last().payMethodCode
                // The null check comes first because payMethodCode may be absent. In that case
                // incPoint stays false.
                if (null != lastPayMethodCode && lastPayMethodCode == -119) {
                    incPoint = payments.last().amount < ticket.sdkTicket.totalAmount
                }
            } else {
                incPoint = true
            }
        }

        for (j in 0 until payMethodCount) {
            val payment = payments[j]
            val payMethodName = getPayMethodName2(payment)
            payAmountSum = payAmountSum.add(payment.amount)
            // Negative sign rule: with a single payment that payment prints negative. With
            // several, every payment except the last prints negative, e.g.
            // A:-10.00,B:-5.00,C:3.00.
            if (incPoint && (payMethodCount == 1 || j < payMethodCount - 1)) {
                sb.append("$payMethodName:-${NumberUtil.toAmountString(payment.amount)}")
            } else {
                sb.append("$payMethodName:${NumberUtil.toAmountString(payment.amount)}")
            }
            // The comma goes between entries only, e.g. "Cash:10.00,Wxpay:5.00". appendPointMoney
            // then adds its own leading comma.
            if (j != payMethodCount - 1) {
                sb.append(",")
            }
        }

        appendPointMoney(sb)
        return sb.toString()
    }

    /** 追加积分抵扣金额。 */
    fun appendPointMoney(sb: StringBuilder) {
        val pointMoney = ticket.appliedMoneyFromCustomerPoint
        // Point deduction is appended only when it is present and strictly positive. Zero or null
        // adds nothing.
        if (pointMoney != null && pointMoney > BigDecimal.ZERO) {
            sb.append(",")
            sb.append(getResourceString(R.string.point_ex_money_str) + pointMoney)
        }
    }

    /** 支付方式名：第三方支付取统一名称，其余按支付方式编码取自定义支付方式的显示名。 */
    fun getPayMethodName2(payment: SdkTicketPayment): String? {
        var payMethod: String? = payment.payMethod
        when {
            "alipayInStore".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.alipay)
            "wxpayInStore".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.wxpay)
            "jdpayInStore".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.jdpay)
            "posScanJdPay".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.jdpay)
            "PlatformBalance".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.order_source_ziying_platform_pay)
            else -> {
                // 其他支付方式按编码匹配显示名
                val code = payment.payMethodCode
                // The loop does not stop at the first hit, so the last pay method with a matching
                // code wins. With no match the raw payMethod string is returned unchanged.
                for (p in RamStatic.allPayMethods) {
                    if (p.code == code) {
                        payMethod = p.getDisplayName()
                    }
                }
            }
        }
        return payMethod
    }

    /** 把拼好的商品行塞进主模板：含 #item 时替换 itemTemplateWithComboStr（含 #item 子块），否则替换 #{商品信息}。 */
    protected fun fillItems(itemStrs: String, printStr: String): String {
        return if (printStr.contains("#item")) {
            // This requires itemTemplateWithComboStr to be initialized before the call, since it
            // is lateinit and reading it unset throws. Leftover #item markers, with or without a
            // trailing newline, are stripped afterwards.
            printStr.replace(itemTemplateWithComboStr, itemStrs)
                .replace("#item" + "\n", "")
                .replace("#item", "")
        } else {
            // Only the "#{商品信息}" that ends with a newline is replaced here, so a placeholder
            // without a trailing newline stays in the output.
            printStr.replace("#{商品信息}" + "\n", itemStrs)
        }
    }
}
