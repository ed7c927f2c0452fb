/*
 * Names the three outcome levels a printer status check can return.
 */
package cn.valririo.www.m.f.printerstate

enum class PrinterStateKind(value: Int) {
    SUCCESS(0),
    FAILED(1),
    WARNING(2),
}
