/*
 * Pairs an int type with an int isOpen flag for a disturb setting. Both come from the constructor
 * and have setters.
 */
package com.ixtelin.model.request;

public class SetDisturbStateRequest {
	private int type;
	private int isOpen;
	
	public SetDisturbStateRequest(int type, int isOpen) {
		this.type = type;
		this.isOpen = isOpen;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public int getType() {
		return type;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public void setType(int type) {
		this.type = type;
	}

}
