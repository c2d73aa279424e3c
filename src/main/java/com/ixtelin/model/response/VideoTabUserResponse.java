/*
 * Carries a list of user summaries with paging counts; only the list has a getter and setter, and
 * the counts default to 0.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.UserBase;

import java.util.List;

public class VideoTabUserResponse {


    private List<UserBase> userViewList;
    private int totalCount;
    private int pageSize;
    private int pageNum;

    public List<UserBase> getUserViewList() {
        return userViewList;
    }

    public void setUserViewList(List<UserBase> userViewList) {
        this.userViewList = userViewList;
    }
}
