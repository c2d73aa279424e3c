/*
 * Carries a list of user ids and one content string for a single request.
 */
package com.ixtelin.model.request;

import java.util.List;

public class HomeSayHelloRequest {

    private List<String> listUid;
    private String content;

    /**
     * The list is held by reference, so later changes the caller makes to it show through
     * getListUid.
     */
    public HomeSayHelloRequest(List<String> listUid, String content) {
        this.listUid = listUid;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public List<String> getListUid() {
        return listUid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setListUid(List<String> listUid) {
        this.listUid = listUid;
    }
}
