/*
 * Public-field record of an EPC code with its read count and rssi.
 */
package cn.valririo.www.mo;

public class EPCInfo {
    public String EPC;
    public int count;
    public int rssi;
}
