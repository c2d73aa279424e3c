package com.ixtelin.model;

import java.io.Serializable;

/**
 * An option with its id and display name, as offered by the profile pickers and the call rating
 * tags and gifts; check marks whether the user has picked it.
 */
public class IdNamePair implements Serializable {

	private static final long serialVersionUID = -6150462405924860112L;

	private String id;
	private String name;
	private boolean check;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
