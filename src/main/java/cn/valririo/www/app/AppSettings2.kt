/*
 * Holds one process-wide Int-to-Int map, returned by reference so that callers share and change
 * it.
 */
package cn.valririo.www.app

object AppSettings2 {

    private val idMap = HashMap<Int, Int>(64)

    @JvmStatic
    fun getIdMap(): HashMap<Int, Int> {
        return idMap
    }
}
