/*
 * Holds a success code, a message, two paging numbers and a page of OnlinePlayUser entries.
 * pageNum and pageSize are stored as given and never compared with the list's length. For example,
 * a last page holding 3 entries still reports whatever pageSize was set, such as 20.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.OnlinePlayUser;

import java.util.List;

public class OnlinePlayResponse {
    private int isSucceed;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Null until set. The list reference is stored without copying.
     */
    private List<OnlinePlayUser> trendsViewList;

    public int getIsSucceed() {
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

    public List<OnlinePlayUser> getTrendsViewList() {
        return trendsViewList;
    }

    public void setIsSucceed(int isSucceed) {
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

    public void setTrendsViewList(List<OnlinePlayUser> trendsViewList) {
        this.trendsViewList = trendsViewList;
    }

}
