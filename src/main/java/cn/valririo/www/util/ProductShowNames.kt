/*
 * Extension getters return localised display text for products, product attributes and categories,
 * but only while AppConfig.languageMatched is true. On first use each getter looks up
 * UserLocalizationTable by a fixed property code and the entity uid, and it caches a non-null
 * result in the object's show field. When the language does not match, every getter returns null,
 * even if a value is cached.
 */
@file:JvmName("ProductShowNames")

package cn.valririo.www.util

import cn.valririo.www.app.AppConfig
import cn.valririo.www.db.UserLocalizationTable
import cn.valririo.www.vo.SdkCategory
import cn.valririo.www.vo.SdkProduct
import cn.valririo.www.vo.SdkProductAttribute

/**
 * If languageMatched is true, showName is null and the lookup finds "A", then "A" is stored and
 * returned, and later calls skip the query. If the lookup finds nothing, the field stays null and
 * each call queries again.
 */
fun SdkProduct.getShowName(): String? {
    if (AppConfig.languageMatched && showName == null) {
        val secondName = getSecondName()
        if (secondName != null) {
            showName = secondName
            return showName
        }
    }
    return if (AppConfig.languageMatched) showName else null
}

/**
 * The uid is turned into text for the selection argument. A null result means no localisation row
 * matched.
 */
fun SdkProduct.getSecondName(): String? {
    return UserLocalizationTable.queryLocalizationText(
        "entityPropertyCode=? AND entityUid=?", arrayOf<String?>("100001", "$uid")
    )
}

/**
 * This follows the same lazy pattern as getShowName, with its own property code and the
 * showAttribute6 field.
 */
fun SdkProduct.getShowAttribute6(): String? {
    if (AppConfig.languageMatched && showAttribute6 == null) {
        val secondAttribute6 = getSecondAttribute6()
        if (secondAttribute6 != null) {
            showAttribute6 = secondAttribute6
            return showAttribute6
        }
    }
    return if (AppConfig.languageMatched) showAttribute6 else null
}

fun SdkProduct.getSecondAttribute6(): String? {
    return UserLocalizationTable.queryLocalizationText(
        "entityPropertyCode=? AND entityUid=?", arrayOf<String?>("100002", "$uid")
    )
}

/**
 * This is the same pattern for attributes, caching into showAttributeName.
 */
fun SdkProductAttribute.getShowAttributeName(): String? {
    if (AppConfig.languageMatched && showAttributeName == null) {
        val secondAttributeName = getSecondAttributeName()
        if (secondAttributeName != null) {
            showAttributeName = secondAttributeName
            return showAttributeName
        }
    }
    return if (AppConfig.languageMatched) showAttributeName else null
}

fun SdkProductAttribute.getSecondAttributeName(): String? {
    return UserLocalizationTable.queryLocalizationText(
        "entityPropertyCode=? AND entityUid=?", arrayOf<String?>("102001", "$uid")
    )
}

/**
 * This is the category version of the pattern, caching into showName.
 */
fun SdkCategory.getShowName(): String? {
    if (AppConfig.languageMatched && showName == null) {
        val secondName = getSecondName()
        if (secondName != null) {
            showName = secondName
            return showName
        }
    }
    return if (AppConfig.languageMatched) showName else null
}

fun SdkCategory.getSecondName(): String? {
    return UserLocalizationTable.queryLocalizationText(
        "entityPropertyCode=? AND entityUid=?", arrayOf<String?>("101001", "$uid")
    )
}
