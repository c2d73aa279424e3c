/*
 * Pairs a list of adverts with a list of Search entries as two independent fields. Both are null
 * until set, and the setters keep the given list objects rather than copies.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Advert;
import com.ixtelin.model.Search;

import java.util.ArrayList;

public class GetMsgCommonResponse {

	private ArrayList<Advert> listAdvert;

	private ArrayList<Search> listUser;

	public ArrayList<Advert> getListAdvert() {
		return listAdvert;
	}

	public ArrayList<Search> getListUser() {
		return listUser;
	}

	public void setListAdvert(ArrayList<Advert> listAdvert) {
		this.listAdvert = listAdvert;
	}

	public void setListUser(ArrayList<Search> listUser) {
		this.listUser = listUser;
	}

}
