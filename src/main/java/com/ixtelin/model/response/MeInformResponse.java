/*
 * Carries a success code, a message and a list of nested NoticeViews entries, each holding
 * content, an id, a type and a time. The success field here is named isSuccess, so its accessors
 * are getIsSuccess and setIsSuccess rather than the isSucceed form used by the neighbouring
 * holders.
 */
package com.ixtelin.model.response;

import java.util.List;

/**
 * @brief 通知
 */
public class MeInformResponse {
    private int isSuccess;
    private String msg;
    /**
     * The list reference is stored as given and is null until set, so readers must handle both a
     * null list and an empty one.
     */
    private List<NoticeViews> noticeViews;

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public List<NoticeViews> getNoticeViews() {
        return noticeViews;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoticeViews(List<NoticeViews> noticeViews) {
        this.noticeViews = noticeViews;
    }

    /**
     * Declared static, so entries can be built without an enclosing MeInformResponse instance.
     */
    public static class NoticeViews {
        private String content;
        private int noticeId;
        private int noticeType;
        /**
         * Time is kept as plain text and never parsed here, so any format passes through
         * unchanged.
         */
        private String time;

        public String getContent() {
            return content;
        }

        public int getNoticeId() {
            return noticeId;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getTime() {
            return time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
