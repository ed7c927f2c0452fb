/*
 * Ties a nullable list of package products to a group uid, with maxSelectCount capping the
 * selection from it.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable

data class GroupSelectPackageProduct(
        var groupUid: Long,
        var maxSelectCount: Int,
        var packageProductList: List<PackageProduct>?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -76L
    }
}
