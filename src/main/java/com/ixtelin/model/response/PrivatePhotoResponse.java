/*
 * Holds a success code with a message id and an image URL. Both strings pass through unchanged and
 * stay null until set. This holder has no msg field.
 */
package com.ixtelin.model.response;

public class PrivatePhotoResponse {
    private int isSucceed;
    private String msgId;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
