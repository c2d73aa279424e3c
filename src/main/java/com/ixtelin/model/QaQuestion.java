package com.ixtelin.model;

import java.io.Serializable;

/**
 * The questionnaire question a message carries (Message.qaQuestion); stored as JSON with the
 * message. Nothing in the app reads its contents.
 */
public class QaQuestion implements Serializable {

	private static final long serialVersionUID = 7712305968823147520L;
}
