/*
 * Describes the client device and app behind a request: version, channel, platform, product,
 * model, device id, screen size, OS version, network type, release, package and app name. The one
 * constructor copies most arguments as given, shortens the device id to at most 20 characters and
 * blanks the imsi and IP fields. Setters called afterwards store their values without those rules.
 */
package com.ixtelin.model;

import com.base.text.InputUtils;

import java.io.Serializable;

public class PlatformInfo implements Serializable{
    private static final long serialVersionUID = -8766462952533379784L;

    //客户端版本号
	private String version;
	//渠道号
	private String fid;
	//平台标识
	private String platform;
	//产品名称
	private String product;
	//机型
	private String phonetype;
	//设备号
	private String pid;
	/**
	 * Arguments map one to one onto fields of the same name, except imsi and mobileIp, whose
	 * values are not stored. Example: a 25-character pid keeps its first 20 characters, while a
	 * 12-character pid is kept whole.
	 */
	public PlatformInfo(String version, String fid, String platform,
			String product, String phonetype, String pid, int w, int h,
			String systemVersion, int netType, String imsi, String mobileIp,
			String release, String pkgName, String appName) {
		super();
		this.version = version;
		this.fid = fid;
		this.platform = platform;
		this.product = product;
		this.phonetype = phonetype;
		//设备号最多保留前20位
		if (InputUtils.isBlankText(pid)||pid.length()<=20) {
			this.pid = pid;
		} else {
			// On a string longer than 20, substring(0,20) stays in range; the catch falls back to
			// storing the full id if it throws anyway.
			try {
				this.pid = pid.substring(0,20);
			} catch (Exception e) {
				this.pid = pid;
			}
		}
		// The fields assigned from here on are declared after the constructor; Java still runs
		// field initializers before the constructor body, and these fields have none.
		this.w = w;
		this.h = h;
		this.systemVersion = systemVersion;
		this.netType = netType;
		
		// imsi 与 IP 不上报，固定为空
		this.imsi = "";
		this.mobileIP = "";
		this.release = release;
		this.pkgName = pkgName;
		this.appName = appName;
	}

	//分辨率宽度
	private int w;
	//分辨率高度
	private int h;
	//系统版本
	private String systemVersion;
	//网络类型
	private int netType;
	//Imsi
	private String imsi;
	//本机IP
	private String mobileIP;
	//系统发布版本
	private String release;
	//包名
	private String pkgName;
	//程序名称
	private String appName;
	public String getAppName() {
		return appName;
	}
	public String getFid() {
		return fid;
	}
	public int getH() {
		return h;
	}
	public String getImsi() {
		return imsi;
	}
	public String getMobileIP() {
		return mobileIP;
	}
	public int getNetType() {
		return netType;
	}
	public String getPhonetype() {
		return phonetype;
	}
	public String getPid() {
		return pid;
	}
	public String getPkgName() {
		return pkgName;
	}
	public String getPlatform() {
		return platform;
	}
	public String getProduct() {
		return product;
	}
	public String getRelease() {
		return release;
	}
	public String getSystemVersion() {
		return systemVersion;
	}
	public String getVersion() {
		return version;
	}
	public int getW() {
		return w;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setH(int h) {
		this.h = h;
	}
	/**
	 * Can put a value back into imsi after the constructor has blanked it.
	 */
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public void setMobileIP(String mobileIP) {
		this.mobileIP = mobileIP;
	}
	public void setNetType(int netType) {
		this.netType = netType;
	}
	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}
	/**
	 * Stores the id as given, without the 20-character cut that the constructor applies.
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setRelease(String release) {
		this.release = release;
	}
	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setW(int w) {
		this.w = w;
	}
	
	
}
