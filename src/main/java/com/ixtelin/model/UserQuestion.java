/*
 * Bundles a user's base profile with a question into one object, exposed only through plain
 * getters and setters.
 */
package com.ixtelin.model;

public class UserQuestion {
	private UserBase userBase;
	private QaQuestion qaQuestion;

	public QaQuestion getQaQuestion() {
		return qaQuestion;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setQaQuestion(QaQuestion qaQuestion) {
		this.qaQuestion = qaQuestion;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

}
