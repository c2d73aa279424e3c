/*
 * Serializable pair of ints, a type and its options, both defaulting to 0 and accessed only
 * through plain getters and setters.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 * 配置关注选项Model
 */
public class CareAbout implements Serializable {

	private static final long serialVersionUID = 5041581286253523625L;
	private int type = 0;// 关注类型
	private int options = 0;// 关注选项

	public int getOptions() {
		return options;
	}

	public int getType() {
		return type;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	public void setType(int type) {
		this.type = type;
	}

}
