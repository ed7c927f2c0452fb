/*
 * Callback for connection events; data is an Endpoint for CONNECT events.
 */
package cn.valririo.www.service.notify;

import cn.valririo.network.protocol.ConnectionEvent;

interface ResponseCallback {
  void onEvent(ConnectionEvent event, Object data);
}
