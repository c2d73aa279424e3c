/*
 * Holds one OnlinePlayUser and two separate OnlinePlayComment lists. Each setter keeps the
 * reference it is given, so the lists are independent and either may be null. This holder has no
 * success code or message.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.OnlinePlayComment;
import com.ixtelin.model.OnlinePlayUser;

import java.util.List;

public class OnlinePlayDetailsResponse {
    private OnlinePlayUser trendsView;
    /**
     * Kept apart from trendsCommentList. Nothing here merges or deduplicates the two lists.
     */
    private List<OnlinePlayComment> myTrendsCommentList;
    private List<OnlinePlayComment> trendsCommentList;

    public List<OnlinePlayComment> getMyTrendsCommentList() {
        return myTrendsCommentList;
    }

    public List<OnlinePlayComment> getTrendsCommentList() {
        return trendsCommentList;
    }

    public OnlinePlayUser getTrendsView() {
        return trendsView;
    }

    public void setMyTrendsCommentList(List<OnlinePlayComment> myTrendsCommentList) {
        this.myTrendsCommentList = myTrendsCommentList;
    }

    public void setTrendsCommentList(List<OnlinePlayComment> trendsCommentList) {
        this.trendsCommentList = trendsCommentList;
    }

    public void setTrendsView(OnlinePlayUser trendsView) {
        this.trendsView = trendsView;
    }
}
