/*
 * Maps stored group ids to hotkey groups; get sends 0 and 3 to GENERAL and any other unlisted id
 * to OTHER.
 */
package cn.valririo.www.vo.hotkey

enum class KeyGroup(val id: Int){
   MAIN(1),
   CHECKOUT(2),
   GENERAL(3),
   OTHER(0);   //其他
   companion object{
      fun get(id: Int): KeyGroup{
         return when(id){
            1 -> MAIN
            2 -> CHECKOUT
            0, 3 -> GENERAL
            else -> OTHER
         }
      }
   }
}
