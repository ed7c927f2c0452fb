/*
 * Callback given the connection a caller acquired, to print with.
 */
package cn.valririo.www.printer;

public interface LockCallback {
    /**
     * 获取到打印机连接后回调
     *
     * @param socketPrinterConnection 持有的打印机连接
     */
    boolean onAcquired(SocketPrinterConnection socketPrinterConnection);
}
