/*
 * Downloads notification details on a single worker thread. Each queued message carries
 * comma-separated message ids in MessageContent. processQueue splits them into batches of 20 and
 * fetches each batch through NotifyDataQuery with retries. Only when every batch succeeds does it
 * mark the stored record fetched and pass one NotifyMessageDetail holding all rows to the
 * listener. start() may run once per instance, stop() only sets a flag checked between steps, and
 * the listener must be set before the first message completes.
 */
package cn.valririo.www.service.notify;

import cn.valririo.network.entity.NotifyMessage;
import cn.valririo.www.db.NotifyRecordDao;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.NotifyRecords;
import cn.valririo.www.vo.notification.NotifyData;
import cn.valririo.www.vo.notification.NotifyMessageDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class SyncBuffer {
  private NotifyHandler listener;
  private final int batchSize = 20;
  private final LinkedBlockingQueue<NotifyMessage> messageQueue = new LinkedBlockingQueue();
  private Thread mThread;
  private volatile boolean stopped = false;
  private final int retryDelayMs = 1000;


  public void setListener(NotifyHandler listener) {
    this.listener = listener;
  }

  /**
   * Returns false if a thread already exists; the notify thread runs at maximum priority, while
   * the other runs at minimum priority and first re-queues unfetched records from the database
   * before the thread starts.
   */
  public boolean start(final boolean isNotifyThread) {
    if (this.mThread != null) {
      return false;
    } else {
      stopped = false;
      this.mThread = new Thread(new Runnable() {
        public void run() {
          SyncBuffer.this.processQueue();
        }
      });
      if (isNotifyThread) {
        this.mThread.setPriority(10);
      } else {
        this.mThread.setPriority(1);
        loadPendingMessages();
      }

      this.mThread.start();
      return true;
    }
  }

  private void processQueue() {
    while (!stopped) {
      NotifyMessage msg = null;
      NotifyMessageDetail msgDetail = null;

      try {
        // Blocks until a message arrives, so after stop() the loop only exits once take() returns;
        // an interrupt leaves msg null and the loop waits again.
        msg = this.messageQueue.take();
      } catch (InterruptedException ignored) {
       ignored.printStackTrace();
      }
      if (msg == null) {
        continue;
      }

      // 格式化 消息id
      String[] idArr = msg.MessageContent.split(",");
      if (idArr.length == 0) {
        continue;
      }

      // 按批次分组id
      //批次的全部数据，都拿到了之后，才执行回调处理
      List<String> batch = new ArrayList<>();
      List<List<String>> batchList = new ArrayList<>();
      for (String str : idArr) {
        AppLog.printJoined("SocketClient  str id==",str);
        batch.add(str);
        // With 45 ids, the batches hold 20, 20 and 5.
        if (batch.size() >= batchSize) {
          batchList.add(batch);
          batch = new ArrayList<>();
        }
      }
      if (batch.size() > 0) {
        batchList.add(batch);
      }
      boolean error = false;
      List<NotifyData> detailList = null;
      List<NotifyData> allDetailList = null;
      for (List<String> idList : batchList) {
        int trytime = 0;
        // 下载每个批次的数据
          for (int i = 0; i <= 2147483647; ++i) {
            ApiRespondData<Object> data = NotifyDataQuery.queryNotifyData(msg.ToUserId, msg.MessageType, idList);
            if (data != null && data.isSuccess()) {
              NotifyData[] notifyDatas = (NotifyData[]) data.getResult();
              detailList = new ArrayList(Arrays.asList(notifyDatas));
              break;
            } else {
              ++trytime;
              // The fourth failed attempt ends this batch with error set; the earlier failures
              // wait 500, 1000 and 2000 ms before retrying.
              if (trytime > 3) {
                error = true;
                break;
              }

              int sleep = 500 * i * 2;
              boolean sleepSuccess = this.sleepUnlessStopped(sleep);
              if (!sleepSuccess) {
                // A stop during the wait abandons the batch without setting error; the stopped
                // check below then skips the message.
                break;
              }
            }
          }
        // The first batch's list becomes the combined list, and later batches are appended to it.
        if (allDetailList == null) {
          allDetailList = detailList;
        } else {
          allDetailList.addAll(detailList);
        }
        //下载失败，不再继续下载后续批次
        if (error) {
          break;
        }
      }

      //数据全部下载完毕，才回调处理
      //有失败的批次，不处理任何数据
      if (!error && !stopped) {
        // The record is marked fetched even when no rows came back; on error or stop it gets no
        // fetched mark.
        NotifyRecordDao.getInstance().updateFetched(msg.Id, true, DateUtil.getNowDateTimeStr());
        if (!ListUtil.isNotEmpty(allDetailList)) {
          continue;
        }
        //全部批次数据下载完毕
        msgDetail = new NotifyMessageDetail();
        msgDetail.Id = msg.Id;
        msgDetail.ClientType = msg.ClientType;
        msgDetail.DeviceUid = msg.DeviceUid;
        msgDetail.FromUserId = msg.FromUserId;
        msgDetail.ToUserId = msg.ToUserId;
        msgDetail.HasSubTable = msg.HasSubTable;
        msgDetail.InsertDate = msg.InsertDate;
        msgDetail.IsNotify = msg.IsNotify;
        msgDetail.MessageType = msg.MessageType;
        msgDetail.MessageContent = msg.MessageContent;
        msgDetail.setDetailData(allDetailList);
        listener.onMessage(msgDetail);
      }
    }
  }

  /**
   * Sleeps in 500 ms slices and checks stopped before each one; inputs below 500 become 500 and
   * the slice count rounds down, so 1200 sleeps 1000 ms. Returns false when stopped.
   */
  public boolean sleepUnlessStopped(int ms) {
    if (ms < 500) {
      ms = 500;
    }

    int repeat = ms / 500;

    for (int i = 0; i < repeat; ++i) {
      if (this.stopped) {
        return false;
      }

      try {
        Thread.sleep(500L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    return true;
  }

  /**
   * Rebuilds queued messages from stored records, turning the 1/0 columns back into booleans.
   */
  private void loadPendingMessages() {
    List<NotifyRecords> records = NotifyRecordDao.getInstance().queryUnfetched();
    for (NotifyRecords rc : records) {
      NotifyMessage msg = new NotifyMessage();
      msg.Id = rc.getId();
      msg.MessageType = rc.getMessageType();
      msg.FromUserId = rc.getFromUserId();
      msg.ToUserId = rc.getToUserId();
      msg.ClientType = rc.getClientType();
      msg.DeviceUid = rc.getDeviceUid();
      msg.MessageContent = rc.getMessageContent();
      msg.HasSubTable = rc.getHasSubTable() == 1;
      msg.InsertDate = rc.getInsertDate();
      msg.IsNotify = rc.getIsNotify() == 1;
      this.messageQueue.offer(msg);
    }
  }

  public void enqueue(NotifyMessage msg) {
    synchronized (this.messageQueue) {
      this.messageQueue.offer(msg);
    }
  }

  public void stop() {
    this.stopped = true;
  }
}
