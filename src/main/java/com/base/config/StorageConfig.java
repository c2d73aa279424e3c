package com.base.config;

/**
 * Build constants of the base layer: the request suffix, the statistics app id and log path,
 * the log tag and the name of the app's folder on external storage.
 */
public final class StorageConfig {

	/** Appended to every API path: "/user/login" is requested as "/user/login.do". */
	public static final String suffix = ".do";

	/** The "app" value of the statistics payload. */
	public static final String appId = "yome";

	/** Path of the statistics upload on the statistics server. */
	public static final String logPath = "/ums/postEvent";

	/** Extra logging of the statistics agent. */
	public static boolean debugEnabled = false;

	public static final String LOG_TAG = "Yome";

	/** The app's folder on external storage: /yome/. */
	public static final String folderName = "yome";

	private StorageConfig() {
	}
}
