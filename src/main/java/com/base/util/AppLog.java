/*
 * Static logging helpers route every call to one shared instance whose methods check the enabled
 * flag, then prefix the text through formatMessage with a timestamp and the caller's file, line
 * and method, found by walking the current thread's stack. The error and info variants send the
 * result to Android's Log, either under the fixed TAG or under a tag the caller passes.
 * logException builds one multi-line text from an exception and its frames. The enabled flag is
 * read once, from the application's debug setting, when the class is first loaded.
 */
package com.base.util;

import android.os.Environment;
import android.util.Log;

import com.base.BaseApplication;
import com.base.config.StorageConfig;
import com.base.file.PathConstants;
import com.base.text.InputUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 调试日志工具类
 */
public class AppLog {
	private static final String TAG = StorageConfig.LOG_TAG;
	/**
	 * Public and writable, so other classes read it and it can be switched at runtime; AudioPlayer
	 * checks it before printing stack traces, and each public instance method here tests it first.
	 */
	public static boolean enabled;
	static {
		// Runs at class load, so the application instance must already exist the first time any
		// AppLog member is touched.
		enabled = BaseApplication.getInstance().isDebug();
	}
	private static final String logDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ PathConstants.cacheDir;
	private static final String logFile = logDir + "Log.txt";
	private static AppLog instance = new AppLog();
	/**
	 * One shared SimpleDateFormat serves every caller; the class is not thread-safe, so each use
	 * synchronizes on it.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.UK);

	public static void traceWithTag(String tag, String msg) {
		instance.traceTagged(tag, msg);
	}

	public static void trace(String msg) {
		instance.traceMessage(msg);
	}

	public static void infoWithTag(String tag, String msg) {
		if (enabled)
			instance.logInfoWithTag(tag, msg);
	}

	public static void info(String msg) {
		instance.logInfo(msg);
	}

	/**
	 * Same as infoWithTag.
	 */
	public static void log(String tag, String msg) {
		infoWithTag(tag, msg);
	}

	public static void debug(String msg) {
		instance.logDebug(msg);
	}

	public static void error(String msg) {
		instance.logError(msg);
	}

	public static void warning(String msg) {
		instance.logWarning(msg);
	}

	/**
	 * 追踪信息
	 * 
	 * @param msg
	 *            追踪信息
	 */
	public void traceMessage(String msg) {
		if (enabled) {
			msg = formatMessage(msg);
		}
	}

	public void logError(String msg) {
		if (enabled) {
			msg = formatMessage(msg);
			Log.e(TAG, msg);
		}
	}

	public void logInfo(String msg) {
		if (enabled) {
			msg = formatMessage(msg);
			Log.i(TAG, msg);
		}
	}

	public void logDebug(String msg) {
		if (enabled) {
			msg = formatMessage(msg);
		}
	}

	public void logWarningWithTag(String tag, String msg) {
		if (enabled) {
			msg = formatMessage(msg);
		}
	}

	/**
	 * Blank input gives an empty string, which the Log call accepts as its message. Otherwise the
	 * result is like "2024-01-05 10:20:30[Main.java:42][onCreate] - text".
	 */
	private String formatMessage(String msg) {
		// Blank text returns before the stack walk, so an empty message costs no stack capture.
		if (InputUtils.isBlankText(msg))
			return "";
		String caller = currentCallerInfo();
		// When every frame was filtered out, the message goes out without the timestamp prefix.
		return caller != null ? caller + " - " + msg : msg;
	}

	public static void errorWithTag(String tag, String msg) {
		instance.logErrorWithTag(tag, msg);
	}

	public static void debugWithTag(String tag, String msg) {
		instance.logDebugWithTag(tag, msg);
	}

	public static void warningWithTag(String tag, String msg) {
		instance.logWarningWithTag(tag, msg);
	}

	public void traceTagged(String tag, String msg) {
		if (enabled) {
			msg = formatMessage(msg);
		}
	}

	public void logDebugWithTag(String tag, String msg) {
		if (enabled) {
			msg = formatMessage(msg);
		}
	}

	public void logWarning(String msg) {
		if (enabled) {
			msg = formatMessage(msg);
		}
	}

	public void logErrorWithTag(String tag, String msg) {
		if (enabled) {
			msg = formatMessage(msg);
			Log.e(tag, msg);
		}
	}

	public void logInfoWithTag(String tag, String msg) {
		if (enabled) {
			msg = formatMessage(msg);
			Log.i(tag, msg);
		}
	}

	/**
	 * A null object is ignored. The message is passed on as the tag, and any failure while
	 * serializing is printed rather than thrown to the caller.
	 */
	public static void traceJson(String message, Object json) {
		if (null != json) {
			try {
				Gson gs = new Gson();
				Type type = new TypeToken<Object>() {
				}.getType();
				String jsonText = gs.toJson(json, type);
				instance.traceTagged(message, jsonText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 记录捕获的异常
	 * 
	 * @param ex
	 *            异常类
	 */
	public static void traceException(Exception ex) {
		instance.logException(ex);
	}

	/**
	 * 记录捕获的异常
	 * 
	 * @param ex
	 *            异常类
	 */
	public void logException(Exception ex) {
		if (enabled) {
			// The text starts with the caller prefix and the exception's toString, then one "[
			// File.java:42 ]" line per non-null frame, all joined with CRLF.
			StringBuffer builder = new StringBuffer();
			String caller = currentCallerInfo();
			StackTraceElement[] trace = ex.getStackTrace();
			if (caller != null) {
				builder.append(caller + " - " + ex + "\r\n");
			} else {
				builder.append(ex + "\r\n");
			}
			if (trace != null && trace.length > 0) {
				for (StackTraceElement element : trace) {
					if (element != null) {
						String traceString = "[ " + element.getFileName() + ":"
								+ element.getLineNumber() + " ]\r\n";
						builder.append(traceString);
					}
				}
			}
			// The whole trace is sent as a single error entry under the fixed TAG, not under a
			// caller tag.
			Log.e(TAG, builder.toString());
		}
	}

	private String currentCallerInfo() {
		// The array begins with frames for getStackTrace itself and for AppLog's own methods.
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		if (stacks == null) {
			return null;
		}
		// Skipping native, Thread and AppLog frames leaves the first frame outside the logger. For
		// Main.onCreate calling AppLog.error, the frames for error, logError, formatMessage and
		// this method are passed over, and Main.onCreate is used.
		for (StackTraceElement stack : stacks) {
			if (stack.isNativeMethod()
					|| stack.getClassName().equals(Thread.class.getName())
					|| stack.getClassName().equals(AppLog.class.getName())) {
				continue;
			} else {
				Calendar calendar = Calendar.getInstance();
				String time;
				synchronized (dateFormat) {
					time = dateFormat.format(calendar.getTime());
				}
				// File name and line come from the frame and may be null or negative when the
				// frame lacks debug info.
				return time + "["
						+ stack.getFileName() + ":" + stack.getLineNumber()
						+ "][" + stack.getMethodName() + "]";
			}
		}
		// Null tells callers to use the bare message.
		return null;
	}
}
