package com.ixtelin.config;

/**
 * Build switches. logEnabled is the debug switch: it turns on logging and lets the API host
 * override chosen in TestEnvDialog take the place of the manifest's api_host.
 */
public final class ConfigFlags {

	public static boolean logEnabled = false;

	private ConfigFlags() {
	}
}
