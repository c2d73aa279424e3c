package com.ixtelin.model;

import java.io.Serializable;

/**
 * The greeting settings of the config (GetConfigInfoResponse.sayHelloCfg): content is the greeting
 * text, blank when none is set.
 */
public class SayHelloCfg implements Serializable {

	private static final long serialVersionUID = -209372645613702844L;

	private String content;

	public String getContent() {
		return content;
	}
}
