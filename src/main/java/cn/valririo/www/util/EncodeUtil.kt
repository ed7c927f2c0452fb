@file:JvmName("EncodeUtil")

package cn.valririo.www.util

/**
 * 纯从右到左的文本用方向标记包裹，使其在左到右的小票行中按原样显示（同 String.makeLTR）
 */
fun makeLtr(text: String): String = text.makeLTR()
