/*
 * Persists an incoming notify message as a NotifyRecords row via NotifyRecordDao, copying each
 * field and storing the two booleans as 1 or 0; SyncBuffer.loadPendingMessages turns them back
 * into booleans by comparing with 1.
 */
package cn.valririo.www.service.notify;

import cn.valririo.network.entity.NotifyMessage;
import cn.valririo.www.db.NotifyRecordDao;
import cn.valririo.www.vo.NotifyRecords;

public class NotifyFilter {
  public NotifyFilter() {
  }

  public static void saveNotifyRecord(NotifyMessage notifyMessage) {
    NotifyRecords record = new NotifyRecords();
    record.setId(notifyMessage.Id);
    record.setMessageType(notifyMessage.MessageType);
    record.setInsertDate(notifyMessage.InsertDate);
    record.setFromUserId(notifyMessage.FromUserId);
    record.setToUserId(notifyMessage.ToUserId);
    record.setHasSubTable(notifyMessage.HasSubTable ? 1 : 0);
    record.setIsNotify(notifyMessage.IsNotify ? 1 : 0);
    record.setDeviceUid(notifyMessage.DeviceUid);
    record.setClientType(notifyMessage.ClientType);
    record.setMessageContent(notifyMessage.MessageContent);
    NotifyRecordDao.getInstance().saveRecord(record);
  }
}
