/*
 * A reduced push that carries only the push type and content, using the same names and types as
 * the matching fields of Push.
 */
package com.ixtelin.model;

public class Push2 {

	private int appPushType;
	private String pushContent;

	public int getAppPushType() {
		return appPushType;
	}

	public String getPushContent() {
		return pushContent;
	}

	public void setAppPushType(int appPushType) {
		this.appPushType = appPushType;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}

}
