/*
 * Answers feature questions about the current store from two shared sources: the logged-in
 * merchant's industry and second-industry names on RamStatic.sdkUser, and the numeric work, device
 * and register modes and flags in AppSettings. Many checks branch on AppSettings.industryEnabled,
 * comparing the industry name when it is on and falling back to a workMode number when it is off.
 * Every function is a stateless read, so each result reflects the settings at the moment of the
 * call, and a null sdkUser makes every name comparison false. Several checks delegate to others,
 * so changing one predicate changes its callers too.
 */
package cn.valririo.www.util

import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.RamStatic

object IndustryChecks {

    @JvmStatic
    fun isRetail(): Boolean {
        // Unlike isClothing and isMaternityOnly, this ignores industryEnabled, so a matching
        // industry name counts even when industry checks are off.
        return RamStatic.sdkUser?.industry == "零售行业"
    }

    @JvmStatic
    fun isRestaurant(): Boolean {
        // With industryEnabled on, only the industry name decides and workMode 1 is ignored; with
        // it off, only workMode 1 decides. Example: industryEnabled false, workMode 1 and any
        // industry name gives true.
        return if (AppSettings.industryEnabled) {
            RamStatic.sdkUser?.industry == "餐饮行业"
        } else {
            AppSettings.workMode == 1
        }
    }

    @JvmStatic
    fun isRestaurantMode(): Boolean {
        return AppSettings.workMode == 1
    }

    @JvmStatic
    fun isTeaDrink(): Boolean {
        return RamStatic.sdkUser?.industry == "茶饮行业"
    }

    @JvmStatic
    fun isBakery(): Boolean {
        return RamStatic.sdkUser?.industry == "烘焙行业"
    }

    @JvmStatic
    fun isChineseBakery(): Boolean {
        // A null sdkUser or a null secondIndustry gives false.
        return RamStatic.sdkUser?.secondIndustry != null &&
                RamStatic.sdkUser?.secondIndustry == "中式烘焙"
    }

    @JvmStatic
    fun isModeSix(): Boolean {
        return AppSettings.workMode == 6
    }

    /**
     * 餐桌点单（工作模式 6）
     */
    @JvmStatic
    fun isTqModeSix(): Boolean {
        // Delegates to isModeSix, so both always agree.
        return isModeSix()
    }

    @JvmStatic
    fun isPetIndustry(): Boolean {
        return RamStatic.sdkUser?.industry == "宠物行业"
    }

    @JvmStatic
    fun isModeFive(): Boolean {
        return AppSettings.workMode == 5
    }

    @JvmStatic
    fun isPetOrModeFive(): Boolean {
        // Same switch as isRestaurant: the industry name when industryEnabled is on, otherwise
        // workMode 5 alone.
        return if (AppSettings.industryEnabled) {
            isPetIndustry()
        } else {
            isModeFive()
        }
    }

    @JvmStatic
    fun isStandardMode(): Boolean {
        // Modes 0, 2 and 4; isPosMode accepts the same modes but gates 0 and 4 on noLegacyMode.
        return AppSettings.workMode == 0 || AppSettings.workMode == 4 || AppSettings.workMode == 2
    }

    @JvmStatic
    fun isPosMode(): Boolean {
        // True if any clause holds, and workMode 2 always passes. Example: industryEnabled on,
        // workMode 4 and noLegacyMode true fail clauses two and three, but isMaternity is true for
        // workMode 4, so the first clause passes.
        return (AppSettings.industryEnabled && (isClothing() || isMaternity() || isRetail())) ||
                (AppSettings.workMode == 0 && !AppSettings.noLegacyMode) ||
                (AppSettings.workMode == 4 && !AppSettings.noLegacyMode) ||
                AppSettings.workMode == 2
    }

    @JvmStatic
    fun isClothing(): Boolean {
        return AppSettings.industryEnabled &&
                RamStatic.sdkUser?.industry == "服装鞋帽"
    }

    @JvmStatic
    fun isMaternity(): Boolean {
        // Unlike isMaternityOnly, workMode 4 makes this true even with industryEnabled off, which
        // also feeds isPosMode and isWeddingDressOrOptometryOrBabyMode.
        return (AppSettings.industryEnabled && RamStatic.sdkUser?.industry == "母婴行业") ||
                AppSettings.workMode == 4
    }

    @JvmStatic
    fun isClothingOrMaternity(): Boolean {
        // Uses isMaternityOnly rather than isMaternity, so workMode 4 alone does not count here.
        return isClothing() || isMaternityOnly()
    }

    @JvmStatic
    fun isBeauty(): Boolean {
        return (AppSettings.industryEnabled && RamStatic.sdkUser?.industry == "美业休闲") ||
                AppSettings.workMode == 8
    }

    @JvmStatic
    fun isRestaurantOrModeSix(): Boolean {
        return AppSettings.workMode == 1 || AppSettings.workMode == 6
    }

    @JvmStatic
    fun isFreshSupermarketLarge(): Boolean {
        // Needs both workMode 7 and this second-industry name; isLargeSupermarket checks the same
        // name but gates on industryEnabled instead.
        return AppSettings.workMode == 7 &&
                RamStatic.sdkUser?.secondIndustry != null &&
                RamStatic.sdkUser?.secondIndustry == "生鲜超市(大超版)"
    }

    @JvmStatic
    fun isWeighingMode(): Boolean {
        return AppSettings.workMode == 7
    }

