/*
 * Wraps a single list of LeaveMsg with plain accessors; the list stays null until it is set.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.LeaveMsg;

import java.util.ArrayList;

public class GetLeaveMsgResponse {
    private ArrayList<LeaveMsg> listMsg;

    public ArrayList<LeaveMsg> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<LeaveMsg> listMsg) {
        this.listMsg = listMsg;
    }
}
