/*
 * Builds an M1Card from the card settings in AppSettings and reuses that instance until a refresh
 * is asked for.
 */
package cn.valririo.www.util;

import cn.valririo.www.mo.M1Card;
import cn.valririo.www.hangorder.AppSettings;

/**
 * 获取M1卡实例
 * 缓存一个M1Card对象
 *
 */
public class M1CardHolder {

    /**
     * Public and writable, so other code can replace it. Setting it to null forces a rebuild on
     * the next call.
     */
    public static M1Card cachedM1Card;

    public static M1Card getM1Card(boolean refresh) {
        // Passing true re-reads every setting and replaces the cached card, so changed settings
        // only take effect after a refresh or on the first call.
        if (refresh || cachedM1Card == null) {
            int sector = AppSettings.getCardSector();
            int block = AppSettings.getCardBlock();
            String password = AppSettings.getCardPassword();

            int dataType = AppSettings.getCardDataType();
            int keyType = AppSettings.getCardKeyType();
            int start = AppSettings.getCardStart();
            int end = AppSettings.getCardEnd();
            String startSymbol = AppSettings.getCardStartSymbol();
            String endSymbol = AppSettings.getCardEndSymbol();

            return cachedM1Card = new M1Card(sector, block, password, dataType, keyType, start, end, startSymbol, endSymbol);
        } else
            return cachedM1Card;
    }

}
