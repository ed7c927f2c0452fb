/*
 * Callback that receives a notify message, either plain or carrying fetched detail data.
 */
package cn.valririo.www.service.notify;

import cn.valririo.network.entity.NotifyMessage;

interface NotifyHandler {
  void onMessage(NotifyMessage message);
}
