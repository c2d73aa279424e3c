package com.ixtelin.model.request;

/**
 * Asks for the charm ranking of one sex (/charm/getCharmList).
 */
public class GetCharmRequest {

	private int sex;

	public GetCharmRequest(int sex) {
		this.sex = sex;
	}
}
