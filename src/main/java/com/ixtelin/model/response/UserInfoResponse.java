/*
 * Pairs a user object with an int album flag; getUser returns the stored object, which is null
 * until setUser runs.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.User;

public class UserInfoResponse {
    private int albumFlag; //1:有数据 0：没数据  女用户是否显示”个人相片“模块儿
    private User user; //用户个人信息对象

    public int getAlbumFlag() {
        return albumFlag;
    }

    public User getUser() {
        return user;
    }

    public void setAlbumFlag(int albumFlag) {
        this.albumFlag = albumFlag;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
