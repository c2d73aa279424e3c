/*
 * Holds a success code, a message and one User. Because the class is Serializable and the user
 * field is not transient, Java serialization succeeds only if the User held is null or itself
 * serializable.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.User;

import java.io.Serializable;

/**
 * @brief 匹配
 */
public class MatchSlideResponse implements Serializable {
    private int isSucceed;
    private String msg;
    private User user;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public User getUser() {
        return user;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
