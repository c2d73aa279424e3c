/*
 * Holds a page of OnlinePrivate entries, with paging numbers, a total count and a message. Here
 * isSucceed is a String rather than an int, so callers compare it as text and must allow for null.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.OnlinePrivate;

import java.util.List;

public class OnlinePrivateResponse {
    private List<OnlinePrivate> privateVideoViewList;
    /**
     * Null when never set, unlike the int success codes elsewhere, which default to 0.
     */
    private String isSucceed;
    private int pageSize;
    private String msg;
    private int pageNum;
    /**
     * Not computed from the list. For example, a page holding 10 entries can carry a totalCount of
     * 57, and nothing here relates the two.
     */
    private int totalCount;

    public String getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<OnlinePrivate> getPrivateVideoViewList() {
        return privateVideoViewList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrivateVideoViewList(
            List<OnlinePrivate> privateVideoViewList) {
        this.privateVideoViewList = privateVideoViewList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
