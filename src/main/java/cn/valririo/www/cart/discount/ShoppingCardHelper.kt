/*
 * Bridges stored shopping card data and checkout objects. Lookups by rule uid query the DAOs and
 * copy fields into new ShoppingCardBasis and ShoppingCardProductSelectionRule objects.
 * buildShoppingCardResult walks a discount session's cards and sums the positive amounts used into
 * a ShoppingCardResult with one cost record per card. It reads date fields from the
 * SdkShoppingCard list in RamStatic's cart state. isShoppingCardValid checks a card's usage window
 * against the current time.
 */
@file:JvmName("ShoppingCardHelper")

package cn.valririo.www.cart.discount

import cn.garravan.valririo.checkout.discount.DiscountSession
import cn.garravan.valririo.checkout.vo.ShoppingCardBasis
import cn.garravan.valririo.checkout.vo.ShoppingCardProductSelectionRule
import cn.garravan.valririo.checkout.vo.ShoppingCardProductSelectionRuleItem
import cn.garravan.valririo.sync.entity.SyncShoppingCardBasis
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.ShoppingCardBasisDao
import cn.valririo.www.db.ShoppingCardProductSelectionRuleDao
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.ShoppingCardResult
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkShoppingCard
import cn.valririo.www.vo.SdkShoppingCardProductSelectionRule
import cn.valririo.www.vo.ShoppingCardCost
import java.math.BigDecimal

fun getShoppingCardBasisList(shoppingCardRuleUid: Long): List<ShoppingCardBasis> {
    val list = ShoppingCardBasisDao.getInstance()
            .queryShoppingCardBasis("shoppingCardRuleUid=?", arrayOf(shoppingCardRuleUid.toString()))
    return convertToBasis(list)
}

/**
 * Only uid and categoryUid are carried over, and a null list gives an empty result.
 */
fun convertToBasis(list: List<SyncShoppingCardBasis>?): List<ShoppingCardBasis> {
    val result = ArrayList<ShoppingCardBasis>()
    if (list == null) {
        return result
    }
    for (i in list) {
        val temp = ShoppingCardBasis()
        temp.uid = i.uid
        temp.categoryUid = i.categoryUid
        result.add(temp)
    }
    return result
}

/**
 * When several rules match, only the first row is used. No match gives null.
 */
fun getProductSelectionRule(shoppingCardRuleUid: Long): ShoppingCardProductSelectionRule? {
    val rules = ShoppingCardProductSelectionRuleDao.getInstance()
            .queryProductSelectionRules("shoppingCardRuleUid=?", arrayOf(shoppingCardRuleUid.toString()))
    return if (rules.isNotEmpty()) {
        toShoppingCardRule(rules[0])
    } else null
}

fun toShoppingCardRule(rule: SdkShoppingCardProductSelectionRule?): ShoppingCardProductSelectionRule? {
    if (rule != null) {
        val shoppingCardRule = ShoppingCardProductSelectionRule()
        shoppingCardRule.uid = rule.uid
        shoppingCardRule.setIsIncludeAll(rule.isIncludeAll)
        // Items are rebuilt field by field, so the returned rule shares no item objects with the
        // source.
        val items = ArrayList<ShoppingCardProductSelectionRuleItem>(rule.items.size)
        for (i in rule.items) {
            val item = ShoppingCardProductSelectionRuleItem()
            item.uid = i.uid
            item.includeType = i.includeType
            item.entityType = i.entityType
            item.entityKey = i.entityKey
            item.productSelectionRuleUid = i.productSelectionRuleUid
            items.add(item)
        }
        shoppingCardRule.items = items
        return shoppingCardRule
    } else return null
}


/**
 * The result starts at zero. If the session is null or has no cards, it is returned without cost
 * records. Example: cards using 30.00, 0 and 12.50 give a total of 42.50 and two cost records.
 */
fun buildShoppingCardResult(cartGroup: DiscountSession?): ShoppingCardResult {
    var shoppingCardAmount = BigDecimal.ZERO
    val shoppingCardResult = ShoppingCardResult(shoppingCardAmount)
    if (cartGroup != null) {
        val shoppingCards = cartGroup.shoppingCards2
        if (!shoppingCards.isNullOrEmpty()) {
            val costs = ArrayList<ShoppingCardCost>(shoppingCards.size)
            for (shoppingCard in shoppingCards) {
                AppLog.printJoined("chlll  ShoppingCard >>> ", DecimalUtil.formatAmount(shoppingCard.realUseAmount))
                // Cards with zero or negative use are skipped, but they were still logged above.
                if (shoppingCard.realUseAmount.compareTo(BigDecimal.ZERO) > 0) {
                    shoppingCardAmount = shoppingCardAmount.add(shoppingCard.realUseAmount)

                    val card = findSdkShoppingCard(shoppingCard.uid)

                    val cost = ShoppingCardCost()
                    cost.uid = shoppingCard.uid
                    cost.amount = shoppingCard.realUseAmount
                    cost.balance = shoppingCard.balance
                    // If the card is not found in the cart state, both dates stay null.
                    cost.expireDateTime = card?.expireDateTime
                    cost.startUseDateTime = card?.startUseDateTime
                    cost.name = shoppingCard.shoppingCardRule.name

                    costs.add(cost)
                }
            }
            // The total and cost list are set only when the session has cards, even if every card
            // was skipped.
            shoppingCardResult.shoppingCardCostAmount = shoppingCardAmount
            shoppingCardResult.shoppingCardCosts = costs
        }
    }

    return shoppingCardResult
}

/**
 * Linear search of the cart state's cards by uid, returning the first match or null.
 */
private fun findSdkShoppingCard(uid: Long): SdkShoppingCard? {
    val sdkShoppingCards = RamStatic.shoppingCart.cartState.sdkShoppingCards
    if (sdkShoppingCards.isNullOrEmpty()) {
        return null
    }
    for (i in RamStatic.shoppingCart.cartState.sdkShoppingCards) {
        if (uid == i.uid) {
            return i
        }
    }
    return null
}

/**
 * A card is valid when its start is blank or strictly before now, and its expiry is blank or not
 * before now. The values are compared as strings, so they must share the format of
 * DateUtil.getNowDateTimeStr. A start equal to now fails, while an expiry equal to now passes.
 */
fun isShoppingCardValid(shoppingCard: SdkShoppingCard): Boolean {
    var startUseDateTime = shoppingCard.startUseDateTime
    var expireDateTime = shoppingCard.expireDateTime
    if (StringUtil.isBlank(startUseDateTime) || startUseDateTime!! < DateUtil.getNowDateTimeStr()) {
        if (StringUtil.isBlank(expireDateTime) || expireDateTime!! >= DateUtil.getNowDateTimeStr()) {
            return true
        }
    }

    return false
}
