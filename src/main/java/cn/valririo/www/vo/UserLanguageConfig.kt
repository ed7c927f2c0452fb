/*
 * Enable flag, defaulting to 1, plus the list of user languages.
 */
package cn.valririo.www.vo

import cn.garravan.valririo.sync.entity.SyncUserLanguage

data class UserLanguageConfig(val enable: Int = 1, val userLanguages: ArrayList<SyncUserLanguage>)
