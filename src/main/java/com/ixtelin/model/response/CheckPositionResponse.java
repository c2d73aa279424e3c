package com.ixtelin.model.response;

import com.ixtelin.model.Area;

/**
 * Reply of /setting/checkPosition: the area the server places the user in.
 */
public class CheckPositionResponse {

	private int isSucceed;
	private String msg;
	private Area area;

	public Area getArea() {
		return area;
	}
}
