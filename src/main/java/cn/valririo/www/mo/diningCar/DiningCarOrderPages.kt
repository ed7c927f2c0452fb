/*
 * One page of dining-car orders plus paging metadata, filled by Gson.
 */
package cn.valririo.www.mo.diningCar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DiningCarOrderPages : Serializable {

    /**
     * Gson maps the JSON key "result" here; the list stays null when it is absent.
     */
    @SerializedName("result")
    var diningCarOrders: List<DiningCarOrder>? = null

    var totalSize = 0
    var pageSize = 0
    var currPage = 0
    var sortBy: String? = null
}
