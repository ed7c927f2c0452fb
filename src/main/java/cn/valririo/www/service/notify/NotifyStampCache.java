package cn.valririo.www.service.notify;

import cn.valririo.network.entity.NotifyStamp;
import cn.valririo.www.db.NotifyFlagDao;
import cn.valririo.www.vo.notification.NotifyFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时通知标记缓存
 */
public class NotifyStampCache {

    /**
     * 需要监听的通知类型,同时用作同步锁
     */
    private static final int[] messageTypes = new int[]{
                    3000,
                    2000,
                    12,
                    13,
                    14,
                    16,
                    140,
                    160,
                    1000,
                    4000,
                    4100,
                    95276,
                    199
    };

    /**
     * Stays null until the first getStamps call and again after clearCache; the list it holds is
     * handed out directly, so callers share and can mutate it.
     */
    private static List<NotifyStamp> stamps = null;

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Copied to a local so the null check and clear act on the same list even if another
        // thread swaps the field.
        List<NotifyStamp> stamps = NotifyStampCache.stamps;
        if (stamps != null) {
            stamps.clear();
            // Cleared before being dropped, so anyone still holding the list from getStamps sees
            // it empty.
            NotifyStampCache.stamps = null;
        }
    }

    /**
     * 获取所有的通知标记
     *
     * @return 标记列表: 客户端只需要监听这些通知类型的
     */
    public static List<NotifyStamp> getStamps() {
        // 双重检查加锁
        if (stamps == null) {
            // The type array doubles as the lock, so loading and syncing never run at once.
            synchronized (messageTypes) {
                if (stamps == null) {
                    // 从数据库获取
                    stamps = toStamps(NotifyFlagDao.getInstance().queryByTypes(messageTypes));
                }
            }
        }
        return stamps;
    }

    /**
     * 同步标记
     *
     * @param stamps 标记列表
     */
    public static void syncStamps(List<NotifyStamp> stamps) {
        // 按通知类型更新缓存中的标记
        List<NotifyStamp> cached = getStamps();
        synchronized (messageTypes) {
            // Loads the cache first if it was never loaded or was just cleared.
            // Types in the incoming list that are not cached are ignored.
            for (NotifyStamp s : cached) {
                for (NotifyStamp n : stamps) {
                    // First match per type wins; later duplicates in the incoming list are skipped
                    // by the break.
                    if (n.MessageType == s.MessageType) {
                        s.LastId = n.LastId;
                        s.LastTime = n.LastTime;
                        break;
                    }
                }
            }
        }

        // Uses the list fetched above, so a concurrent clearCache cannot null it here.
        List<NotifyFlag> flags = toFlags(cached);
        NotifyFlagDao.getInstance().saveAll(flags);
    }

    /**
     * 封装
     *
     * @param flags 标记列表
     * @return 封装
     */
    private static List<NotifyStamp> toStamps(List<NotifyFlag> flags) {
        List<NotifyStamp> stamps = new ArrayList<>();
        for (NotifyFlag flag : flags) {
            NotifyStamp stamp = new NotifyStamp();
            stamp.MessageType = flag.getMessageType();
            stamp.LastId = flag.getLastId();
            stamp.LastTime = flag.getLastTime();
            stamps.add(stamp);
        }
        return stamps;
    }

    /**
     * 转换为数据库标记
     *
     * @param stamps 标记列表
     * @return 数据库标记列表
     */
    private static List<NotifyFlag> toFlags(List<NotifyStamp> stamps) {
        List<NotifyFlag> flags = new ArrayList<>();
        for (NotifyStamp stamp : stamps) {
            NotifyFlag flag = new NotifyFlag();
            flag.setMessageType(stamp.MessageType);
            flag.setLastId(stamp.LastId);
            flag.setLastTime(stamp.LastTime);
            flags.add(flag);
        }
        return flags;
    }
}
