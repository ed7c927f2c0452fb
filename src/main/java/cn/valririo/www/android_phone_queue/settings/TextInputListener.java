package cn.valririo.www.android_phone_queue.settings;

import android.widget.EditText;

/**
 * The screen's number keyboard as seen by a list row: bindInput makes the keyboard type into the
 * field, clearInput empties it.
 */
public interface TextInputListener {
    /**
     * A list row passes its own field so the screen's number keyboard types into it.
     */
    void bindInput(EditText editText);

    void clearInput();
}
