package com.ixtelin.model;

import java.io.Serializable;

/**
 * One private detail shown on a profile page (UserBase.theirInfoViews): an icon URL and an HTML
 * text.
 */
public class UserTheirInfo implements Serializable {

	private static final long serialVersionUID = 5566370139224751839L;

	private String icon;
	private String info;

	public String getIcon() {
		return icon;
	}

	public String getInfo() {
		return info;
	}
}
