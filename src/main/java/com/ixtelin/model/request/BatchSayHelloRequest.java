/*
 * Request body for greeting several users at once: a type code, a list of user ids and a list of
 * distances.
 */
package com.ixtelin.model.request;

import java.util.ArrayList;

public class BatchSayHelloRequest {

	private ArrayList<String> listDistance;

	private ArrayList<String> listUid;

	private int type;

	/**
	 * Both lists are stored as given, not copied, so later changes by the caller show up in this
	 * request.
	 */
	public BatchSayHelloRequest(int type, ArrayList<String> listUid,
			ArrayList<String> listDistance) {
		this.type = type;
		this.listUid = listUid;
		this.listDistance = listDistance;
	}

	public ArrayList<String> getListDistance() {
		return listDistance;
	}

	public ArrayList<String> getListUid() {
		return listUid;
	}

	public int getType() {
		return type;
	}

	public void setListDistance(ArrayList<String> listDistance) {
		this.listDistance = listDistance;
	}

	public void setListUid(ArrayList<String> listUid) {
		this.listUid = listUid;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Leaves listDistance null.
	 */
	public BatchSayHelloRequest(int type, ArrayList<String> listUid) {
		this.type = type;
		this.listUid = listUid;
	}
}
