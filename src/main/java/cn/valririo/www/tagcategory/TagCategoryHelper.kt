/*
 * Reads the product tags in the tag group named 收银标签 and turns each one into an in-memory
 * SdkCategoryOption so it can be handled like a category. hasValidUid checks the uid stored in
 * AppSettings. getCashierTags queries the database through a raw cursor. toCategoryOption builds a
 * virtual category carrying VIRTUAL_CATEGORY_UID.
 */
package cn.valririo.www.tagcategory

import android.text.TextUtils
import cn.valririo.www.app.AppSettings
import cn.valririo.www.db.DatabaseHelper
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.vo.SdkCategory
import cn.valririo.www.vo.SdkCategoryOption
import cn.valririo.www.vo.SdkProductTag
import com.tencent.wcdb.Cursor

object TagCategoryHelper {

    /**
     * Every category built by toCategoryOption gets this same uid, so those categories are told
     * apart by parentUid instead.
     */
    const val VIRTUAL_CATEGORY_UID = -996L

    /**
     * uid 非空且不为 "0" 时返回 true。
     */
    fun hasValidUid(): Boolean {
        return !TextUtils.isEmpty(AppSettings.uid) && AppSettings.uid != "0"
    }

    /**
     * 查询名称为"收银标签"的标签组下的所有标签
     */
    fun getCashierTags(): List<SdkProductTag> {
        val tags = mutableListOf<SdkProductTag>()
        // The WHERE on ptg.name drops rows that have no matching group, so this LEFT JOIN returns
        // only tags whose group has that name; when none match, the result is an empty list.
        val cursor: Cursor? = DatabaseHelper.getDatabase()
            .rawQuery(
                "select pt.* from producttag pt"
                        + " LEFT JOIN producttaggroup ptg ON pt.groupUid=ptg.uid"
                        + " WHERE ptg.name='收银标签'",
                null
            )
        cursor?.let {
            if (it.moveToFirst()) {
                while (!it.isAfterLast) {
                    // Columns are read by position from pt.*, skipping index 0, so these indexes
                    // must match the producttag column order.
                    val tagId = it.getInt(1)
                    val tagUid = it.getLong(2)
                    val tagName = it.getString(3)
                    val tagOrder = it.getInt(4)
                    val groupUid = it.getLong(5)
                    tags.add(SdkProductTag(tagId, tagUid, tagName, tagOrder, groupUid))
                    it.moveToNext()
                }
            }
            // The cursor is closed after reading; a null cursor leaves the list empty.
            it.close()
        }
        return tags
    }

    /**
     * 标签转换为虚拟 SdkCategoryOption（categoryUid=0）。
     * 不修改 DB，SdkCategoryOption 为内存对象。
     */
    fun toCategoryOption(productTag: SdkProductTag): SdkCategoryOption {
        val category = SdkCategory(VIRTUAL_CATEGORY_UID)
        // The tag's uid is kept in parentUid because the category's own uid is the shared virtual
        // value.
        category.parentUid = productTag.uid
        category.enable = 1
        category.name = productTag.name

        return SdkCategoryOption().apply {
            sdkCategory = category
            discount = DecimalUtil.DEFAULT_DISCOUNT
            seteShopDisplayName(productTag.name)
            hideFromClient = false
            categoryOrder = -1
            hideFromEShop = false
            categoryUid = 0
        }
    }

}
