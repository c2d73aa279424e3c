/*
 * Row of the db_task table, mapped by ORM annotations. It holds how many times the say-hello
 * dialog was shown, cached recommendation data and a last say-hello time as strings, and chat exit
 * counters.
 */
package com.ixtelin.model.db;

import com.base.util.db.orm.annotation.Column;
import com.base.util.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "db_task")
public class DBTask implements Serializable {

	private static final long serialVersionUID = -7495790868142747944L;

	/**
	 * Defaults to an empty string rather than null, so the no-argument constructor never leaves it
	 * null.
	 */
	@Column(column = "loginTime")
	private String loginTime = "";

	private int showSayHelloDialogCount = 0; // 已显示打招呼dialog的次数

	private String sayHelloRecommendData = null; // 今日打招呼推荐用户数据

	private String lastSayHelloTime = null;

	private int exitTimes = 0; // 微聊当天退出的次数

	private int isSeeAgain = 0; // 微聊是否要收费就退出

	public int getExitTimes() {
		return exitTimes;
	}

	public int getIsSeeAgain() {
		return isSeeAgain;
	}

	public String getLastSayHelloTime() {
		return lastSayHelloTime;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getSayHelloRecommendData() {
		return sayHelloRecommendData;
	}

	public int getShowSayHelloDialogCount() {
		return showSayHelloDialogCount;
	}

	public void setExitTimes(int exitTimes) {
		this.exitTimes = exitTimes;
	}

	public void setIsSeeAgain(int isSeeAgain) {
		this.isSeeAgain = isSeeAgain;
	}

	public void setLastSayHelloTime(String lastSayHelloTime) {
		this.lastSayHelloTime = lastSayHelloTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setSayHelloRecommendData(String sayHelloRecommendData) {
		this.sayHelloRecommendData = sayHelloRecommendData;
	}

	public void setShowSayHelloDialogCount(int showSayHelloDialogCount) {
		this.showSayHelloDialogCount = showSayHelloDialogCount;
	}

	public DBTask() {

	}

	/**
	 * Sets only loginTime; the counters stay 0 and the two say-hello strings stay null.
	 */
	public DBTask(String loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * Static accessor exposing the serialization id; it carries no row data.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
