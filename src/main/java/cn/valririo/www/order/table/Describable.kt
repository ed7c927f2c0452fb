package cn.valririo.www.order.table

interface Describable {

    /**
     * Implementations may return null, so callers must handle a missing description.
     */
    fun getDescription(): String?

}
