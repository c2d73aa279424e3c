/*
 * Serializable holder for one int setting that is 0 until set; its serial ID field is
 * package-private rather than private.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class ButlerCfg implements Serializable {
	static final long serialVersionUID = 1384526357075098052L;
	/**
	 * 是否开启打招呼引导语功能
	 */
	private int sayHelloButler;

	public int getSayHelloButler() {
		return sayHelloButler;
	}

	public void setSayHelloButler(int sayHelloButler) {
		this.sayHelloButler = sayHelloButler;
	}

}
