package cn.valririo.www.android_phone_queue.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the queue lists: rows that leave a list fade out.
 */
public class RemoveItemAnimator extends DefaultItemAnimator {
}
