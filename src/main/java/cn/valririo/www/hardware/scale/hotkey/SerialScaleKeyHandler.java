/*
 * Reads key presses from a serial scale and replays them as Android key events. getInstance hands
 * out one shared handler. open starts a daemon thread that opens /dev/ttyS9 at 9600 baud, reads
 * 64-byte chunks and takes the two characters at positions 4 and 5 as a key number. It maps that
 * number with mapKeyCode, injects the key through sendKeyEvent, and can play a click sound. close
 * sets the stop flag and closes the stream, port and sound player, which ends the loop at its next
 * check. init adds entries for the function keys that the mapping produces to the AppSettings2 id
 * map.
 */
package cn.valririo.www.hardware.scale.hotkey;

import android.text.TextUtils;
import android.view.KeyEvent;

import android_serialport_api.SerialPortInterface;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.AppSettings2;
import cn.valririo.www.hardware.serialport.SerialPortManager;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.SoundPoolUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 串口电子称的快捷按键处理：模拟键盘按键
 */
public class SerialScaleKeyHandler implements ScaleKeyHandler {
    /**
     * Shared handler returned by getInstance and by ScaleKeyHandlerFactory.
     */
    public static SerialScaleKeyHandler instance;

    private SerialScaleKeyHandler() {
    }

    public static SerialScaleKeyHandler getInstance() {
        if (instance == null) {
            instance = new SerialScaleKeyHandler();
        }
        return instance;
    }

    /**
     * Set by close, or when the port fails to open; readLoop resets it to false once the port is
     * open.
     */
    private boolean stopped = false;

    public void open() {
        AppLog.printLong("dbglog QiHuaScaleHotKeySetting open!!! ");
        // Runs readLoop on a daemon thread so a blocking serial read does not keep the process
        // alive or hold up the caller.
        Thread thread = new Thread(this::readLoop);
        thread.setDaemon(true);
        thread.start();
    }

    private SerialPortInterface serialPort;
    private InputStream inputStream;
    private SerialPortManager serialHelper;
    private SoundPoolUtil reporter;

    private void readLoop() {
        try {
            serialHelper = new SerialPortManager();
            // A failure here leaves serialPort null, which the check below turns into a stopped
            // handler.
            serialPort = serialHelper.openPort("/dev/ttyS9", 9600);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (serialPort == null) {
            stopped = true;
            return;
        }

        // The click player exists only when sound is enabled in AppSettings; later code checks it
        // for null.
        if (AppSettings.soundPoolEnabled) {
            reporter = new SoundPoolUtil();
        }

        stopped = false;
        inputStream = serialPort.getInputStream();
        while (!stopped) {
            try {
                // A fresh zeroed buffer for each read, so bytes past the count read stay zero.
                byte[] buffer = new byte[64];
                // close sets the stream to null, so the next pass after close ends the thread
                // here.
                if (inputStream == null) return;
                int size = inputStream.read(buffer);
                // The whole 64-byte buffer is decoded with the default charset, whatever count
                // read returned.
                final String s = new String(buffer);
                AppLog.printLong("dbglog size = " + size);
                AppLog.printLong("dbglog data = " + s);
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    // Example: if the characters at positions 4 and 5 are "34", keyNum is 34 and
                    // mapKeyCode returns KEYCODE_F6.
                    String keyCode = s.substring(4, 6);
                    try {
                        // A non-numeric pair throws NumberFormatException, which is caught, so
                        // that chunk produces no key.
                        final int keyNum = Integer.parseInt(keyCode);
                        final int key = mapKeyCode(keyNum);
                        sendKeyEvent(key);
                        if (reporter != null) {
                            // sendKeyEvent catches its own exceptions, so the click plays for
                            // every number that parses.
                            reporter.playClickSound();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // The error is only printed; the loop keeps reading until stopped is set.
                e.printStackTrace();
            }
        }
    }

    public void close() {
        AppLog.printLong("dbglog QiHuaScaleHotKeySetting close!!! ");
        // The flag is set before the stream closes, so read errors caused by the close end the
        // loop instead of repeating.
        stopped = true;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                inputStream = null;
            }
        }
        if (serialHelper != null) {
            // serialHelper exists only after readLoop has run, hence the null check.
            serialHelper.closePort();
        }
        if (reporter != null) {
            reporter.release();
        }
    }

    /**
     * The F1, F2, F4, F5 and F6 entries match the keys that mapKeyCode produces from scale keys
     * 14, 54, 12, 24 and 34.
     */
    public void init() {
        AppLog.printLong("dbglog QiHuaScaleHotKeySetting updateKeyboardFunctions!!! ");
        AppSettings2.getIdMap().put(KeyEvent.KEYCODE_F1, 1);
        AppSettings2.getIdMap().put(KeyEvent.KEYCODE_F2, 25);
        AppSettings2.getIdMap().put(KeyEvent.KEYCODE_F4, 10);
        AppSettings2.getIdMap().put(KeyEvent.KEYCODE_F6, 12);
        AppSettings2.getIdMap().put(KeyEvent.KEYCODE_F5, 22);
    }

    // 将秤上的按键编号映射为 Android 键码，未知编号返回 0
    public int mapKeyCode(int keyNum) {
        int keyCode = 0;
        // Cases are grouped by tens digit, 11–14 and then 21–25 through 51–55; e.g. 41, 42 and 43
        // give the digit keys 1, 2 and 3.
        switch (keyNum) {
            case 11:
                keyCode = KeyEvent.KEYCODE_BACK;
                break;
            case 12:
                keyCode = KeyEvent.KEYCODE_F4;
                break;
            case 13:
                keyCode = KeyEvent.KEYCODE_F3;
                break;
            case 14:
                keyCode = KeyEvent.KEYCODE_F1;
                break;

            case 21:
                keyCode = KeyEvent.KEYCODE_7;
                break;
            case 22:
                keyCode = KeyEvent.KEYCODE_8;
                break;
            case 23:
                keyCode = KeyEvent.KEYCODE_9;
                break;
            case 24:
                keyCode = KeyEvent.KEYCODE_F5;
                break;
            case 25:
                keyCode = KeyEvent.KEYCODE_CAPS_LOCK;
                break;

            case 31:
                keyCode = KeyEvent.KEYCODE_4;
                break;
            case 32:
                keyCode = KeyEvent.KEYCODE_5;
                break;
            case 33:
                keyCode = KeyEvent.KEYCODE_6;
                break;
            case 34:
                keyCode = KeyEvent.KEYCODE_F6;
                break;
            case 35:
                keyCode = KeyEvent.KEYCODE_F11;
                break;

            case 41:
                keyCode = KeyEvent.KEYCODE_1;
                break;
            case 42:
                keyCode = KeyEvent.KEYCODE_2;
                break;
            case 43:
                keyCode = KeyEvent.KEYCODE_3;
                break;
            case 44:
                keyCode = KeyEvent.KEYCODE_F9;
                break;
            case 45:
                keyCode = KeyEvent.KEYCODE_F12;
                break;


            case 51:
                keyCode = KeyEvent.KEYCODE_0;
                break;
            case 52:
                keyCode = KeyEvent.KEYCODE_PERIOD;
                break;
            case 53:
                keyCode = KeyEvent.KEYCODE_DEL;
                break;
            case 54:
                keyCode = KeyEvent.KEYCODE_F2;
                break;
            case 55:
                keyCode = KeyEvent.KEYCODE_SPACE;
                break;

        }
        return keyCode;
    }

}
