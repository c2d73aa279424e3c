/*
 * Carries the three strings of a prompt dialog (title, body text and action button label) as a
 * serializable value with no logic; each field stays null until its setter runs.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class DialogCfg implements Serializable {

	private static final long serialVersionUID = 6514145419385586257L;

	private String title;// 提示标题
	private String text;// 提示内容
	private String btnText;// 行为按钮文字

	public String getBtnText() {
		return btnText;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
