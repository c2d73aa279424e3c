/*
 * Wraps only a list of message boxes, with no success flag or message text; the list is null until
 * setListMsgBox runs.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.MsgBox;

import java.util.ArrayList;

public class UpdateQaMsgBoxResponse {

	private ArrayList<MsgBox> listMsgBox;

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}

	public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
		this.listMsgBox = listMsgBox;
	}

}
