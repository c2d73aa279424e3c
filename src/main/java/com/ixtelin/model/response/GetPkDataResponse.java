/*
 * Wraps one list of UserBase entries; the setter keeps the given list and the getter returns that
 * same object.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.UserBase;

import java.util.ArrayList;

public class GetPkDataResponse
{
	private ArrayList<UserBase> listUser;

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}
	
}
