/*
 * Bundles a table uid with nullable lists of order details, table orders and pending tables.
 */
package cn.valririo.www.order

data class SyncHostData(var TableUid: Long = 0,
                        var OrderExtends: List<OrderDetail>? = null,
                        var Tables: List<TableOrder>? = null,
                        var ProductStockOccupationDetails: List<PendingTable>? = null)
