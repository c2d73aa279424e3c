/*
 * Pairs two QaAnswer objects, myAnswer and taAnswer, as one serializable value; either stays null
 * until its setter runs, and nothing here checks that they belong together.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class HaveAnswer implements Serializable {

	private static final long serialVersionUID = -7720296191381069421L;

	private QaAnswer myAnswer;
	private QaAnswer taAnswer;

	public QaAnswer getMyAnswer() {
		return myAnswer;
	}

	public QaAnswer getTaAnswer() {
		return taAnswer;
	}

	public void setMyAnswer(QaAnswer myAnswer) {
		this.myAnswer = myAnswer;
	}

	public void setTaAnswer(QaAnswer taAnswer) {
		this.taAnswer = taAnswer;
	}
}
