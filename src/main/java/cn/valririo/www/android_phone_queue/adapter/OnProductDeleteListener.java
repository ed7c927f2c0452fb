/*
 * Callback that receives the uid of a product whose delete button was tapped.
 */
package cn.valririo.www.android_phone_queue.adapter;

public interface OnProductDeleteListener {
    void onDelete(long uid);
}
