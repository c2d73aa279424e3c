package com.ixtelin.model.response;

import com.ixtelin.model.SeeMe;

import java.util.ArrayList;

/**
 * One page of the users who visited me (/space/getSeeMeList); totalCount is the whole count.
 */
public class GetSeeMeListResponse {

	private int isSucceed;
	private String msg;
	private ArrayList<SeeMe> listSeeMe;
	private int totalCount;

	public ArrayList<SeeMe> getListSeeMe() {
		return listSeeMe;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
