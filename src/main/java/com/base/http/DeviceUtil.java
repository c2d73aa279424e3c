package com.base.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network state of the device: whether a connection is up, its type, and the device's IP address.
 */
public class DeviceUtil {
	/** Values of getNetType, the same as the web views report: none, mobile, wifi. */
	public static final int NET_NONE = 0;
	public static final int NET_MOBILE = 1;
	public static final int NET_WIFI = 2;

	private final Context context;

	public DeviceUtil(Context context) {
		this.context = context;
	}

	private ConnectivityManager getConnectivityManager() {
		if (context == null) {
			return null;
		}
		return (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	private NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = getConnectivityManager();
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	/**
	 * True when the active network is connected, so a request can go out now.
	 */
	public boolean isNetworkConnected() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when there is an active network that is available (it may still be connecting).
	 */
	public boolean isAvailable() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static boolean isAvailable(Context context) {
		return new DeviceUtil(context).isAvailable();
	}

	/**
	 * True when any of the device's networks is connected.
	 */
	@SuppressWarnings("deprecation")
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = getConnectivityManager();
		if (cm == null) {
			return false;
		}
		NetworkInfo[] all = cm.getAllNetworkInfo();
		if (all != null) {
			for (NetworkInfo info : all) {
				if (info != null && info.isConnected()) {
					return true;
				}
			}
		}
		return isNetworkConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return new DeviceUtil(context).isNetworkAvailable();
	}

	/**
	 * Type of the connected network: NET_WIFI, NET_MOBILE, or NET_NONE when not connected.
	 */
	public static int getNetType(Context context) {
		NetworkInfo info = new DeviceUtil(context).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
	}

	/**
	 * The device's IPv4 address on its first network interface that is up and not loopback, or an
	 * empty string when there is none.
	 */
	public static String getDeviceCode() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				Enumeration<InetAddress> addresses = ni.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no interface information: no address
		}
		return "";
	}
}
