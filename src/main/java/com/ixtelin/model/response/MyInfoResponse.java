/*
 * Gathers three counts, an icon flag, a User, an Advert and an unread-notice count behind plain
 * accessors. No field is derived from another: each count is whatever its setter received. The
 * object fields stay null until set.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Advert;
import com.ixtelin.model.User;

public class MyInfoResponse {
    private int receiveGiftNum;
    private int likeMeNum;
    private int vistMeNum;
    /**
     * Typed as int, not boolean, so values other than 0 and 1 are stored without complaint.
     */
    private int uploadIconFlag;// 0用户没有上传头像，1用户上传头像了
    private User user;
    /**
     * Null until setAdvert is called. The reference is kept, not copied.
     */
    private Advert advert;
    /**
     * Independent of the other counts. It reads 0 if setUnreadNoticeCount is never called.
     */
    private int unreadNoticeCount;


    public Advert getAdvert() {
        return advert;
    }

    public int getLikeMeNum() {
        return likeMeNum;
    }

    public int getReceiveGiftNum() {
        return receiveGiftNum;
    }

    public int getUnreadNoticeCount() {
        return unreadNoticeCount;
    }

    public int getUploadIconFlag() {
        return uploadIconFlag;
    }

    public User getUser() {
        return user;
    }

    public int getVistMeNum() {
        return vistMeNum;
    }

    public void setAdvert(Advert advert) {
        this.advert = advert;
    }

    public void setLikeMeNum(int likeMeNum) {
        this.likeMeNum = likeMeNum;
    }

    public void setReceiveGiftNum(int receiveGiftNum) {
        this.receiveGiftNum = receiveGiftNum;
    }

    public void setUnreadNoticeCount(int unreadNoticeCount) {
        this.unreadNoticeCount = unreadNoticeCount;
    }

    public void setUploadIconFlag(int uploadIconFlag) {
        this.uploadIconFlag = uploadIconFlag;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVistMeNum(int vistMeNum) {
        this.vistMeNum = vistMeNum;
    }
}
