/*
 * Turns key-down events into edits of a price TextView: digits and dots go through
 * appendPriceInput, the delete key through deleteInput, and selectAll makes a key replace all
 * text.
 */
package cn.valririo.www.view

import android.view.KeyEvent
import android.widget.TextView
import cn.valririo.www.log.AppLog

fun TextView.handlerKeyBoardInputListener(keyCode: Int, event: KeyEvent, selectAll: Boolean) {
    AppLog.printLong("chlllll setKeyBoardInputListener")

    if (event.action == KeyEvent.ACTION_DOWN) {
        // 0-9
        if (keyCode in 7..16) {
            // Maps KEYCODE_0 to KEYCODE_9 onto '0' to '9'; for example KEYCODE_5 = 12 gives 12 +
            // 48 - 7 = 53, which is '5'.
            appendPriceInput(this, (keyCode + 48 - KeyEvent.KEYCODE_0).toChar(), selectAll)
        }

        // 数字小键盘 0-9
        if (keyCode in 144..153) {
            // Numpad 0 is keycode 144, so 147 gives 147 + 48 - 144 = 51, which is '3'.
            appendPriceInput(this, (keyCode + 48 - 144).toChar(), selectAll)
        }

        // .
        if (keyCode == KeyEvent.KEYCODE_PERIOD || keyCode == KeyEvent.KEYCODE_NUMPAD_DOT) {
            appendPriceInput(this, '.', selectAll)
        }

        // 删除
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteInput(this)
        }
    }
}

fun appendPriceInput(v: TextView, c: Char, selectAll: Boolean) {
    if (selectAll) {
        v.text = c.toString()
    } else {
        // While appending, only one decimal point is kept and a second '.' is dropped.
        if (v.text.toString().indexOf(".") > -1 && c == '.') {
            return
        }

        v.append(c.toString())
    }
}

fun deleteInput(v: TextView) {
    if (v.length() > 0) {
        v.text = v.text.toString().substring(0, v.text.toString().length - 1)
    }
}
