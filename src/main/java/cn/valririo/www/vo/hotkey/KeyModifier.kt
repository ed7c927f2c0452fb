/*
 * Maps modifier codes, which are multiples of 10000, to modifier keys; get returns NONE for 0 and
 * for any unmatched code.
 */
package cn.valririo.www.vo.hotkey

enum class KeyModifier(val code: Int){
   NONE(0),
   ALT(10000),
   CTRL(20000),
   SHIFT(30000);
   companion object {
      fun get(code: Int): KeyModifier{
         return when(code){
            10000 -> ALT
            20000 -> CTRL
            30000 -> SHIFT
            else -> NONE
         }
      }
   }
}
