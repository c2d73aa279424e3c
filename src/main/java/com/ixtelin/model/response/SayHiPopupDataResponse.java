/*
 * Pairs an int type with an ArrayList of UserBase. The setter keeps the given list itself, so
 * later changes to that list show through getListUser.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.UserBase;

import java.util.ArrayList;

public class SayHiPopupDataResponse {
    private int type;

    /**
     * Typed as the concrete ArrayList, so callers cannot pass other List implementations.
     */
    private ArrayList<UserBase> listUser;

    public ArrayList<UserBase> getListUser() {
        return listUser;
    }

    public int getType() {
        return type;
    }

    public void setListUser(ArrayList<UserBase> listUser) {
        this.listUser = listUser;
    }

    public void setType(int type) {
        this.type = type;
    }
}
