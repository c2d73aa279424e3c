/*
 * Bundles a report: a uid, an int content id and free text, all stored as passed and replaceable
 * through setters.
 */
package com.ixtelin.model.request;

public class ReportRequest {
    private String uid;
    private int contentId;
    private String content;

    /**
     * contentId and content are stored separately, and nothing here ties the text to the id.
     */
    public ReportRequest(String uid, int contentId, String content) {
        this.uid = uid;
        this.contentId = contentId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getContentId() {
        return contentId;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