    @JvmStatic
    fun isDigitalAppliance(): Boolean {
        return RamStatic.sdkUser?.secondIndustry != null &&
                RamStatic.sdkUser?.secondIndustry == "数码家电"
    }

    @JvmStatic
    fun isFreshSupermarket(): Boolean {
        // Either of two second-industry names matches, but only while industryEnabled is on or
        // workMode is 7.
        return RamStatic.sdkUser?.secondIndustry != null &&
                (RamStatic.sdkUser?.secondIndustry == "生鲜超市(鲜慧版)" ||
                        RamStatic.sdkUser?.secondIndustry == "生鲜超市(大超版)") &&
                (AppSettings.industryEnabled || AppSettings.workMode == 7)
    }

    @JvmStatic
    fun isWholesale(): Boolean {
        return AppSettings.industryEnabled &&
                (RamStatic.sdkUser?.industry == "批发商贸" ||
                        RamStatic.sdkUser?.industry == "批发行业")
    }

    @JvmStatic
    fun isDeviceModeSix(): Boolean {
        return AppSettings.deviceMode == 6
    }

    @JvmStatic
    fun isFreshWeighing(): Boolean {
        // With industryEnabled on, workMode 7 is ignored and only the industry name decides.
        return if (AppSettings.industryEnabled) {
            RamStatic.sdkUser?.industry == "生鲜称重"
        } else {
            AppSettings.workMode == 7
        }
    }

    @JvmStatic
    fun isMaternityOrModeFour(): Boolean {
        return if (AppSettings.industryEnabled) {
            RamStatic.sdkUser?.industry == "母婴行业"
        } else {
            AppSettings.workMode == 4
        }
    }

    @JvmStatic
    fun isModeZero(): Boolean {
        return AppSettings.workMode == 0
    }

    @JvmStatic
    fun isFreshOrBakeryOrRestaurant(): Boolean {
        // isRestaurantMode reads workMode 1 directly, so this ignores industryEnabled, unlike
        // isRestaurant.
        return AppSettings.workMode == 7 || isChineseBakery() || isRestaurantMode()
    }

    @JvmStatic
    fun isSelfWeighingCompany(): Boolean {
        // Exact, case-sensitive match against three fixed company strings.
        return AppSettings.company == "aiselfHelpWeighing" ||
                AppSettings.company == "uanteckWeighing" ||
                AppSettings.company == "giLongAiWeighing"
    }

    @JvmStatic
    fun isGroupDining(): Boolean {
        return RamStatic.sdkUser?.secondIndustry != null &&
                RamStatic.sdkUser?.secondIndustry == "团餐"
    }

    @JvmStatic
    fun isLargeSupermarket(): Boolean {
        return AppSettings.industryEnabled &&
                RamStatic.sdkUser?.secondIndustry != null &&
                RamStatic.sdkUser?.secondIndustry == "生鲜超市(大超版)"
    }

    @JvmStatic
    fun isMaternityOnly(): Boolean {
        return AppSettings.industryEnabled &&
                RamStatic.sdkUser?.industry == "母婴行业"
    }

    /**
     * 收银员的销售范围（只卖部分分类）用于零售类收银模式
     */
    @JvmStatic
    fun isCategoryLimitSupported(): Boolean {
        // Delegates to isPosMode, so any change there changes which cashiers get category limits.
        return isPosMode()
    }

    /**
     * 婚纱、视光、母婴模式。商户行业名里没有婚纱和视光，所以按母婴判断
     */
    @JvmStatic
    fun isWeddingDressOrOptometryOrBabyMode(): Boolean {
        return isMaternity()
    }

    /**
     * 按商户行业名判断餐饮，不看工作模式
     */
    @JvmStatic
    fun isRestaurantIndustry(): Boolean {
        return RamStatic.sdkUser?.industry == "餐饮行业"
    }

    /**
     * 餐饮并开启了自助点单：自助点单由 TableOrderManager 挂到桌台
     */
    @JvmStatic
    fun isSelfOrderMode(): Boolean {
        // Reads the industry name only, so workMode 1 without the restaurant industry name never
        // enables self-order.
        return AppSettings.selfOrderEnabled && isRestaurantIndustry()
    }

    /**
     * 自助点单只在登记模式 0、6 且开启自助点单时同步到本地
     */
    @JvmStatic
    fun supportsSelfServiceOrder(): Boolean {
        // Reads registerMode, not workMode or deviceMode, and both conditions must hold.
        return (AppSettings.registerMode == 0 || AppSettings.registerMode == 6) && AppSettings.selfOrderEnabled
    }

    /**
     * 分机（设备模式 1、3）不接收网单推送，网单由主机接收
     */
    @JvmStatic
    fun ignoresWebOrders(): Boolean {
        // Only deviceMode 1 and 3 match; isDeviceModeSix reads the same setting.
        return AppSettings.deviceMode == 1 || AppSettings.deviceMode == 3
    }

    /**
     * 厨打的商品顺序可倒排（餐饮）
     */
    @JvmStatic
    fun shouldReverseList(): Boolean {
        // Follows isRestaurant, so with industryEnabled off, workMode 1 alone turns on reversing.
        return isRestaurant()
    }

    /**
     * 云端行业：商户行业名里没有，不成立
     */
    @JvmStatic
    fun isCloudIndustry(): Boolean {
        // Constant false regardless of settings, so code guarded by it never runs.
        return false
    }

    /**
     * 云端支付方式：没有这项设置，不成立
     */
    @JvmStatic
    fun usesCloudPayMethods(): Boolean {
        // Like isCloudIndustry, a constant false that reads no settings.
        return false
    }
}
