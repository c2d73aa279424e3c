/*
 * Wraps one list of Search entries behind a getter and setter; the list is null until set.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Search;

import java.util.ArrayList;

public class GetExitRecommendResponse {
    private ArrayList<Search> listUser;

    public ArrayList<Search> getListUser() {
        return listUser;
    }

    public void setListUser(ArrayList<Search> listUser) {
        this.listUser = listUser;
    }

}
