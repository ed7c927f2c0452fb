/*
 * Static logging helpers that write to Android's Log or to standard output. Most calls do nothing
 * unless debugEnabled is set, which defaults to false. forceInfoLog, printAlways and
 * printStackAlways ignore that flag. printLong and printJoined split long text into pieces of at
 * most 2000 characters; for example, 4500 characters print as 0–2000, 2000–4000 and 4000–4500. The
 * short names near the end delegate to the gated methods.
 */
package cn.valririo.www.log;

import android.util.Log;

/**
 * 日志工具:调试日志 << 自定义程序调试的日志 >>
 */
public class AppLog {

	public static String logMessage;
	public static String logPrefix = "";

	/** debug模式(debug=true日志输出) */

	public static boolean debugEnabled;

	public static void debugLog(String tag, Object message) {
		if (debugEnabled) {
			// A null message throws NullPointerException here, but only while debug is enabled.
			Log.d(tag, message.toString());
		}
	}

	public static void infoLog(String tag, Object message) {
		if (debugEnabled) {
			Log.i(tag, message.toString());
		}
	}

	public static void forceInfoLog(String tag, Object error) {
		// Logs even when debug is disabled.
		Log.i(tag, error.toString());
	}

	public static void errorLog(String tag, Object error) {
		if (debugEnabled) {
			Log.e(tag, error.toString());
		}
	}

	/**
	 * 支持throwable的错误日志
	 */
	public static void errorLogWithThrowable(String tag, String message,
			Throwable e) {
		if (debugEnabled) {
			Log.e(tag, message, e);
		}
	}

	/**
	 * 打印异常的信息
	 */

	public static void printException(Exception e) {

		if (debugEnabled) {

			e.printStackTrace();
		}

	}

	/**
	 * 分段输出，每段最多2000个字符
	 */
	public static void printLong(Object obj) {
		if (debugEnabled) {
			String msg = obj.toString();
			int max = 2000;

			if (msg.length() > max) {
				for (int i = 0; i < msg.length(); i += max) {
					int end = i + max;

					// Clamps the last piece to the end of the text.
					end = end > msg.length() ? msg.length() : end;

					System.out.println(msg.substring(i, end));
				}
			} else {
				System.out.println(obj);
			}
		}
	}

	public static void printJoined(Object... obj) {
		if (debugEnabled) {
			StringBuilder sb = new StringBuilder(1024);
			for (Object o : obj) {
				// A null argument is appended as the text "null".
				sb.append(o);
			}

			String msg = sb.toString();
			int max = 2000;

			if (msg.length() > max) {
				for (int i = 0; i < msg.length(); i += max) {
					int end = i + max;

					end = end > msg.length() ? msg.length() : end;

					System.out.println(msg.substring(i, end));
				}
			} else {
				System.out.println(msg);
			}
		}
	}

	public static void d(String tag, Object message) {
		debugLog(tag, message);
	}

	public static void i(String tag, Object message) {
		infoLog(tag, message);
	}

	public static void logd(Object message) {
		printLong(message);
	}

	public static void log(String tag, Object message) {
		debugLog(tag, message);
	}

	public static void logDebug(String tag, Object message) {
		debugLog(tag, message);
	}

	public static void printStackTrace(Exception e) {
		printException(e);
	}

	public static void printAlways(Object obj) {
		// Prints whether or not debug is enabled.
		System.out.println(obj);
	}

	public static void printStackAlways(Exception ex) {
		ex.printStackTrace();
	}

}
