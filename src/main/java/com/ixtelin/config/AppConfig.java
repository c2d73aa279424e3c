package com.ixtelin.config;

import com.base.BaseApplication;
import com.ixtelin.util.AppUtils;

/**
 * Server addresses and build values of the app. No server address is written here: the one
 * setting is the API host, taken from the manifest meta-data api_host or, in debug builds, from
 * the override chosen in TestEnvDialog (both read by AppUtils.getLauncherUri). The URL fields
 * below either follow that host or are paths on it.
 */
public final class AppConfig {

	/** Debug switch, see ConfigFlags. */
	public static boolean logEnabled = ConfigFlags.logEnabled;

	/** The activity the app returns to after a crash. */
	public static final String homeActivityClass = "com.ixtelin.ui.activity.HomeActivity";

	/** Activation call: a path on the API host (the request layer adds the host and ".do"). */
	public static final String activationPath = "/sys/activate";

	/** Web pages: paths on the API host, which the web views resolve against it. */
	public static final String agreementUrl = "/page/agreement";
	public static final String privacyUrl = "/page/privacy";
	public static final String specificationUrl = "/page/specification";
	public static final String faqUrl = "/page/help";
	public static final String charmRulesUrl = "/page/charmRules";

	/** The API host as last resolved: the base of relative image paths. */
	public static String baseUrl = "";

	/** The statistics server, which is the API host; relative gift icons are resolved against it. */
	public static String logUrl = "";

	/** The web base of links in admin messages, which is the API host. */
	public static String appName = "";

	static {
		// The manifest can only be read once the application exists.
		if (BaseApplication.getInstance() != null) {
			resolveAdBaseUrl();
		}
	}

	private AppConfig() {
	}

	/**
	 * Returns the API base URL (scheme, host and port, no trailing slash) from the current
	 * setting, and brings the fields that follow the host up to date with it.
	 */
	public static String resolveAdBaseUrl() {
		String host = AppUtils.getLauncherUri();
		host = host == null ? "" : host.trim();
		while (host.endsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		baseUrl = host;
		logUrl = host;
		appName = host;
		return host;
	}
}
