/*
 * Builds the list of OEM payment methods by merging the methods from ManagerApp.perfMonitor into
 * the stored rows flagged isOem=1. When a live method's code matches a stored row, the row takes
 * the live display name id, API name, show name and channel. Live methods with no match are
 * appended. When AppSettings.company equals "landiERP", the stored rows are dropped and every live
 * method is returned.
 */
@file:JvmName("PayMethodLoader")

package cn.valririo.www.basket

import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.db.CustomPayMethodTable
import cn.valririo.www.vo.SdkCustomerPayMethod

fun getOemPayMethods(): List<SdkCustomerPayMethod> {
    val oemPayMethods = CustomPayMethodTable.getInstance().queryPayMethods("isOem=?", arrayOf("1"))
    val isLandi = AppSettings.company == "landiERP"
    if (isLandi) {
        oemPayMethods.clear()
    }
    val data = ManagerApp.perfMonitor.getPayMethods()
    for (payMethod in data) {
        payMethod.setIsOem(1)
        if (payMethod.getUseForRecharge() == null) {
            payMethod.setUseForRecharge(1)
        }
        if (isLandi) {
            oemPayMethods.add(payMethod)
            continue
        }
        var flag = false
        for (oemPayMethod in oemPayMethods) {
            if (oemPayMethod.code != payMethod.getCode()) {
                continue
            }
            oemPayMethod.setDisplayNameId(payMethod.getDisplayNameId())
            oemPayMethod.setApiName(payMethod.getApiName())
            oemPayMethod.showName = payMethod.getDisplayName()
            oemPayMethod.payChannel = payMethod.getPayChannel()
            // The enable flag flows the other way: the stored row keeps its own value, and the
            // matched live method, which is not added to the result, takes that value.
            payMethod.setEnable(oemPayMethod.enable)
            flag = true
            break
        }
        if (!flag) {
            oemPayMethods.add(payMethod)
        }
    }
    return oemPayMethods
}
