/*
 * Catches uncaught exceptions process-wide. It logs the throwable, saves its stack traces to a
 * timestamped file, shows an error toast from a helper thread and flags the crash in preferences.
 * Two seconds later it kills any forked child process and then itself. init must run first to
 * store the context.
 */
package com.base.crash;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.StringIds;
import com.base.file.ApiInitializer;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.ExitHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Handler that was installed before init ran; it receives the exception only when
	 * handleException returns false.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private Context context;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		if (AppLog.enabled) {
			exception.printStackTrace();
		}
		boolean flag = handleException(exception);
		if (!flag && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		} else {
			try {
				// The two-second pause lets the toast thread started in handleException show its
				// message before the process is killed.
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				if (AppLog.enabled) {
					e.printStackTrace();
				}
			}
			exitApp();
		}
	}

	/**
	 * Returns true for a null throwable, which skips logging, the toast and the crash flag, and
	 * returns true again after doing all three.
	 */
	private boolean handleException(Throwable exception) {
		if (exception == null) {
			return true;
		}
		String str = exception.getLocalizedMessage();
		if (AppLog.enabled) {
			AppLog.error("exception >>>>>>>" + str);
		}
		
		saveCrashLog(exception);
		
		// 在新线程中弹出异常提示
		new Thread() {
			@Override
			public void run() {
				try {
					// A new thread has no Looper, so prepare and loop give it a message queue;
					// loop then blocks until the process is killed.
					Looper.prepare();
					AppUtils.showShortToastResource(StringIds.str_application_error);
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				}
			}
		}.start();
		AppPreferences.getInstance().setAppCrash(true);
		return true;
	}

	private String saveCrashLog(Throwable exception) {
		// 使用StringWriter StringWriter类是Writer的一个子类 它的作用是把多个字符串连接到一个可变长度的字符串缓冲区中
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// printStackTrace(PrintWriter s)
		// 将此 throwable及其追踪输出到指定的 PrintWriter。 //
		// 使用getCause() 方法来遍历异常 cause 链。
		exception.printStackTrace(pw);
		// 使用getCause()方法来获取Throwable对象的cause
		Throwable cause = exception.getCause();
		// Appends each nested cause's trace after the top-level trace until getCause returns null.
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		// 使用toString()方法，它可以用字符串的形式返回一个Throwable的详细信息
		String crashReport = sw.toString();
		// The file name is the current time in milliseconds plus ".cr", so a clock value of 1234
		// gives 1234.cr.
		ApiInitializer.writeFile(crashReport, ApiInitializer.getLogDirectory(context)
				+ "/" + System.currentTimeMillis() + ".cr", false);
		return null;
	}

	private void exitApp() {
		AppPreferences appConfig = AppPreferences.getInstance();
		if (AppLog.enabled) {
			AppLog.error("fork子进程id：" + appConfig.getForkProcessPid()+",myPid "+android.os.Process.myPid());	
		}
		// 若已有fork子进程，先结束它
		if (appConfig.getForkProcessPid() > -1) {
			// A stored pid of -1 means no forked child exists; any larger value is killed first.
			android.os.Process.killProcess(appConfig.getForkProcessPid());
		}

		new ExitHelper(context).exitToActivity(BaseApplication.getInstance().getChannel());
		((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
