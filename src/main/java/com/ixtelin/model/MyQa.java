package com.ixtelin.model;

import java.io.Serializable;

/**
 * One question a user has answered, shown on the profile page (UserBase.answerViews). Both texts
 * may hold HTML.
 */
public class MyQa implements Serializable {

	private static final long serialVersionUID = 2206019851339264763L;

	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
