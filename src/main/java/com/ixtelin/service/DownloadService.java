/*
 * Downloads a file from the URL passed in the start intent into the app's download directory,
 * shows progress in an ongoing notification, and then opens the file as an APK through an
 * ACTION_VIEW intent. onCreate builds the notification and its RemoteViews once. onStartCommand
 * reads the "url" extra and calls startDownload, whose HTTP callback updates that shared
 * notification, launches the install intent on success, and stops the service. An HTTP 416 reply
 * is treated as an already complete file. On failure, a toast uses the free space measured before
 * the download to tell a generic failure from low space.
 */
package com.ixtelin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;

import java.io.File;
import java.io.IOException;

public class DownloadService extends Service {
	/**
	 * Set on each start command before startDownload reads it.
	 */
	private String url;
	
	/** 通知ID */
	private int notificationId = 123456;
	/**
	 * Created in onCreate, which the system runs before onStartCommand, so the error path there
	 * can use it.
	 */
	private NotificationManager notificationManager;
	/**
	 * A single notification reused for every progress update; its contentView holds the progress
	 * bar and the percent text.
	 */
	@SuppressWarnings("deprecation")
	private Notification notification;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		AppLog.errorWithTag("<----- 创建一个新服务 ----->", "<----- 创建一个新服务 ----->");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// 设置notification的基本属性
		notification = new Notification(android.R.drawable.stat_sys_download, "", System.currentTimeMillis());
		// FLAG_ONGOING_EVENT keeps the user from dismissing the notification while the download
		// runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// 设置notification的显示内容
		notification.contentView = new RemoteViews(getPackageName(), LayoutIds.download_noti);
		// 设置点击notification会执行的操作
		try{
    		// If this throws, the notification only lacks a click action and creation continues.
    		notification.contentIntent = PendingIntent.getActivity(DownloadService.this, 0, new Intent(), 0x8000000);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
		// The bar starts at 0 of 100; onLoading later sets it to a whole percentage.
		notification.contentView.setProgressBar(ViewIds.notificationProgress, 100, 0, false);
	}

	@Override
	public void onDestroy() {
		AppLog.errorWithTag("<------ 下载服务停止 ----->", "<------ 下载服务停止 ----->");
	}

	/**
	 * onStartCommand 启动服务
	 * 
	 * @param intent
	 *            intent 传递过来的参数
	 * @param flags
	 *            flags
	 * @param startId
	 *            startId
	 * @return START_STICKY
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Any exception lands in the catch, which clears notifications instead of downloading; for
		// example, a null intent when the system recreates this sticky service makes
		// getStringExtra throw.
		try {
			url = intent.getStringExtra("url");
			if(AppLog.enabled){
				AppLog.trace("onStartCommand download url " + url);
			}
			AppUtils.showShortToast("" +getString(StringRes.str_upgrade_package));
			startDownload();
		} catch (Exception e) {
			AppLog.errorWithTag("<----- 强制关闭进程，系统尝试重启服务,Intent为空  ---->", e.toString());
			notificationManager.cancelAll();
			e.printStackTrace();
		}
		return START_STICKY;
	}
	
	/**
	 * Prepares the target file, measures free space, then starts the download whose callbacks
	 * drive the notification and end the service.
	 */
	private void startDownload() {
		String cachePath = ApiInitializer.getDownloadDir(this).getAbsolutePath();
		final String fileName = ApiInitializer.getFileName(url);
		// When no file name can be derived from the URL, this returns without a toast and without
		// stopping the service.
		if(InputUtils.isBlankText(fileName)){
			return;
		}
		
		final File cacheFile = new File(cachePath, fileName);
		// An IOException here is only printed; the request still runs with this path.
		if (!cacheFile.exists()) {
			try {
				cacheFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		// chmod 644 gives the owner read-write access and everyone else read access; the process
		// is started but not waited for.
		ProcessBuilder builder = new ProcessBuilder(new String[] {"chmod", "644", cacheFile.getPath()});
		try {
			builder.start();
		} catch (IOException  e) {
			e.printStackTrace();
		}
		
		
		// Free bytes at the file's location, cut to whole MB below; for example, 5,767,168 bytes
		// gives 5, which is not above 5, so failures report low space, while 6 MB or more reports
		// a generic failure.
		long diskCacheSize = ApiInitializer.getAvailableSize(cacheFile);
		if(AppLog.enabled){
			AppLog.error("getPath ===>" + cacheFile.getPath() + "diskCacheSize =============== " + diskCacheSize + "="+ ApiInitializer.formatSize(diskCacheSize));
		}
		// 可用空间(MB)，用于区分下载失败与空间不足
		final long juge = (diskCacheSize / 1024 / 1024);
		
		// The body is written to cacheFile's absolute path; the callbacks share the notification
		// fields built in onCreate.
		ApiClient.getInstance().executeRequest(url, null, cacheFile.getAbsolutePath(), true, 1000, new HttpCallback() {
			@Override
			public void onResponeStart(String url) {
				notificationManager.notify(notificationId, notification);
			}

			@Override
			public void onLoading(String url, long total, long current) {
				// A zero or unknown length would divide by zero below, so no progress is shown
				// then.
				if (total <= 0) {
					return;
				}
				if(AppLog.enabled){
					AppLog.debug("download =onLoading== " + "下载进度：" + current + "/" + total);
				}
				
				// The multiplication happens in long before the division, so 3,000,000 of
				// 12,000,000 bytes gives 25 rather than truncating to 0.
				notification.contentView.setTextViewText(ViewIds.notificationPercent, current * 100 / total + "%");
				notification.contentView.setProgressBar(ViewIds.notificationProgress, 100, (int) (current * 100 / total), false);
				notificationManager.notify(notificationId, notification);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(String url, Object result) {
				// A result that is not a File counts as a failure and uses the same space-based
				// toast as onFailure.
				if (result instanceof File) {
					notification.contentView.setTextViewText(ViewIds.notificationPercent, "100%");
					notification.contentView.setTextViewText(ViewIds.notificationTitle, fileName);
					// From Android 7 a file: URI may not leave the app; the installer reads the
					// file through the app's FileProvider.
					Uri intentUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(DownloadService.this,
							getPackageName() + ".provider", (File) result) : Uri.fromFile((File) result);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(intentUri, "application/vnd.android.package-archive");
					// NEW_TASK is required to start an activity from a service context;
					// GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					try {
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The notification is removed and the service stopped even if no activity
					// could be launched.
					notificationManager.cancel(notificationId);
					stopSelf();
				} else {
					notificationManager.cancel(notificationId);
					AppUtils.showShortToast("" +(juge > 5 ? getString(StringRes.str_download_failed) : getString(StringRes.str_space_is_not_enough)));
					stopSelf();
				}
			}

			@Override
			public void onFailure(String url, Throwable error, int code, String reason) {
				// HTTP 416 (range not satisfiable) is treated as a finished download, so the
				// existing cacheFile goes to onSuccess.
				if(code == 416){
					onSuccess(url, cacheFile);
					return;
				}
				notificationManager.cancel(notificationId);
				AppUtils.showShortToast("" +(juge > 5 ? getString(StringRes.str_download_failed) : getString(StringRes.str_space_is_not_enough)));
				stopSelf();
			}
		});
	}
}
