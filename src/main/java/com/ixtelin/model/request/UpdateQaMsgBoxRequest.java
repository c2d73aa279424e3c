/*
 * Wraps a list of MsgBoxId values. The constructor keeps the caller's list reference, so later
 * changes to that list show through getListId.
 */
package com.ixtelin.model.request;

import com.ixtelin.model.MsgBoxId;

import java.util.List;

public class UpdateQaMsgBoxRequest {
	private List<MsgBoxId> listId;

	public UpdateQaMsgBoxRequest(List<MsgBoxId> listId){
		this.listId = listId;
	}
	
	public List<MsgBoxId> getListId() {
		return listId;
	}

	public void setListId(List<MsgBoxId> listId) {
		this.listId = listId;
	}
}
