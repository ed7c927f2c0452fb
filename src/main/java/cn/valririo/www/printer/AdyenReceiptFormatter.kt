/*
 * Turns a JSON payment result string into printable receipt lines. toPrintStrings parses the JSON
 * into AdyenOrderPayResDTO and walks each receipt and its output text entries. parseFormFields
 * decodes each entry's URL-encoded fields, and the entry's type picks a blank line, a centered
 * line or a two-column line. Layout goes through a ReceiptFormatter stored in printUtil, and every
 * receipt after the first is preceded by six line feeds and a cut command.
 */
package cn.valririo.www.printer

import cn.valririo.www.print.receipt.PrintTemplate
import cn.valririo.www.util.GsonHelper
import cn.valririo.www.vo.adyen.AdyenOrderPayResDTO
import java.net.URLDecoder

/**
 * 单腾支付打印格式
 */
class AdyenReceiptFormatter(private val payRes: String?) : PrintTemplate() {

    override fun toPrintStrings(printer: BasePrinter): List<String> {
        // printUtil is rebuilt for the given printer on every call, before any line is formatted.
        printUtil = ReceiptFormatter(printer)
        val res = mutableListOf<String>()
        // A null or empty payRes skips all parsing, so an empty list is returned.
        payRes?.run {
            if (isNotEmpty()) {
                val orderPayResDto = GsonHelper.getGson().fromJson(this, AdyenOrderPayResDTO::class.java)
                orderPayResDto?.paymentResponse?.paymentReceipt?.run {
                    forEach {
                        // res is non-empty only once an earlier receipt added lines, so no cut
                        // comes before the first printed receipt.
                        if (res.isNotEmpty()) { // 换页分割
                            res.add(printer.LF)
                            res.add(printer.LF)
                            res.add(printer.LF)
                            res.add(printer.LF)
                            res.add(printer.LF)
                            res.add(printer.LF)
                            res.add(printer.CUT_RECEIPT)
                        }

                        it.outputContent?.outputText?.run {
                            forEach {
                                val (type, name, value) = it.text.parseFormFields()
                                // Entries without a decoded key are skipped, and return@forEach
                                // moves on to the next text entry.
                                if (type.isNullOrEmpty()) {
                                    return@forEach
                                }
                                when (type) {
                                    "header1", "header2", "filler" -> {
                                        res.add(printer.LF)
                                    }

                                    "merchantTitle", "cardholderHeader" -> {
                                        res.addAll(printUtil.centerLine(name))
                                        res.add(printer.LF)
                                    }

                                    else -> { // 其他类型按名称和值打印
                                        // Any other type prints only when both name and value were
                                        // found.
                                        if (name != null && value != null) {
                                            res.addAll(printUtil.twoColumnLine(name, value))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return res
    }

    /**
     * 解析 key、name、value 字段
     */
    private fun String?.parseFormFields(): Triple<String?, String?, String?> {
        var key: String? = null
        var name: String? = null
        var value: String? = null
        // Text without '&' yields three nulls, so the caller skips it.
        if (isNullOrEmpty() || !contains("&")) {
            return Triple(key, name, value)
        }

        split("&").forEach {
            // Each pair is decoded on its own, e.g. "name=Total%20due" becomes "name=Total due"; a
            // repeated field overwrites the earlier value.
            val keyValue = URLDecoder.decode(it, "UTF-8")
            if (keyValue.startsWith("key=")) {
                key = keyValue.replace("key=", "")
            } else if (keyValue.startsWith("name=")) {
                name = keyValue.replace("name=", "")
            } else if (keyValue.startsWith("value=")) {
                value = keyValue.replace("value=", "")
            }
        }
        return Triple(key, name, value)
    }

}
