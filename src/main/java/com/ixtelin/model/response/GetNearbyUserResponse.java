/*
 * Holds a list of NearbyUser entries together with a mapUrl string. Both are plain fields that are
 * null until set, and mapUrl is returned exactly as stored, with no base URL added.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.NearbyUser;

import java.util.ArrayList;

public class GetNearbyUserResponse {

	private ArrayList<NearbyUser>	listUser;

	private String					mapUrl;

	public ArrayList<NearbyUser> getListUser() {
		return listUser;
	}

	public String getMapUrl() {
		return mapUrl;
	}

	public void setListUser(ArrayList<NearbyUser> listUser) {
		this.listUser = listUser;
	}

	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}

}
