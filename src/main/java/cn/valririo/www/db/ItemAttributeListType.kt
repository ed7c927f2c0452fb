/*
 * Carries the full List<ItemAttribute?> generic type to Gson despite type erasure.
 */
package cn.valririo.www.db

import cn.valririo.www.vo.ItemAttribute
import com.google.gson.reflect.TypeToken

class ItemAttributeListType : TypeToken<List<ItemAttribute?>?>()
